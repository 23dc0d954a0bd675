#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar, puts their classes on the class path
# (target/classes; those that only the tests use: target/test-classes), makes R for the app and
# every aar package with Debian's aapt, and writes the config that Robolectric reads to find the
# manifest, resources and assets.
# Its argument is the build directory (default: target).
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
out=${1:-$top/target}
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools

res_args=()
packages=()
for aar in $out/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes; done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# aars that only the tests use (Robolectric's): their classes go to target/test-classes
for aar in $out/aar-test/*.aar; do
  [ -f "$out/aar/$(basename "$aar")" ] && continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/test-classes
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r --extra-packages "$extra" \
  -F $out/resources.ap_

cat > $out/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.snail.jadeite
EOF
