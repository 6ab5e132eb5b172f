#!/bin/bash
# Stops the servers that start.sh started (the HTTP API stand-in and Prosody); their data stays in
# $RUN_DIR (default /tmp/social-servers) for the next start; delete that folder for a fresh one.
RUN=${RUN_DIR:-/tmp/social-servers}
for pidfile in "$RUN/api.pid" "$RUN/prosody/prosody.pid"; do
    if [ -f "$pidfile" ]; then
        pid=$(cat "$pidfile")
        kill "$pid" 2>/dev/null || true
        # Wait until it is gone, so that its ports are free for the next start.
        for _ in $(seq 100); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        rm -f "$pidfile"
    fi
done
