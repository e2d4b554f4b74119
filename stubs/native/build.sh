#!/bin/bash
# Builds the stand-in libconfig.so into stubs/target/native (see config.c). $1 is the JDK home.
set -e
here="$(cd "$(dirname "$0")" && pwd)"
out="$here/../target/native"
mkdir -p "$out"
key="$(tr -d '\r\n' < "$here/../server/public_key.txt")"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" \
  -DSTUB_PUBLIC_KEY="\"$key\"" "$here/config.c" -o "$out/libconfig.so"
