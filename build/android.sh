#!/usr/bin/env bash
# Called by the pom in generate-sources: puts each unpacked AAR's classes on the class path,
# makes R.java and the resource apk with Debian's aapt, writes Robolectric's test_config.properties
# and compiles the native blur library for this machine's JVM.
set -euo pipefail
framework_res=$1
java_home=$2
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/native

res=()
packages=()
for file in $t/aars/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  out=$t/classes
  case $aar in *androidx.test*) out=$t/test-classes ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $out
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework_res" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.talvero.meco
PROPS

if [ -d src/main/jni ]; then
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    src/main/jni/*.c -o $t/native/libMecoImageBlur.so
fi
