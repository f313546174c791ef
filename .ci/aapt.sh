#!/bin/bash
# Unpacks the aars that Maven copied to target/aar-files, puts their classes on the
# class path (target/classes) and runs aapt for R and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=() PKGS=()
for a in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$a")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$OLDPWD/$d/classes.jar" && rm -rf META-INF)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# the app keeps its own Manifest class
rm -f $T/generated-sources/r/net/ellano/noraapp/Manifest.java
