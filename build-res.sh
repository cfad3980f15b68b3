#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar/main and target/aar/test:
# unzips them, puts their classes.jar on the main or test class path, makes R and the resources
# apk with Debian's aapt, and points Robolectric at them.
# usage: build-res.sh <basedir> <builddir> <app.package>
set -euo pipefail
BASE=$1; T=$2; APP_PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "build-res.sh: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

res_args=(-S "$BASE/src/main/res"); pkgs=()
for kind in main test; do
  dest="$T/classes"; [ $kind = test ] && dest="$T/test-classes"
  mkdir -p "$dest"
  for a in "$T/aar/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    [ $kind = main ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
      pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')")
    fi
  done
done

GEN="$T/generated-sources/r"; APK="$T/resources.ap_"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FW" -J "$GEN" --custom-package "$APP_PKG" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)" -F "$APK"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOP
