#!/bin/bash
# Run by Maven before compiling: unpacks the AARs in target/aar into target/classes, then makes the
# R classes and target/res.apk with aapt, and tells Robolectric where res.apk is.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x gen && mkdir -p aar-x classes gen test-classes/com/android/tools
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk
javac -nowarn --release 8 -d classes $(find gen -name '*.java')
echo "android_resource_apk=$PWD/res.apk" > test-classes/com/android/tools/test_config.properties
