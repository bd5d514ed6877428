#!/usr/bin/env bash
# Links target/app.ap_ with aapt: src/main/res, the npm files that R names, R's ids pinned.
# $1: Maven's local repository; $2: the android-all version.
set -euo pipefail
cd "$(dirname "$0")"
repo=$1 android=$2
R=src/main/java/rw/smartbarber/app/R.java
gen=target/generated-res
rm -rf $gen target/monitor
mkdir -p $gen/npm/node_modules $gen/res/values $gen/res/drawable $gen/res/raw target/monitor

for pkg in expo-router@5.1.11 @react-navigation/elements@2.6.3 @expo/vector-icons@14.1.0; do
  dir=$gen/npm/node_modules/${pkg%@*}
  mkdir -p $dir
  tar xzf "$gen/npm/$(cd $gen/npm && npm pack -q $pkg | tail -1)" -C $dir --strip-components=1
done
# React Native's asset name: the path lowercased, / made _, all else but a-z, 0-9 and _ dropped.
(cd $gen/npm && find node_modules -name '*.png' -o -name '*.ttf') | while read -r file; do
  name=$(echo "${file%.*}" | tr 'A-Z/' 'a-z_' | tr -cd 'a-z0-9_')
  grep -q " $name = " $R || continue
  case $file in *.png) type=drawable ;; *) type=raw ;; esac
  cp "$gen/npm/$file" "$gen/res/$type/$name.${file##*.}"
done

awk '/ class [a-z]+ / { type = $5 }
  / int .* = / { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }
  BEGIN { print "<resources>" } END { print "</resources>" }' $R > $gen/res/values/public.xml

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $gen/res \
  -I $repo/org/robolectric/android-all/$android/android-all-$android.jar \
  -F target/app.ap_
(cd target/monitor && jar xf "$(ls $repo/androidx/test/monitor/*/monitor-*.aar | tail -1)" classes.jar)
