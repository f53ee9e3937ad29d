#!/bin/sh
# generate-sources step: unpacks the AARs listed in target/aars.txt, compiles the app's
# and the AARs' resources with aapt v1, writes the R classes. Runs from the project root.
set -eu
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
OUT=$T/generated-sources/r
rm -rf $T/aar $T/aapt $OUT
mkdir -p $T/aar $T/aapt $OUT $T/classes
RES=""
PKGS=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  # AAR classes go where javac and surefire already look
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects format= on android: attrs and the <id> tag
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# aapt v1 rejects a reference to an id declared (@+id) only further on: declare all ids up front
mkdir -p $T/aapt/ids/values
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $T/aar/*/res | sort -u \
    | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/aapt/ids/values/ids.xml
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -S $T/aapt/ids -A src/main/assets \
  -I $FRAMEWORK -J $OUT -F $T/aapt/resources.ap_
# The app's R keeps final constants (switch/case works). Each library package gets an R
# whose nested types extend the app's, so library code finds its fields there.
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
APP_R=$OUT/$(echo "$APP" | tr . /)/R.java
sed -i 's/^    public static final class /    public static class /' "$APP_R"
TYPES=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$APP_R")
for pkg in $(echo $PKGS | tr ' ' '\n' | sort -u); do
  [ "$pkg" = "$APP" ] && continue
  dir=$OUT/$(echo "$pkg" | tr . /)
  mkdir -p "$dir"
  { echo "package $pkg;"
    echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
