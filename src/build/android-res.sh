#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path), compiles the app's and the
# libraries' resources with Debian's aapt into R.java files and a resource APK, and tells
# Robolectric where that APK and the manifest are.
# Usage: android-res.sh <basedir> <target dir> <app package>
set -euo pipefail
base=$1; target=$2; pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$target/aars-x"
mkdir -p "$target/aars-x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # <aar dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local dir="$target/aars-x/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      (cd "$2" && jar xf "$j" && rm -rf META-INF)
    done
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

# aapt v1 does not read some aapt2-only syntax of newer libraries.
find "$target/aars-x" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e '/<attr name="android:lStar"/d'

args=(-S "$base/src/main/res")
extra=""
for dir in "$target"/aars-x/*/; do
  case "$dir" in *androidx.test*) continue;; esac
  [ -f "$dir/AndroidManifest.xml" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    extra="$extra${extra:+:}$lib"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${args[@]}" "${assets[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

# android:lStar (API 31) is unknown to the API 29 framework: androidx.core reads its index, and gets
# the one of its own lStar attribute, which it reads next anyway.
grep -rl 'ColorStateListItem_lStar' "$target/generated-sources/r" | xargs -r sed -i -E \
  's#(public static final int ColorStateListItem_)lStar = ([0-9]+);#\1lStar = \2;\n        \1android_lStar = \2;#'

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
EOF
