#!/usr/bin/env bash
# Sets up, on this Debian machine, what the app finds on a phone or on the network and that the
# engine's tests need outside the JVM (run as root; .ci/run runs it before the tests):
#  - the device's ping binaries: /system/bin/ping and /system/bin/ping6 (QSPingTester runs them)
#    become links to Debian's ping (apt package iputils-ping);
#  - the UDP echo of the test servers as a host of its own: network namespace qosi-udp-echo, joined
#    to this host by a veth pair (this side 10.77.0.1/24, the echo 10.77.0.2/24), running
#    stubs.servers.UdpEchoServer on 10.77.0.2:5000. The scenarios name this
#    host {{udp_host}} (stubs.servers.Servers.udpEchoHost()); the tests read its network counters
#    through the echo's pid in /run/qosi-device/udp-echo.pid.
#
# Usage: stubs/device.sh [up|down]
#   up (default): removes what an earlier run left (namespace, its processes, links), then sets up;
#   down: removes the namespace, the processes running in it and the veth pair.
set -euo pipefail
cd "$(dirname "$0")/.."

NS=qosi-udp-echo
HOST_IF=qosi-echo0
NS_IF=qosi-echo1
HOST_ADDR=10.77.0.1
ECHO_ADDR=10.77.0.2
ECHO_PORT=5000
RUN_DIR=/run/qosi-device

down() {
    if ip netns list | grep -qw "$NS"; then
        # only the processes inside this namespace: the echo this script started
        pids=$(ip netns pids "$NS")
        if [ -n "$pids" ]; then
            kill $pids 2>/dev/null || true
            for _ in $(seq 50); do
                [ -z "$(ip netns pids "$NS")" ] && break
                sleep 0.1
            done
            pids=$(ip netns pids "$NS")
            [ -z "$pids" ] || kill -9 $pids 2>/dev/null || true
        fi
        ip netns del "$NS"
    fi
    rm -f "$RUN_DIR/udp-echo.pid"
    # deleting the namespace deletes the pair; this clears a pair left without one
    ip link del "$HOST_IF" 2>/dev/null || true
}

up() {
    down

    mkdir -p /system/bin
    ln -sfn /usr/bin/ping /system/bin/ping
    ln -sfn /usr/bin/ping /system/bin/ping6

    mkdir -p "$RUN_DIR/classes"
    javac -d "$RUN_DIR/classes" stubs/servers/java/stubs/servers/UdpEchoServer.java

    ip netns add "$NS"
    ip link add "$HOST_IF" type veth peer name "$NS_IF"
    ip link set "$NS_IF" netns "$NS"
    ip addr add "$HOST_ADDR/24" dev "$HOST_IF"
    ip link set "$HOST_IF" up
    ip netns exec "$NS" ip link set lo up
    ip netns exec "$NS" ip addr add "$ECHO_ADDR/24" dev "$NS_IF"
    ip netns exec "$NS" ip link set "$NS_IF" up

    ip netns exec "$NS" setsid java -cp "$RUN_DIR/classes" stubs.servers.UdpEchoServer \
        --host="$ECHO_ADDR" --port="$ECHO_PORT" >"$RUN_DIR/udp-echo.log" 2>&1 </dev/null &
    # the tests read the echo host's own counters in /proc/<pid>/net/snmp
    echo $! >"$RUN_DIR/udp-echo.pid"
    for _ in $(seq 100); do
        grep -q "UDP echo on" "$RUN_DIR/udp-echo.log" 2>/dev/null && break
        sleep 0.1
    done
    if ! grep -q "UDP echo on" "$RUN_DIR/udp-echo.log"; then
        cat "$RUN_DIR/udp-echo.log" >&2
        echo "device.sh: the UDP echo did not start" >&2
        exit 1
    fi
    echo "device.sh: /system/bin/ping(6) -> /usr/bin/ping; UDP echo on $ECHO_ADDR:$ECHO_PORT (namespace $NS, this host $HOST_ADDR)"
}

case "${1:-up}" in
    up) up ;;
    down) down ;;
    *) echo "usage: $0 [up|down]" >&2; exit 2 ;;
esac
