#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): puts the classes of the AARs that
# copy-dependencies left in target/aars on the class paths, makes R.java and the resource apk
# with Debian's aapt, and builds the native stand-in stubs/rainpass-jni with gcc.
# Usage: android.sh <target dir> <java home>
set -euo pipefail
target=$1
jhome=$2
cd "$(dirname "$0")"
aars=$target/aars
res=(-S src/main/res)
packages=com.solvelin.rainpass.lib
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/native"

unpack_classes() { # $1 = unpacked AAR, $2 = class folder
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
    name=$(basename "$aar" .aar)
    scope=$(basename "$(dirname "$aar")")
    # The test copy holds the main AARs too.
    [ "$scope" = test ] && [ -f "$aars/main/$name.aar" ] && continue
    dir=$aars/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ "$scope" = test ]; then
        unpack_classes "$dir" "$target/test-classes"
        continue
    fi
    unpack_classes "$dir" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=:$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/app.ap_"

gcc -shared -fPIC -O2 -Wall -I"$jhome/include" -I"$jhome/include/linux" \
    stubs/rainpass-jni/rainpass-jni.c -o "$target/native/librainpass-jni.so" -lcrypto
