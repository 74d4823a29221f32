#!/usr/bin/env bash
# Run by Maven: fetches the aars whose poms name their siblings as jars, unpacks every aar
# (classes into target/classes), then makes R and the resource apk with Debian's aapt.
set -eu
cd target
for a in com.facebook.fresco:{fresco,drawee,imagepipeline,imagepipeline-base,fbcore}:1.13.0 com.facebook.android:facebook-{share,common,core}:4.42.0; do
  [ -f aars/$(cut -d: -f2 <<<$a)-${a##*:}.aar ] || mvn -q dependency:copy -Dartifact=$a:aar -DoutputDirectory=aars
done
rm -rf r && mkdir -p r classes
res=() packages=
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J r -F app.apk
