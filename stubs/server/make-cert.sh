#!/bin/sh
# Stand-in support: makes the key and certificate of the server stand-in (StubServer.java), for the tests and
# the start command. Writes <outDir>/stub-server.p12 (self-signed key pair, SAN = every host the app calls) and
# <outDir>/stub-truststore.p12 (that certificate as a trusted entry), both PKCS12, password changeit.
# Does nothing when both exist. Usage: make-cert.sh <outDir>
set -e
OUT="$1"
KEYTOOL="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
[ -f "$OUT/stub-server.p12" ] && [ -f "$OUT/stub-truststore.p12" ] && exit 0
mkdir -p "$OUT"
rm -f "$OUT/stub-server.p12" "$OUT/stub-truststore.p12"
"$KEYTOOL" -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=aviewfrommyseat.com, O=Stadium Finder stand-in" \
  -ext "SAN=dns:aviewfrommyseat.com,dns:api.seatgeek.com,dns:maps.googleapis.com,dns:api.example,dns:media.example,dns:venues.example,dns:api.openweathermap.org,dns:openweathermap.org" \
  -ext "EKU=serverAuth" \
  -keystore "$OUT/stub-server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$KEYTOOL" -exportcert -rfc -alias stub-server -keystore "$OUT/stub-server.p12" -storetype PKCS12 -storepass changeit \
  | "$KEYTOOL" -importcert -noprompt -alias stub-server -keystore "$OUT/stub-truststore.p12" -storetype PKCS12 -storepass changeit
