#!/bin/bash
# Run by Maven at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs to
# target/aar. Puts the AARs' classes into target/classes, writes R.java files to target/generated-sources/r
# and packs resources, assets + manifest into target/resources.ap_ for Robolectric (see test_config.properties).
set -eu
cd "$(dirname "$0")"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # apt-get install android-framework-res
X=target/aar-unpacked GEN=target/generated-sources/r
rm -rf "$X" "$GEN" && mkdir -p "$X" "$GEN" target/classes
res=(-S src/main/res) pkgs=()   # the first -S wins when two define the same resource
for aar in target/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# An R class for each library package that some library code reads (pkg/R$...), except packages that
# already have a hand-written R.java in src/main/java (aapt's copy would be a duplicate class).
used=$(for j in "$X"/*/classes.jar; do unzip -p "$j"; done | grep -aoE '[A-Za-z0-9_/]+/R\$' | sort -u)
extra=$(for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  if grep -qxF "${p//.//}/R\$" <<<"$used" && [ ! -e "src/main/java/${p//.//}/R.java" ]; then echo "$p"; fi
done | paste -sd: -)
echo "aapt: $(( ${#res[@]} / 2 )) res folders; R classes also for: $extra"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -A src/main/assets "${res[@]}" \
  --extra-packages "$extra" -J "$GEN" -F target/resources.ap_
# The app keeps its own Manifest.java (the permission names); aapt's copy would be a duplicate class.
rm -f "$GEN"/com/privorio/haotingche/Manifest.java
