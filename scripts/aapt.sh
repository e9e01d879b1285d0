#!/usr/bin/env bash
# Links the resources of the app and of every AAR in one aapt run: target/resources.ap_, every R class
# (both app R classes share one table), the AARs' classes in target/classes and Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
res_args=() packages=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true; }
done
for aar in "$T"/aar/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
done
# The refresh layout's AAR was built against the support library: point it at androidx.
python3 scripts/jetify.py "$T/classes/com/scwang"
extra=$(IFS=:; echo "${packages[*]}"):com.dorranix.currencypro.main
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$extra"
# The socialize module ships its own numeric R (src/main/java); the generated twin would clash.
rm -f "$T/generated-sources/r/com/zenrevia/module_socialize/R.java"
cat > "$T/classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dorranix.yin
CONF
