#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar (classes onto the class path, res for aapt),
# then has aapt make R for the app and for each library with resources, and target/resources.ap_.
set -e
out="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
unpack() { # $1 aar folder, $2 classes folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="${f%.aar}"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack "$out/aar" "$out/classes"
unpack "$out/test-aar" "$out/test-classes"
res=""; pkgs=""
for d in "$out"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="${pkgs:+$pkgs:}$p"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# R compiled before kotlinc: the Kotlin compiler resolves the support classes only with R on its class path
javac -nowarn -d "$out/classes" $(find "$out/generated-sources/r" -name R.java)
