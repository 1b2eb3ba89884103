#!/usr/bin/env bash
# Steps Maven can't do (run by pom.xml in generate-sources): unpack the AARs' classes and resources, fetch
# react-native-splash-screen 3.2.0 from npm, make R and target/resources.ap_ with aapt, write Robolectric's
# test_config.properties. Nothing fetched here is committed.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
gen="$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen" "$t/aar-res"

if [ ! -d "$t/splash/package" ]; then
  mkdir -p "$t/splash"
  (cd "$t/splash" && npm pack --silent react-native-splash-screen@3.2.0 >/dev/null && tar xzf react-native-splash-screen-3.2.0.tgz)
fi
splash="$t/splash/package/android/src/main"
mkdir -p "$t/splash-res"
cp -r "$splash/res/." "$t/splash-res/"
rm -f "$t/splash-res/values/refs.xml" # only aliases the app's launch_screen for Gradle's merge

res_args=() packages=()
unpack() { # aar dir, classes destination
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  rm -rf "$t/aar/$name" && mkdir -p "$t/aar/$name"
  unzip -qo "$aar" -d "$t/aar/$name"
  [ -f "$t/aar/$name/classes.jar" ] && unzip -qo "$t/aar/$name/classes.jar" -d "$dest"
  if [ -d "$t/aar/$name/res" ]; then
    find "$t/aar/$name/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$t/aar/$name/res")
  fi
  if [ -s "$t/aar/$name/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$t/aar/$name/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$t"/aar-compile/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar-test/*.aar; do unpack "$aar" "$t/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}:org.devio.rn.splashscreen")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -S "$t/splash-res" --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.garsadex.atrust.id\n' \
  "$t/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"
