#!/usr/bin/env bash
# Starts the stand-in server (server.py) in the background unless it already answers.
# Log: target/server.log (SMS codes appear there), pid: target/server.pid.
# Usage: stubs/server/start.sh [stop]; extra arguments go to server.py (e.g. --set 开屏广告=1).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
root="$(cd "$here/../.." && pwd)"
log="$root/target/server.log" pid="$root/target/server.pid"

answers() {
  /usr/bin/python3 -c "import http.client as h, sys
c = h.HTTPConnection('127.0.0.1', 80, timeout=2)
c.request('GET', '/zsjh/settings/hx.novel.mfxs', headers={'Host': 'config.partner.example'})
sys.exit(c.getresponse().status != 200)" 2>/dev/null
}

if [ "${1:-}" = stop ]; then
  if [ -f "$pid" ] && kill "$(cat "$pid")" 2>/dev/null; then echo "stand-in server stopped"; fi
  rm -f "$pid"
  exit 0
fi
if answers; then echo "stand-in server already running"; exit 0; fi
mkdir -p "$root/target"
nohup /usr/bin/python3 "$here/server.py" --log "$log" "$@" >>"$log" 2>&1 &
echo $! >"$pid"
for _ in $(seq 50); do
  if answers; then echo "stand-in server started (pid $(cat "$pid"), log $log)"; exit 0; fi
  kill -0 "$(cat "$pid")" 2>/dev/null || break
  sleep 0.2
done
echo "stand-in server did not start; see $log" >&2
tail -n 20 "$log" >&2 || true
exit 1
