#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AAR dependencies, packages the
# app's and the libraries' res/ with Debian's aapt, and writes the test_config.properties Robolectric reads.
# Usage: android-res.sh BASEDIR TARGET EXTRA_R_PACKAGES
set -euo pipefail
base=$1; target=$2; extra=$3
aars=$target/aars; out=$target/android; gen=$target/generated-sources/aapt
mkdir -p "$aars" "$out" "$target/classes" "$target/aar-test-classes"

# AARs: classes into the class paths (main ones into target/classes for javac), res/ for aapt
libres=(); packages=()
unpack() { # scope list-file classes-dir
  local jar name dir
  [ -s "$2" ] || return 0
  for jar in $(tr ':' ' ' < "$2"); do
    name=$(basename "$jar" .aar); dir=$aars/$1/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$jar" -d "$dir"
      for c in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$c" ] && unzip -qo "$c" -d "$3"; done
      rm -f "$3/META-INF/MANIFEST.MF"
    fi
    if [ "$1" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      libres+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack main "$target/aars-main.txt" "$target/classes"
unpack test "$target/aars-test.txt" "$target/aar-test-classes"

# the app's R.java numbers, pinned (types 1 and 3 exchanged for aapt1: see ResTool)
java "$base/build/ResTool.java" public "$base/src/main/java/com/tornero/activity/R.java" "$base/src/main/res" "$out/public/values/public.xml"

rm -rf "$out/gen" && mkdir -p "$out/gen"
extras=$(IFS=:; echo "${packages[*]}:$extra")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$out/public" "${libres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extras" \
  -J "$out/gen" -F "$out/resources.ap_"

# the app keeps its own R.java; the libraries' and the extra packages' R classes are compiled
rm -rf "$gen" && mkdir -p "$gen"
(cd "$out/gen" && find . -name R.java ! -path ./com/tornero/activity/R.java -exec cp --parents {} "$gen" \;)
java "$base/build/ResTool.java" swap "$out/resources.ap_" $(find "$gen" -name R.java)

cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
mkdir -p "$target/generated-test-resources/robolectric/com/android/tools"
cat > "$target/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.tornero.activity
CFG
