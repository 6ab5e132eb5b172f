-- Prosody 0.12 (Debian) configuration for the app's chat server (the XMPP side of the backend).
-- start.sh runs it in the foreground as user prosody (prosody -F --config FILE) with PROSODY_DATA
-- set to its data folder, owned by prosody. The HTTP API stand-in (stubs/src/main/java/server)
-- shares the SQLite file prosody.sqlite in that folder: its registered users are the accounts here.
local data = ENV_PROSODY_DATA or "/var/lib/prosody"
data_path = data
pidfile = data .. "/prosody.pid"
log = { info = data .. "/prosody.log" }
certificates = "/etc/prosody/certs"

c2s_interfaces = { "127.0.0.1" }
modules_disabled = { "s2s" }
modules_enabled = { "roster", "legacyauth", "disco", "presence", "message", "iq", "mam", "ping", "offline" }

-- The app logs in with jabber:iq:auth and its plain password, on a plain socket.
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

storage = "sql"
sql = { driver = "SQLite3", database = "prosody.sqlite" }
default_archive_policy = true

VirtualHost "im.social.example"

Component "conference.im.social.example" "muc"
    muc_room_locking = false
    muc_room_default_persistent = true
    muc_room_default_public = true
