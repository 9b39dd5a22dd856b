#!/bin/bash
# Starts the app as a user would: the radar server stand-in first, then the app under Robolectric
# (the Android host's stand-in) with the JVM proxy settings pointing the app's radar addresses at
# that server. The run saves PNGs of the window to target/start/.
set -e
cd "$(dirname "$0")"
PORT=${RADAR_PORT:-8089}
mvn -B -q test-compile
java -cp target/classes radarserver.RadarServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dradar.proxy="-Dhttp.proxyHost=localhost -Dhttp.proxyPort=$PORT -Dhttps.proxyHost=localhost -Dhttps.proxyPort=$PORT"
echo "Screenshots: target/start/1-splash.png, target/start/2-permission.png, target/start/3-main.png"
