#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res/ for aapt), then builds R (the app's and each
# AAR's) and the resource APK that Robolectric loads, with Debian's aapt.
# usage: aapt.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
gen=$target/generated-sources/r
rm -rf "$gen" "$target/aar"; mkdir -p "$gen" "$target/classes" "$target/test-classes"
res_args=(); packages=()
for aar in $(cd "$target/aar-files" && find . -name '*.aar' | sort); do
  rel=$(dirname "$(dirname "$aar")")            # group/path/artifact
  dir=$target/aar/$(echo "${rel#./}" | tr / .)  # one folder per groupId.artifactId
  mkdir -p "$dir"; unzip -q -o "$target/aar-files/$aar" -d "$dir"
  # aapt 1 reads ids declared as <item type="id">, not the newer <id> form some AARs use
  [ -d "$dir/res/values" ] && sed -i -E 's|<id name="([^"]+)"/>|<item type="id" name="\1"/>|' "$dir"/res/values/*.xml
  case $rel in ./androidx/test/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  [ "$out" = "$target/test-classes" ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
