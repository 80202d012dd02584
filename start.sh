#!/usr/bin/env bash
# Starts the app under Robolectric with its hosts on loopback; see README "Start".
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile
exec java ${JAVA_OPTS:-} --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -Xmx3g \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" launcher.Launcher "$@"
