#!/usr/bin/env bash
# Makes R and packs the resources with Debian's aapt; puts the classes of each unpacked .aar on the classpath.
# Usage: build/aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1 framework=$2
manifest=src/main/AndroidManifest.xml
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/assets"
rm -rf "$gen" && mkdir -p "$gen"

# the classes of every .aar (and the jars it carries) go where javac and the tests find them
unpack() {  # DIR-OF-AARS CLASS-DIR
  for file in "$1"/*.aar; do
    [ -f "$file" ] || continue
    aar=${file%.aar}/
    [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  return 0
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# resource folders: the app's own, then each .aar's; R for the manifest's package, each package whose R
# the code imports or names, and each .aar's package
res=(-S src/main/res)
pkgs=$(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/^import (.*)\.R;/\1/' | sort -u || true)
# and each package whose R the code names in full (com.x.R.id.name) without importing it
pkgs+=$'\n'$(grep -rhoE '\bcom\.[a-zA-Z0-9_.]+\.R\.[a-z]+\.' src/main/java stubs 2>/dev/null | sed -E 's/\.R\.[a-z]+\.$//' | sort -u || true)
for aar in "$target"/aar/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=$'\n'$(grep -oE 'package="[^"]+"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
own=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
extra=$(echo "$pkgs" | grep -v "^$own\$" | grep . | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
# aapt writes a Manifest class for the manifest's own <permission>s: src/main/java has its own in that package
rm -f "$gen/${own//.//}/Manifest.java"

# Robolectric's binary resources
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath "$manifest")
android_merged_assets=$(realpath "${assets[1]:-$target/assets}")
android_custom_package=$own
PROPS
