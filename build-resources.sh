#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs to target/aars and target/test-aars:
# puts each AAR's classes on the app's or the tests' class path, links src/main/res with the AARs'
# res/ and packs src/main/assets into target/resources.apk through Debian's aapt, and writes R.java
# for the app and for each AAR package that has resources. Committed files are never changed.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resources=() packages=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    unpacked=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$unpacked"
    (cd "$unpacked" && jar xf "$aar")
    classes=$target/classes
    [[ $aar == */test-aars/* ]] && classes=$target/test-classes
    for jar in "$unpacked"/classes.jar "$unpacked"/libs/*.jar; do
        [[ -f $jar ]] && (cd "$classes" && jar xf "$jar")
    done
    [[ -d $unpacked/res ]] && resources+=(-S "$unpacked/res")
    if [[ -s $unpacked/R.txt ]]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
    fi
done
# aapt 1 knows neither the <id name="…"/> shorthand nor the API 31 attribute android:lStar; the local
# attribute android_lStar keeps the R field ColorStateListItem_android_lStar that core's bytecode reads.
find "$target/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
