#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and links the app's
# and the libraries' resources with Debian's aapt into R classes and the resource apk that
# Robolectric loads. Run by Maven in generate-sources; argument: the build directory.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target}
aars=$out/aars
work=$out/aar
rm -rf "$work" "$out/generated-sources/r" "$out/android"
mkdir -p "$work" "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/android/assets"

resdirs=()
for scope in compile provided runtime test; do
  [ -d "$aars/$scope" ] || continue
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for aar in "$aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" 2>/dev/null || true
    done
    if [ -d "$dir/res" ] && [ "$scope" != test ]; then resdirs+=("$dir/res"); fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$out/android/assets/"
  done
done

# aapt 1 rejects some of the libraries' value syntax: rewrite it in the unpacked copies
for res in "${resdirs[@]}"; do
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
done

# every @+id/ of every res folder, declared up front (libraries use @id/x before @+id/x)
ids=$out/android/ids/values
mkdir -p "$ids"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "${resdirs[@]}" 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#' || true
  echo '</resources>'
} > "$ids/ids.xml"

# the packages that get an R class: the older version's, Dexter's and every library's
pkgs=com.norvozo.touchretouchremover:com.karumi.dexter
for dir in "$work"/*/; do
  p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | grep -vx 'remove.unwanted.object' | sort -u | paste -sd: -)

sargs=(-S "$base/src/main/res")
for res in "${resdirs[@]}"; do sargs+=(-S "$res"); done
sargs+=(-S "$out/android/ids")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" -A "$out/android/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/android/resources.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/android/assets
android_resource_apk=$out/android/resources.ap_
android_custom_package=remove.unwanted.object
PROPS
