#!/usr/bin/env bash
# Ends the Azurite table server that start.sh started (pid in target/azurite.pid).
pidfile="$(cd "$(dirname "$0")" && pwd)/../../target/azurite.pid"
[ -f "$pidfile" ] && kill "$(cat "$pidfile")" 2>/dev/null
rm -f "$pidfile"
exit 0
