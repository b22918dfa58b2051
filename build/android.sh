#!/bin/bash
# Puts the androidx AARs' classes on the class path and links the app's resources with theirs:
# aapt2 writes R (app and libraries) and the resource apk that Robolectric loads.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/flat && mkdir -p $T/aar $T/flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
unpack() { # aar, classes dir
  local d=$T/aar/$(basename $1 .aar)
  unzip -qo $1 -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $2; done
  if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $T/flat/$(basename $d).zip; fi
  if [ -s $d/R.txt ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml >> $T/flat/packages; fi
}
for f in $T/aars/main/*.aar; do unpack $f $T/classes; done
for f in $T/aars/test/*.aar; do unpack $f $T/test-classes; done
res=""; for z in $T/flat/*-*.zip; do res="$res -R $z"; done
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o $T/flat/app-res.zip && res="$res -R $T/flat/app-res.zip"; fi
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
# the apk serves the Robolectric tests alone, so their own assets go in too
[ -d src/test/assets ] && assets="$assets -A src/test/assets"
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r --custom-package com.yh.zdbb.mi \
  --extra-packages $(sort -u $T/flat/packages | paste -sd:) --auto-add-overlay $res $assets -o $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.yh.zdbb.mi
P
