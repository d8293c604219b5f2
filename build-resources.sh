#!/usr/bin/env bash
# Build step (run by Maven's exec plugin): unzips the AARs that Maven copied into target/, puts their
# classes on the class path and makes R and the binary resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() packages=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case $aar in
        $t/test-aars/*) [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/test-classes ;;
        *)
            [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)") ;;
    esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# Robolectric reads the binary resources from here.
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
