#!/usr/bin/env bash
# Run by pom.xml. "main": puts the classes of the AARs in target/aar on the compile class path
# (target/classes) and builds the resources with aapt into target/resources.ap_, writing R for the
# library packages (the app's own R is the committed R.java). "test": puts the classes of the
# test AARs in target/aar-test on the test class path (target/test-classes).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/target"

unpack() { # unpack AAR_DIR CLASSES_DIR
    for aar in "$1"/*.aar; do
        local dir="${aar%.aar}"
        rm -rf "$dir" && unzip -q "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            unzip -qo "$jar" -d "$2"
        done
    done
}

if [ "$1" = test ]; then
    mkdir -p test-classes
    unpack aar-test test-classes
    exit 0
fi

mkdir -p classes generated-sources/r
unpack aar classes
res=() packages=()
for dir in aar/*/; do
    [ -d "$dir/res" ] || continue
    # aapt v1 reads ids only in the <item type="id"> form.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --custom-package "${packages[0]}" --extra-packages "$extra" \
    -F resources.ap_
