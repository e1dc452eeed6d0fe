#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs, puts their classes on the class paths,
# and runs Debian's aapt to make R (target/generated-sources/r) and the resource package Robolectric reads
# (target/resources.ap_).
# Arguments: the AAR folder (with main/ and test/), the main and test class output folders, target/, framework-res.apk.
set -euo pipefail
aars=$1 classes=$2 test_classes=$3 target=$4 framework=$5
base=$(cd "$(dirname "$0")" && pwd)

unpack() { # $1 folder of AARs, $2 class output folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
        done
    done
    return 0
}
unpack "$aars/main" "$classes"
unpack "$aars/test" "$test_classes"

res_args=() packages=()
for dir in "$aars"/main/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The app's own Manifest.java is committed: drop the one aapt makes from the <permission> declaration.
rm -f "$target/generated-sources/r/com/android/cssh/paotui/Manifest.java"
