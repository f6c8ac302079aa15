#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after copy-dependencies put every AAR in target/aars.
# 1. unzips each AAR, and its classes.jar and libs/*.jar into target/classes (on every class path);
# 2. runs aapt (v1, Debian) on the app's and the AARs' resources (the app's first, so they win): R.java
#    for com.app.evderix and each AAR package into target/generated-sources/r, and target/resources.apk;
# 3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
t=$base/target
aars=$t/aars gen=$t/generated-sources/r cls=$t/classes
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p "$cls" "$t/test-classes/com/android/tools"
# private work folder, so that two builds of one checkout at once do not trip over each other
ex=$(mktemp -d "$t/aapt-work.XXXXXX")
trap 'rm -rf "$ex"' EXIT
mkdir "$ex/r" "$ex/aar"

res=() pkgs=()
if [ -d "$base/src/main/res" ]; then res+=(-S "$base/src/main/res"); fi
for aar in "$aars"/*.aar; do
  d=$ex/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$cls"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [[ -n "$pkg" && " ${pkgs[*]} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
done

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" -I "$fw" -J "$ex/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$ex/resources.apk"
rm -rf "$gen"
mkdir -p "$(dirname "$gen")"
mv "$ex/r" "$gen"
mv -f "$ex/resources.apk" "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.app.evderix
PROPS
echo "aapt.sh: ${#pkgs[@]} AAR packages, R.java in $gen"
