#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files: classes and bundled jars
# go onto the class path (target/classes), res/ goes to aapt, which makes R for the
# app (com.longbo.wsclean) and for each AAR package, and the resource package that
# Robolectric loads (target/wsclean.ap_, named in test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$(mkdir -p "${1:-$base/target}" && cd "${1:-$base/target}" && pwd)
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res_args=() packages=()
for f in "$t"/aar-files/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/wsclean.ap_" \
  --extra-packages "$extra"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/wsclean.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.longbo.wsclean
PROPS
