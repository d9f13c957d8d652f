#!/usr/bin/env bash
# Plain stand-in for the maker's backends, used for local runs and tests.
# Usage (from the project root): bash stubs/server/with-server.sh <command...>
# Starts StubServer, runs the command with STUB_ARGS set (and, for mvn,
# -Drun.args="$STUB_ARGS"), stops the server, exits with the command's status.
set -u
out=target/stub-server
mkdir -p "$out"
: > "$out/posts.log"
java stubs/server/StubServer.java > "$out/server.out" 2>&1 &
pid=$!
stop() { kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null; }
trap 'stop; exit 130' INT TERM
for _ in $(seq 120); do
  grep -q "stub server ready" "$out/server.out" && break
  kill -0 "$pid" 2>/dev/null || break
  sleep 0.5
done
if ! grep -q "stub server ready" "$out/server.out"; then
  echo "stub server did not start, see $out/server.out" >&2
  cat "$out/server.out" >&2; stop; exit 1
fi
export STUB_ARGS="-Djdk.net.hosts.file=$PWD/stubs/server/hosts -Djavax.net.ssl.trustStore=$PWD/$out/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit"
if [ "$(basename "${1:-}")" = mvn ]; then
  "$@" -Drun.args="$STUB_ARGS"
else
  "$@"
fi
rc=$?
stop
trap - INT TERM
echo "stub server output: $PWD/$out/server.out (posts: $PWD/$out/posts.log)"
exit $rc
