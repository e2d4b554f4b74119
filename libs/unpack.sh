#!/bin/bash
# Unpacks each AAR that maven-dependency-plugin copied into target/aar-files: the whole AAR into
# target/aars/<name>/ (aapt reads its res/ and AndroidManifest.xml) and its classes into
# target/classes, which this module packages as its jar.
set -e
cd "$(dirname "$0")/target"
mkdir -p aars classes
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -d "aars/$name" ] || [ "$aar" -nt "aars/$name" ]; then
    rm -rf "aars/$name"
    mkdir -p "aars/$name"
    unzip -q -o "$aar" -d "aars/$name"
    for jar in "aars/$name"/classes.jar "aars/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x "META-INF/*"
      # Kotlin finds a library's top-level functions (e.g. core-ktx's View.isVisible) by its module file
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; }
    done
  fi
done
exit 0
