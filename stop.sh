#!/bin/bash
# Stops the servers that start.sh started (the HTTP API stand-in and Prosody); their data stays in
# $RUN_DIR (default /tmp/social-servers) for the next start; delete that folder for a fresh one.
RUN=${RUN_DIR:-/tmp/social-servers}
for pidfile in "$RUN/api.pid" "$RUN/prosody/prosody.pid"; do
    if [ -f "$pidfile" ]; then
        kill "$(cat "$pidfile")" 2>/dev/null || true
        rm -f "$pidfile"
    fi
done
