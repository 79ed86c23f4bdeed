#!/bin/bash
# Builds the solver stand-ins (see solver-standin.md) and puts them into DIR/bin:
#   libsmodels.so  the JNI library standing in for smodels (hands on to clasp)
#   lparse         the script standing in for lparse (hands on to gringo)
# Usage: stubs/build.sh DIR    e.g. stubs/build.sh <repo root>/telberix.core
set -e
if [ $# -ne 1 ]; then
    echo "usage: $0 DIR" >&2
    exit 1
fi
here=$(cd "$(dirname "$0")" && pwd)
if [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
mkdir -p "$1/bin"
gcc -O2 -Wall -fPIC -shared -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$1/bin/libsmodels.so" "$here/smodels.c"
cp "$here/lparse" "$1/bin/lparse"
chmod 755 "$1/bin/lparse"
