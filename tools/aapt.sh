#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved onto the class paths and makes R with Debian's aapt
# (run by exec-maven-plugin in generate-sources).
set -eu
T=${1:-target}; X=$T/aars; mkdir -p $X $T/classes $T/test-classes $T/generated-sources/aapt-r $T/tmp
main=$(tr ':' '\n' < $T/aars-main.txt); all=$(tr ':' '\n' < $T/aars-test.txt)
res=(); pkgs=()
for aar in $all; do
    d=$X/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
        # aapt v1 takes ids in values only as <item type="id">
        find "$d/res" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^>]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
        touch "$d/.done"
    fi
    out=$T/test-classes; grep -qxF "$aar" <<< "$main" && out=$T/classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out"; done
    if grep -qxF "$aar" <<< "$main"; then
        [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
rm -f $T/classes/module-info.class $T/test-classes/module-info.class
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J $T/generated-sources/aapt-r -F $T/resources.ap_ 2>&1 | grep -v 'libpng warning' || true
[ -f $T/resources.ap_ ] || { echo "aapt failed"; exit 1; }
# javadoc out of the generated R files: javac reads them much faster
find $T/generated-sources/aapt-r -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\//d' {} +
