#!/usr/bin/env bash
# Builds the app and runs all tests. The tests start the backend stand-in themselves (loopback, free
# port); an MQTT broker (Debian's mosquitto) is started here on loopback for the chat tests.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${YIN_MQTT_PORT:-18831}
mosq=$(command -v mosquitto || echo /usr/sbin/mosquitto)
"$mosq" -p "$port" >/tmp/yin-mosquitto.log 2>&1 &
broker=$!
trap 'kill $broker 2>/dev/null || true' EXIT
mvn -B -ntp test -Dyin.mqtt_uri="tcp://127.0.0.1:$port" "$@"
