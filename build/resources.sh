#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files, puts their classes on the class path
# (target/classes, and target/test-classes for the test ones), and links src/main/res with the AARs'
# res through Debian's aapt into the R classes and the resource APK that Robolectric loads.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."

# AARs built on android.support (their classes name android/support/ and never androidx/) are
# rewritten to AndroidX in place by Jetifier, as Android builds do (build/Jetify.java); a .jetified
# mark keeps a later run from redoing it while the copied AAR stays the same.
jetify() { # $1 folder of .aar files
  for aar in "$target/aar-files/$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$aar.jetified" -nt "$aar" ] && continue
    classes=$(unzip -p "$aar" classes.jar 2>/dev/null | { tmp=$(mktemp); cat >"$tmp"; unzip -p "$tmp" 2>/dev/null; rm -f "$tmp"; } | tr -c '[:print:]' '\n') || classes=""
    if grep -q 'android/support/' <<<"$classes" && ! grep -q 'androidx/' <<<"$classes"; then
      java -cp "$target/jetifier/*" build/Jetify.java "$aar" "$aar.tmp"
      mv "$aar.tmp" "$aar"
      rm -rf "$target/aar/$(basename "$aar" .aar)"
    fi
    touch "$aar.jetified"
  done
}
jetify main

unpack() { # $1 folder of .aar files, $2 class folder
  for aar in "$target/aar-files/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$2" && jar xf "$jar")
    done
    rm -rf "$2/META-INF"
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

# aapt v1 reads neither <id name=".."/> nor a format on an android: attr, nor "@id/" before its "+id"
res_dirs=()
packages=(qosi.fr.qosiui qosi.fr.melnenix)
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  if [ ! -e "$dir/.rewritten" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$dir/.rewritten"
  fi
  res_dirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_dirs[@]}" \
  -A src/main/assets \
  -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
