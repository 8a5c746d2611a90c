#!/usr/bin/env bash
# Run by exec-maven-plugin in phase `initialize`, after scripts/aar.groovy unzipped the AARs.
# Compiles the app's res plus every (compile/runtime scope) AAR's res with aapt (Debian packages
# `aapt` and `android-framework-res`: aapt v1 of Android 10, linked against the API 29 framework),
# writing
#   target/generated-sources/aapt/**/R.java  for the app package and for every AAR package that
#                                           has resources (the AARs' classes use their own R)
#   target/android/resources.ap_            the binary resources Robolectric loads
#                                           (src/test/resources/com/android/tools/test_config.properties)
# Usage: aapt.sh <project basedir> <build directory>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt.sh: no aapt: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: no $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

# aapt v1 rejects two forms that AARs built with aapt2 use in res/values*:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/>   -> <attr name="android:x"/>  (framework attrs keep theirs)
find "$OUT"/aar/main/*/res -path '*/values*/*.xml' -type f -exec perl -pi -e \
  's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
   s#<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?#<attr name="$1"#g' {} + 2>/dev/null || true

# SDK variant only: merged manifest = the app's + what the AARs declare (Firebase registrars,
# com.google.android.gms.version, providers...), see scripts/MergeManifests.java
MANIFEST=$OUT/android/AndroidManifest.xml
mkdir -p "$OUT/android"
java "$BASE/scripts/MergeManifests.java" "$MANIFEST" "$BASE/src/main/AndroidManifest.xml" "$OUT"/aar/main/*/AndroidManifest.xml

# the app's res first (it overrides the libraries), then each AAR's res
res=(-S "$BASE/src/main/res")
pkgs=()
for d in "$OUT"/aar/main/*/; do
  [ -d "${d}res" ] || continue
  res+=(-S "${d}res")
  # a library needs its own R class only if it has resources (non-empty R.txt)
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$OUT/generated-sources/aapt"
mkdir -p "$OUT/generated-sources/aapt" "$OUT/android"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res[@]}" \
  -A "$BASE/src/main/assets" \
  ${extra:+--extra-packages "$extra"} \
  -J "$OUT/generated-sources/aapt" \
  -F "$OUT/android/resources.ap_"
echo "aapt.sh: R.java for the app and ${#pkgs[@]} libraries; $OUT/android/resources.ap_"
