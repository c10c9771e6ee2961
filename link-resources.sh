#!/usr/bin/env bash
# Links the app's resources with those of its AARs (Debian's aapt), as Maven cannot:
# unpacks each AAR copied to target/aars, puts its classes.jar into target/classes,
# writes the AARs' R classes to target/generated-sources/r and the linked resources
# to target/resources.ap_, which Robolectric reads (test_config.properties).
# The app's own R.java is the committed one: res/values/public.xml keeps its numbers.
set -eu
target=target
res=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
rm -f "$target/generated-sources/r/com/seldazo/hematimer/R.java"
