#!/bin/sh
# Stand-in server set-up: makes target/standin/server.p12 (key + certificate naming every host the
# code calls), trust.p12 (the certificate only, for the test JVM) and hosts (every such name -> 127.0.0.1,
# or the loopback address in STANDIN_IP).
set -e
P=$(cd "$(dirname "$0")/../.." && pwd); D=$P/target/standin
mkdir -p "$D"; rm -f "$D/server.p12" "$D/trust.p12" "$D/server.crt" "$D/hosts"
# Host names written in the code, plus every host name AppConfig assigns (read from the file itself).
NAMES="shop.test.storefront.example dev-api.internal.example dev-app-agent-h5.internal.example
 dev-platform-node.mainsite.example api.mainsite.example api.app-backend.example api.partner.example
 backend.example api.insurance-shop.example api.company.example op.hotfix.example apis.map.qq.com
 video.example open-api.example product.partner-site.example pbf.agent-platform.example
 op.partner-site.example share.store.example"
NAMES=$(printf '%s\n' $NAMES $(grep -o '"[^"]*"' "$P/src/main/java/com/dormetix/baobao/app/AppConfig.java" \
  | tr -d '"' | sed 's#^[a-z]*://##; s#[/:].*##' | grep -E '^[a-z0-9-]+(\.[a-z0-9-]+)+$') | sort -u)
SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)dns:localhost,ip:127.0.0.1
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 365 -dname CN=stand-in \
  -ext "SAN=$SAN" -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore "$D/server.p12" -storepass changeit -file "$D/server.crt"
keytool -importcert -noprompt -alias standin -file "$D/server.crt" -keystore "$D/trust.p12" -storetype PKCS12 -storepass changeit
{ echo "127.0.0.1 localhost $(hostname)"; for n in $NAMES; do echo "${STANDIN_IP:-127.0.0.1} $n"; done; } > "$D/hosts"
