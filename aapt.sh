#!/bin/sh
# Unpacks the support AARs (classes onto the class path, res/ into aapt) and makes R and the
# resource package that Robolectric reads. Run by Maven in generate-sources.
set -e
T=$PWD/target
RES=""; PKGS=""
for aar in "$T"/aar/*/*.aar; do
  d=${aar%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  out=$T/classes; case "$aar" in */test/*) out=$T/test-classes;; esac
  mkdir -p "$out"; [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.lorlazo.app7648
P
