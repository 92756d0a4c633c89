#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run in generate-sources (see pom.xml):
# unpacks the AARs onto the class path, builds the databases from src/main/sql, runs aapt for R and
# the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# System packages (Debian): aapt, the API 29 framework resources, sqlite3, unzip.
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f $FRAMEWORK ] || need+=(android-framework-res)
command -v sqlite3 >/dev/null || need+=(sqlite3)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  sudo=; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -q && $sudo apt-get install -y -q "${need[@]}"
fi

rm -rf $T/aars $T/gen $T/assets
mkdir -p $T/aars $T/gen $T/assets/databases $T/classes $T/test-classes

# AARs: classes.jar and libs/*.jar onto the class path (test-only ones onto the test class path).
read_paths() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main_aars=$(read_paths $T/aars-main.txt)
res_args=() packages=()
for aar in $(read_paths $T/aars-all.txt); do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  unzip -qo "$aar" -d "$dir"
  out=$T/test-classes
  grep -qxF "$aar" <<<"$main_aars" && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = $T/classes ] || continue
  if [ -d "$dir/res" ]; then
    # aapt v1 with the API 29 framework: no -v30+ folders, no aapt2 <id/> form, no android:lStar.
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g; s#android:lStar#android_lStar#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# Assets, and the databases made from the committed SQL text.
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
for sql in src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  db=$T/assets/databases/$(basename "$sql" .sql).sqlite
  rm -f "$db"
  sqlite3 "$db" < "$sql"
done

# R and BuildConfig classes, and the resource APK.
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A $T/assets --extra-packages "$extra" \
  -J $T/gen -F $T/resources.ap_
mkdir -p $T/gen/in/co/obtato/application
cat > $T/gen/in/co/obtato/application/BuildConfig.java <<'EOF'
package in.co.obtato.application;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
EOF
javac -nowarn -d $T/classes $(find $T/gen -name '*.java')

# Robolectric's build config.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=in.co.obtato.application
EOF

