#!/bin/bash
# Compiles the app's resources with the served libraries' resources (libs/target/aars/*/res) into
# target/resources.ap_, writes R for the app package, every library package and every own package
# that uses an R into target/src-in, and points Robolectric at the result
# (target/test-classes/com/android/tools/test_config.properties). $1 is the app package.
set -e
cd "$(dirname "$0")"
here="$(pwd)"
aars="$here/../libs/target/aars"
mkdir -p target/src-in target/test-classes/com/android/tools

res_args=(-S src/main/res)
packages=()
for aar in "$aars"/*/; do
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# Own packages whose code names an R of their own.
while read -r pkg; do packages+=("$pkg"); done < <(
  grep -rhoE "^import [a-zA-Z0-9_.]+\.R2?;?$|[a-z][a-zA-Z0-9_]*(\.[a-z][a-zA-Z0-9_]*)+\.R\.[a-z]+\." target/src-in \
    --include=*.java --include=*.kt | sed -E 's/^import //; s/\.R2?;?$//; s/\.R\.[a-z]+\.$//' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$1" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/src-in -F target/resources.ap_ --extra-packages "$extra"

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/target/resources.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=$1
PROPS
