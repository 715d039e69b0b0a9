#!/usr/bin/env bash
# Unpacks every aar (classes beside the app's, resources into R classes and target/resources.ap_);
# the aars only the tests use (Robolectric's androidx.test) go beside the test classes.
set -e
cd "$(dirname "$0")/.."
out=target/generated-sources/r
mkdir -p target/classes target/test-classes target/aar-x "$out"
res=() pkgs=()
for aar in target/aars/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in target/test-aars/*.aar; do
  [ -f "target/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > target/aar-x/test.jar
  unzip -q -o target/aar-x/test.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay -J "$out" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
