#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks each AAR's classes onto the class path,
# then has Debian's aapt make R (the app's and each library's package) and the resource apk.
set -euo pipefail
base=$1; target=$2
aar_dir=$target/aar; mkdir -p "$aar_dir" "$target/classes" "$target/test-classes"
res_args=(); pkgs=(com.warkiz.widget com.brivetor.CameraIppatsu2)
unpack() {  # $1 aar, $2 classes folder
  local d=$aar_dir/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    # aapt knows API 29 only: <id name=.../> in values becomes <item type="id" .../>
    if ls "$d"/res/values*/*.xml >/dev/null 2>&1; then
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qq -o "$j" -d "$2"; done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  local p; p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && pkgs+=("$p")
  return 0
}
for a in "$target"/aars/*.aar; do [ -e "$a" ] && unpack "$a" "$target/classes"; done
for a in "$target"/aars-test/*.aar; do  # test-only AARs (androidx.test)
  [ -e "$a" ] && [ ! -e "$target/aars/$(basename "$a")" ] && unpack "$a" "$target/test-classes"
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.cydenex.mCamView2' | sort -u | paste -sd: -)
# As Android's build does: the apk and its resources under the application id, R in the app's package.
mkdir -p "$target/aapt-manifest"
sed 's/package="com.cydenex.mCamView2"/package="com.brivetor.CameraIppatsu2"/' "$base/src/main/AndroidManifest.xml" > "$target/aapt-manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors --custom-package com.cydenex.mCamView2 \
  -M "$target/aapt-manifest/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
