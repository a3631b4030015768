#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). Needs Debian's aapt and android-framework-res.
#  - copies src/main/java, less the files named in build/excluded-sources.txt, to <build>/app-sources
#    (the one source root of the app's own code that javac and kotlinc read)
#  - unpacks the pull-to-refresh apklib (sources and res) that maven-dependency-plugin copied
#  - unzips every AAR that maven-dependency-plugin copied to <build>/aar/*.aar and puts its
#    classes.jar (and libs/*.jar) classes into <build>/classes, so javac, kotlinc and surefire see them
#  - compiles src/main/res plus every library's res/ with aapt into <build>/resources.ap_ and writes
#    R.java for the app package and every library package that has resources (one aapt run)
# usage: android-res.sh <project basedir> <project build directory>
set -euo pipefail
BASE=${1:?project basedir}
OUT=${2:?project build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt or $FRAMEWORK missing: apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# the app's sources less the excluded ones (one path under src/main/java a line, # comments)
SRC="$OUT/app-sources"
rm -rf "$SRC"; mkdir -p "$SRC"
excluded="$OUT/excluded-sources.lst"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/build/excluded-sources.txt" > "$excluded"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f "$excluded" | tar -C "$BASE/src/main/java" -cf - -T - | tar -C "$SRC" -xf -

AARS="$OUT/aar"
EXPLODED="$OUT/aar-exploded"
GEN="$OUT/generated-sources/r"
CLASSES="$OUT/classes"
# classes of earlier builds go: a file that left the build must not stay on the class path
rm -rf "$EXPLODED" "$GEN" "$CLASSES" "$OUT/kotlin-classes"
mkdir -p "$EXPLODED" "$GEN" "$CLASSES"

res_args=(-S "$RES")   # the app's own res first: it wins over the libraries
pkgs=()
shopt -s nullglob

# apklib: Android library sources (pull-to-refresh); its res joins the aapt run, its src a source root
for apklib in "$AARS"/*.apklib; do
  dir="$OUT/apklib/$(basename "$apklib" .apklib)"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qqo "$apklib" -d "$dir" 'AndroidManifest.xml' 'res/*' 'src/*'
  # the WebView variants call android.util.FloatMath, gone since API 23; the app uses none of them
  rm -f "$dir"/src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java \
        "$dir"/src/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java
  rm -rf "$dir/res/values-"*   # translations only
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

for aar in $(find "$AARS" -maxdepth 1 -name '*.aar' 2>/dev/null | sort); do
  dir="$EXPLODED/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir" 'AndroidManifest.xml' 'R.txt' 'classes.jar' 'libs/*' 'res/*' 2>/dev/null || true
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    unzip -qqo "$jar" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 can't read what aapt2 writes into newer AARs:
    #  - format= on an android: attr inside <declare-styleable>: drop the format
    #  - <id name="x"/> in values: write <item type="id" name="x"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)/$1$2/g;
       s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
       s/<id\s+name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
    #  - a layout that names an id (@id/x) before the view that declares it: use @+id/ there
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
  # an R class only for libraries that have resources (R.txt not empty)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

assets=()
[ -d "$ASSETS" ] && assets=(-A "$ASSETS")
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi

# -m: R.java into package dirs; --auto-add-overlay: resources only in a later -S are added;
# R fields stay final: app code switches on them
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${assets[@]}" \
  "${extra[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
