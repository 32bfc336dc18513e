#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aars on the class path (their classes.jar unpacked into
# target/classes, test AARs into target/test-classes), runs Debian's aapt over src/main/res and the AARs'
# res/ to make R.java for com.ralvaro, com.solritec and each AAR package plus the resource apk, and writes
# the test_config.properties through which Robolectric loads that apk and the manifest.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # aar folder, classes destination
  local aar name dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aars/unpacked/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ] # 11: the jar has no META-INF
    done
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=com.solritec
for aar in "$target"/aars/main/*.aar; do
  dir="$target/aars/unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" -I "$framework" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$config")"
cat > "$config" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.ralvaro
PROPS
