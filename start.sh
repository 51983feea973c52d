#!/usr/bin/env bash
# Starts the app as its user would: first the stand-ins of its network peers (stubs/servers: the
# backend API and the test servers, on fixed ports of 127.0.0.1), then the app itself under
# Robolectric, opened on its launcher activity (the manifest's MAIN/LAUNCHER) and pointed at them
# with -Dqosi.apiBaseUrl and -Dqosi.defaultTestServer. The screen is printed as its view tree and
# saved as a PNG (target/app-start.png); the servers stop when it is shown.
#
# Usage: ./start.sh
# Ports: BACKEND_PORT (8090), HTTP_PORT (8080), HTTPS_PORT (8443), UDP_PORT (5000, or off).
# BUILD_DIR (target) and MVN_ARGS (extra Maven options) are passed to Maven.
set -euo pipefail
cd "$(dirname "$0")"

BACKEND_PORT=${BACKEND_PORT:-8090}
HTTP_PORT=${HTTP_PORT:-8080}
HTTPS_PORT=${HTTPS_PORT:-8443}
UDP_PORT=${UDP_PORT:-5000}
BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
MVN="mvn -q -B -Dbuild.dir=$BUILD_DIR ${MVN_ARGS:-}"

$MVN -DskipTests test-compile
$MVN dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$BUILD_DIR/start.classpath"
CP="$BUILD_DIR/test-classes:$BUILD_DIR/classes:$(cat "$BUILD_DIR/start.classpath")"

# the servers (the TCP ping port, 80, would need privileges: left off)
java -cp "$CP" stubs.servers.Servers --backend="$BACKEND_PORT" --http="$HTTP_PORT" --https="$HTTPS_PORT" \
    --udp="$UDP_PORT" --tcp=off &
SERVERS=$!
trap 'kill $SERVERS 2>/dev/null || true' EXIT
for _ in $(seq 100); do
    kill -0 $SERVERS 2>/dev/null || { echo "the servers did not start" >&2; exit 1; }
    (exec 3<>/dev/tcp/127.0.0.1/"$BACKEND_PORT") 2>/dev/null && break
    sleep 0.2
done

# the app, trusting the test servers' self-signed certificate as a test phone would
java -cp "$CP" \
    -Drobolectric.usePreinstrumentedJars=false \
    -Dqosi.apiBaseUrl="http://127.0.0.1:$BACKEND_PORT/v1/" \
    -Dqosi.defaultTestServer="https://127.0.0.1:$HTTPS_PORT/" \
    -Djavax.net.ssl.trustStore=stubs/servers/data/testserver-truststore.p12 \
    -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
    -Dstart.out="$BUILD_DIR" \
    org.junit.runner.JUnitCore fr.sylevel.g5markPro.AppStart
