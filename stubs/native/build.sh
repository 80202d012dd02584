#!/usr/bin/env bash
# Builds the libszvideo stand-in (szvideo.c) into target/native/libszvideo.so. The JVM that runs the
# app (Robolectric) finds it with -Djava.library.path=target/native.
set -euo pipefail
cd "$(dirname "$0")/../.."
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o target/native/libszvideo.so stubs/native/szvideo.c -lpthread
