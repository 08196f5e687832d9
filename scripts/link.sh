#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): one aapt call makes R for the app and for every AAR
# (unpacked here) and links the resources and assets Robolectric reads; gcc builds the stand-in of
# the native library "keys".
# $1: the build directory (target), $2: the JDK's home.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1 jdk=$2
res=() packages=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || { mkdir -p "$aar"; (cd "$aar" && unzip -qo "$file"); }
  [ -f "$aar/AndroidManifest.xml" ] || continue
  package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # The support library's resources (SwipeLayout needs its classes) repeat AndroidX's under the
  # same names: its R is made from AndroidX's.
  case "$package" in android.support.*|android.arch.*) ;; *) [ -d "$aar/res" ] && res+=(-S "$aar/res");; esac
  packages+=("$package")
done
mkdir -p "$target/generated-sources/r" "$target/res/com/android/tools" "$target/native" "$target/assets"
# The fonts the app loads by name are copies of a font this machine has (Debian's fonts-dejavu-core).
[ ! -d src/main/assets ] || cp -r src/main/assets/. "$target/assets/"
for font in Roboto-Regular.ttf Questv1-Regular.otf DroidKufi-Regular.ttf; do
  cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$target/assets/$font"
done
packages+=(com.github.florent37.singledateandtimepicker)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A "$target/assets" --extra-packages "$extra" -J "$target/generated-sources/r" \
  -F "$target/res/resources.ap_"
cat > "$target/res/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/res/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.lorlarix.uigtcandnew
PROPS
os=$(ls -d "$jdk"/include/*/ | grep -v /jni | head -1)
gcc -shared -fPIC -O2 -I "$jdk/include" -I "$os" stubs/keys/keys.c -o "$target/native/libkeys.so"
