#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun-plugin), from the project root, after dependency:copy-dependencies
# has put the AARs in target/aar-files (classes + res) and target/aar-files-classes-only (classes only).
#  1. unzips each AAR into target/aars/<name>/ and its classes.jar + libs/*.jar into target/classes
#  2. copies each library's res/ to target/aar-res/<name>/ and fixes it for aapt v1
#  3. runs aapt: R.java for the app and every library package -> target/generated-sources/r,
#     compiled resources -> target/resources.ap_
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Idempotent: AARs are only unpacked once (stamp files), aapt only reruns when its inputs changed.
set -euo pipefail

cd "$(dirname "$0")/../.."
ROOT=$PWD
T=$ROOT/target
APP_PACKAGE=com.ixletia.citylink
MANIFEST=$ROOT/src/main/AndroidManifest.xml
APP_RES=$ROOT/src/main/res
APP_ASSETS=$ROOT/src/main/assets
R_PACKAGES_FILE=$ROOT/src/build/r-packages.txt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AP=$T/resources.ap_
RDIR=$T/generated-sources/r

for f in /usr/bin/aapt "$FRAMEWORK"; do
  [ -e "$f" ] || { echo "aapt.sh: missing $f (apt-get install aapt android-framework-res)" >&2; exit 1; }
done

mkdir -p "$T/aars" "$T/aar-res" "$T/classes"
# target/classes was cleaned on its own: classes must be unpacked again
[ -e "$T/classes/.aar-classes" ] || rm -f "$T"/aars/*/.classes-done
touch "$T/classes/.aar-classes"

# unzip_into DIR JAR: extract a jar into DIR, overwriting (unzip exits 1 on warnings only)
unzip_into() {
  local rc=0
  unzip -q -o "$2" -d "$1" || rc=$?
  [ "$rc" -le 1 ] || { echo "aapt.sh: unzip $2 failed ($rc)" >&2; exit 1; }
}

# fix_res SRC DST: copy a library's res/ and make it acceptable to aapt v1
fix_res() {
  rm -rf "$2"
  cp -r "$1" "$2"
  # <id name="x"/> -> <item type="id" name="x"/>; no format on redeclared android: attrs
  find "$2" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  # forward id references in layouts etc.
  find "$2" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

RES_ARGS=()
PACKAGES=()

# unpack DIR_OF_AARS WITH_RES
unpack() {
  local aar name dir pkg
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -e "$dir/.unzipped" ] || [ "$aar" -nt "$dir/.unzipped" ]; then
      rm -rf "$dir" "$T/aar-res/$name"
      mkdir -p "$dir"
      unzip_into "$dir" "$aar"
      touch "$dir/.unzipped"
      rm -f "$dir/.classes-done"
    fi
    if [ ! -e "$dir/.classes-done" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip_into "$T/classes" "$jar"
      done
      touch "$dir/.classes-done"
    fi
    [ "$2" = with-res ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      [ -d "$T/aar-res/$name" ] || fix_res "$dir/res" "$T/aar-res/$name"
      RES_ARGS+=(-S "$T/aar-res/$name")
    fi
    # a library needs its own R class when it has resources of its own or of its dependencies
    if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && [ -d "$dir/res" ]; }; then
      pkg=$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | sed 's/package="\(.*\)"/\1/')
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PACKAGES+=("$pkg")
    fi
  done
  shopt -u nullglob
}

unpack "$T/aar-files" with-res
unpack "$T/aar-files-classes-only" classes-only

if [ -f "$R_PACKAGES_FILE" ]; then
  while read -r line; do
    line=${line%%#*}; line=${line//[[:space:]]/}
    [ -n "$line" ] && PACKAGES+=("$line")
  done < "$R_PACKAGES_FILE"
fi
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -S "$APP_RES" "${RES_ARGS[@]}" -I "$FRAMEWORK"
     --extra-packages "$EXTRA" -J "$RDIR" -F "$AP")
[ -d "$APP_ASSETS" ] && CMD+=(-A "$APP_ASSETS")

# rerun aapt only when the command line or an input changed
STAMP=$T/aapt.cmd
if [ -f "$AP" ] && [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "${CMD[*]}" ] \
   && [ -z "$(find "$APP_RES" "$MANIFEST" "$APP_ASSETS" -newer "$AP" -print -quit)" ]; then
  echo "aapt.sh: resources up to date"
else
  rm -rf "$RDIR" "$AP" "$STAMP"
  mkdir -p "$RDIR"
  echo "aapt.sh: aapt with $(( ${#RES_ARGS[@]} / 2 )) library res dirs, R packages: $APP_PACKAGE:$EXTRA"
  "${CMD[@]}"
  printf '%s' "${CMD[*]}" > "$STAMP"
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$APP_PACKAGE
EOF
