#!/usr/bin/env bash
# Stand-in for the app's Azure Table Storage server: Azurite's table service (npm "azurite") on
# 127.0.0.1:10002, in memory, with the app's tables made by seed.js. Prints the server's pid and
# writes it to target/azurite.pid; stop.sh ends that process only.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out="$here/../../target"
mkdir -p "$out"
cd "$here"
[ -x node_modules/.bin/azurite-table ] || npm ci --no-audit --no-fund >"$out/azurite-npm.log" 2>&1
node_modules/.bin/azurite-table --tableHost 127.0.0.1 --tablePort 10002 --inMemoryPersistence \
  --disableTelemetry >"$out/azurite.log" 2>&1 &
echo $! >"$out/azurite.pid"
node seed.js
cat "$out/azurite.pid"
