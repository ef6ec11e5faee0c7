#!/bin/sh
# Unpacks each AAR that Maven copied to target/aars, puts its classes in target/classes,
# then links src/main/res with every AAR's res into target/resources.ap_ and writes R.java
# for the app's package and for each library package. The assets go to target/assets: a copy of
# src/main/assets plus the reader's database, written from the npm package quran-json 3.1.2.
set -e
out=target/generated-sources/r
mkdir -p "$out" target/classes
res=""; pkgs=""
for a in target/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
[ -f target/quran-json-3.1.2.tgz ] || (cd target && npm pack -q quran-json@3.1.2)
rm -rf target/assets; cp -r src/main/assets target/assets; mkdir -p target/assets/databases
python3 quran_db.py target/quran-json-3.1.2.tgz target/assets/databases/tung.data.db
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A target/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J "$out" -F target/resources.ap_
