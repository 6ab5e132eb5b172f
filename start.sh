#!/bin/bash
# Starts the app's servers on this machine, then the program on MicroEmulator (see README):
#   Prosody (XMPP, config stubs/prosody) as user prosody on 127.0.0.1:5222, and the HTTP API
#   stand-in (stubs/src/main/java/server) on 127.0.0.1:80 and :443; both keep their state in
#   $RUN_DIR (default /tmp/social-servers). Run as root, after `mvn package`.
# Usage: ./start.sh [--servers | --headless | --xvfb]   (stop with ./stop.sh)
#   --servers   only the two servers      --headless  the program without a window
#   --xvfb      the program's window on a virtual display (xvfb-run)
set -e
cd "$(dirname "$0")"
[ -f stubs/target/classpath.txt ] || { echo "start.sh: build first: mvn -B -q package -DskipTests" >&2; exit 1; }
RUN=${RUN_DIR:-/tmp/social-servers}
mkdir -p "$RUN/prosody" "$RUN/api"
chmod 755 "$RUN"
chown -R prosody:prosody "$RUN/prosody"
cp stubs/prosody/prosody.cfg.lua "$RUN/prosody.cfg.lua"

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
running() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }
taken() { echo "start.sh: port $1 is taken by another program (a system Prosody: service prosody stop)" >&2; exit 1; }
wait_for() { for _ in $(seq 300); do "$@" && return 0; sleep 0.2; done; echo "start.sh: timed out: $*" >&2; exit 1; }

if ! running "$RUN/prosody/prosody.pid"; then
    up 5222 && taken 5222
    runuser -u prosody -- env PROSODY_DATA="$RUN/prosody" prosody -F --config "$RUN/prosody.cfg.lua" \
        > "$RUN/prosody.out" 2>&1 &
    wait_for up 5222
fi
wait_for test -s "$RUN/prosody/prosody.sqlite"

if ! running "$RUN/api.pid"; then
    up 80 && taken 80
    up 443 && taken 443
    java -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" server.ApiServer "$RUN" stubs/hosts app/target/app.jad \
        > "$RUN/api.log" 2>&1 &
    echo $! > "$RUN/api.pid"
    wait_for up 443
fi
[ "$1" = "--servers" ] && exit 0

JVM=(java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore="$RUN/api/trust.p12"
     -Djavax.net.ssl.trustStorePassword=changeit
     -cp "stubs/target/classes:app/target/app.jar:$(cat app/target/classpath.txt)")
# The MIDlet from app.jar on the system class loader (as the tests run it), with its JAD's properties.
APP=(--appclassloader system --impl org.microemu.cldc.file.FileSystem com.norritro.eskimi.Main --propertiesjad app/target/app.jad)
case "$1" in
    --headless) exec "${JVM[@]}" -Djava.awt.headless=true org.microemu.app.Headless "${APP[@]}" ;;
    --xvfb)     exec xvfb-run -a "${JVM[@]}" org.microemu.app.Main "${APP[@]}" ;;
    *)          exec "${JVM[@]}" org.microemu.app.Main "${APP[@]}" ;;
esac
