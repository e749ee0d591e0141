#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Args: <basedir> <target dir> <app pkg> [<extra pkgs a:b>]
# In:  target/aars/{main,test}.cp (colon-separated .aar paths from dependency:build-classpath)
# Out: AAR classes in target/classes (main) and target/test-classes (test); R.java in
#      target/generated-sources/r; target/app.ap_; target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$1; T=$2; APP_PKG=$3; EXTRA_APP_PKGS=${4:-}
FW=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}   # aapt -I
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

have_unzip() { command -v unzip >/dev/null; }
zlist() { if have_unzip; then unzip -Z1 "$1"; else jar tf "$1"; fi; }
zx() { # zx <zip> <dir> [nometa] -- unzip if installed, else the JDK's jar tool
  mkdir -p "$2"
  if ! have_unzip; then (cd "$2" && jar xf "$(realpath "$1")"); [ "${3:-}" != nometa ] || rm -rf "$2/META-INF"
  elif [ "${3:-}" = nometa ] && zlist "$1" | grep -q '^META-INF/'; then unzip -qo "$1" -x 'META-INF/*' -d "$2"
  else unzip -qo "$1" -d "$2" || [ $? -eq 1 ]; fi   # 1: warnings only (an empty classes.jar)
}

# 1) explode AARs; classes.jar (+ libs/*.jar) go straight into target/classes or target/test-classes,
#    which javac and surefire already have on their class paths.
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  cp_file=$T/aars/$kind.cp; mkdir -p "$out"
  [ -s "$cp_file" ] || continue
  cmp -s "$cp_file" "$T/aars/$kind.done" && continue                    # same AAR set as last build
  [ -f "$T/aars/$kind.files" ] && (cd "$out" && xargs -d '\n' rm -f < "$T/aars/$kind.files")  # set changed
  rm -rf "$T/aars/$kind" "$T/aars/$kind.files"; i=0
  { tr ':' '\n' < "$cp_file"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    i=$((i+1)); d=$T/aars/$kind/$(printf %03d $i)-$(basename "$aar" .aar)
    zx "$aar" "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      zx "$jar" "$out" nometa
      zlist "$jar" | grep -v -e '^META-INF/' -e '/$' >> "$T/aars/$kind.files" || true
    done
  done
  # aapt2-era syntax that aapt (v1) rejects -> aapt1 equivalents, in the exploded copies only
  find "$T/aars/$kind" -path '*/res/values*' -name '*.xml' -exec perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;          # Found tag id where item is expected
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;  # Attribute "android:alpha" has
    s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;  #   already been defined
    s{<dimen name="([^"]+)">(-?[\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  ' {} +
  # forward "@id/x" refs in layouts: "No resource found that matches the given name" -> use "@+id/x"
  find "$T/aars/$kind" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  cp "$cp_file" "$T/aars/$kind.done"
done

# 2) one aapt run: app res first (first -S wins), then each main AAR's res (--auto-add-overlay), R.java for
#    the app package + every library package with a non-empty R.txt + extra app-like packages, and app.ap_
S_ARGS=(-S "$B/src/main/res"); PKGS=()
for d in "$T"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" ${EXTRA_APP_PKGS//:/ } | grep -v -x -e "$APP_PKG" -e '' | sort -u | paste -sd: -)
ASSETS=(); if [ -d "$B/src/main/assets" ]; then ASSETS=(-A "$B/src/main/assets"); fi
GEN=$T/generated-sources/r; TMP=$T/aapt-r.tmp
rm -rf "$TMP"; mkdir -p "$TMP" "$GEN"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${S_ARGS[@]}" "${ASSETS[@]}" -J "$TMP" --extra-packages "$EXTRA" -F "$T/app.ap_"
# only touch R.java files whose content changed (else every build recompiles ~50 MB of R)
(cd "$TMP" && find . -name R.java) | while read -r f; do
  cmp -s "$TMP/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$TMP/$f" "$GEN/$f"; }; done
(cd "$GEN" && find . -name R.java) | while read -r f; do [ -f "$TMP/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$TMP"

# 3) Robolectric 4.18 reads exactly these three keys (android_merged_assets/_resources are not used)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(realpath "$T/app.ap_")
android_merged_manifest=$(realpath "$B/src/main/AndroidManifest.xml")
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(( ${#S_ARGS[@]} / 2 )) res dirs; R for $APP_PKG + $(tr ':' '\n' <<<"$EXTRA" | wc -l) packages"
