#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path (target/aar-classes) and links
# the app's resources with theirs: one merged R for every package the code imports, and the
# resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/aar-classes $t/generated-sources/r
res=() pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/aar-classes -x 'META-INF/*' || true
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
own=com.belsario.yax.driver
pkgs+=($own.base $own.home $own.login $own.share $own.wallet com.fenvivel.app.update com.fenvivel.recycleerview com.ly.a010000000widge)
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$extra"
# The first commit holds com/belsario/yax/driver/Manifest.java; aapt's copy must not reach the compiler.
rm -f $t/generated-sources/r/com/belsario/yax/driver/Manifest.java
