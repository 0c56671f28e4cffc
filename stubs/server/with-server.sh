#!/bin/sh
# Runs a command with the stand-in server up: with-server.sh <command...> (one argument is run by sh -c).
# The command gets STANDIN_ARGS, the JVM flags that point a test JVM at the server; the server log
# (with the "SMS to ..." codes) is target/standin/server.log. Exits with the command's status.
# STANDIN_IP (default 127.0.0.1) picks the loopback address, so that several checkouts can test at once.
P=$(cd "$(dirname "$0")/../.." && pwd); S=$P/stubs/server; T=$P/target/standin
if [ ! -f "$T/server.p12" ] || [ "$P/src/main/java/com/dormetix/baobao/app/AppConfig.java" -nt "$T/hosts" ] \
   || ! grep -qx "${STANDIN_IP:-127.0.0.1} shop.test.storefront.example" "$T/hosts"; then
  "$S/setup-tls.sh" >/dev/null 2>&1 || { echo "TLS set-up failed" >&2; exit 1; }
fi
java "$S/StandInServer.java" "$T/server.p12" changeit 443 "$S/data" 80 > "$T/server.log" 2>&1 &
SRV=$!
trap 'kill $SRV 2>/dev/null; wait $SRV 2>/dev/null' EXIT
i=0
until grep -q listening "$T/server.log"; do
  kill -0 $SRV 2>/dev/null && [ $i -lt 120 ] || { cat "$T/server.log" >&2; exit 1; }
  i=$((i + 1)); sleep 0.5
done
export STANDIN_ARGS="-Djdk.net.hosts.file=$T/hosts -Djavax.net.ssl.trustStore=$T/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12"
if [ $# -eq 1 ]; then sh -c "$1"; else "$@"; fi
RC=$?
exit $RC
