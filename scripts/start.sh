#!/usr/bin/env bash
# Starts one program under Robolectric from its launcher entry: scripts/start.sh 瘾   or   scripts/start.sh 币全
# with the backend stand-in (in-process, loopback) and an MQTT broker (Debian's mosquitto, loopback).
# Prints each screen's visible texts; screenshots go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
program=${1:-瘾}
port=${YIN_MQTT_PORT:-18832}
mosq=$(command -v mosquitto || echo /usr/sbin/mosquitto)
"$mosq" -p "$port" >/tmp/yin-mosquitto-start.log 2>&1 &
broker=$!
trap 'kill $broker 2>/dev/null || true' EXIT
mvn -B -q -ntp test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false -Dprogram="$program" \
  -Dyin.mqtt_uri="tcp://127.0.0.1:$port" -DtrimStackTrace=false
