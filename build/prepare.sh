#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the work Gradle's Android plugin would do.
# 1. target/src-main: src/main/java less the files listed in build/excluded.txt.
# 2. Each AAR (copied to target/aar-files): classes into target/classes, res and manifest into target/aars/NAME.
# 3. Debian's aapt: R for the app, its own R packages and each library's, and the resource APK for Robolectric.
# 4. Robolectric's test_config.properties.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t="$top/target"
cd "$top"

# 1. sources
rm -rf "$t/src-main"
mkdir -p "$t/src-main"
cp -al src/main/java/. "$t/src-main/"
sed -e 's/[[:space:]]*#.*$//' -e '/^$/d' build/excluded.txt | while read -r p; do rm -f "$t/src-main/${p#src/main/java/}"; done

# 2. AARs
mkdir -p "$t/classes" "$t/aars"
for aar in "$t"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$t/aars/$name"
  [ "$d/.done" -nt build/fixres.py ] && continue  # redone when fixres.py changes
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
  [ -d "$d/res" ] && python3 build/fixres.py "$d/res"
  touch "$d/.done"
done

# 3. R and the resource APK
pkgs="com.galnotra.sdk:com.ll.apush:com.ll.avatar.rn:com.ll.avatar.ui:com.ll.avatar.mediagallery"
resargs=()
[ -d src/main/res ] && resargs+=(-S src/main/res)
for d in "$t"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assetargs=()
[ -d src/main/assets ] && assetargs+=(-A src/main/assets)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$t/generated-sources/r" \
  -M src/main/AndroidManifest.xml "${resargs[@]}" "${assetargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$t/resources.ap_"

# 4. Robolectric's view of the app
mkdir -p "$t/test-classes/com/android/tools"
{
  echo "android_resource_apk=$t/resources.ap_"
  echo "android_merged_manifest=$top/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.ll.avatar.mobile"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$top/src/main/assets"; fi
} > "$t/test-classes/com/android/tools/test_config.properties"

# 5. Stand-ins for the app's absent native libraries: each stubs/jni/NAME.c becomes
#    target/native/libNAME.so (loaded through -Djava.library.path=target/native).
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$t/native"
for c in stubs/jni/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$t/native/lib$(basename "$c" .c).so" "$c"
done

# 6. The engine link's AIDL interfaces. Debian's aidl has no framework.aidl: the framework
#    parcelables they use are declared in a preprocessed file.
a="$t/generated-sources/aidl"
rm -rf "$a"; mkdir -p "$a"
printf 'parcelable %s;\n' android.graphics.Rect android.view.KeyEvent android.view.MotionEvent > "$t/framework.aidl"
for f in src/main/aidl/com/galnotra/avatar/unity/IUnity*Service.aidl; do
  aidl --lang=java -p"$t/framework.aidl" -I src/main/aidl -o "$a" "$f"
done
