#!/usr/bin/env bash
# Makes R (target/generated-sources/r) and the resource apk that Robolectric reads, with Debian's aapt,
# from the app's res, the stand-ins' res and every AAR's res, and writes Robolectric's test_config.
set -euo pipefail
target=$1; aars=$2
top=$(cd "$(dirname "$0")/.." && pwd)
manifest=$top/src/main/AndroidManifest.xml
# The app's other R packages (its library modules), then each AAR's.
packages=com.veldevia.base:com.veldevia.faceocr:com.veldevia.rximagepicker_support_veldevia:cm.pass.sdk
res=(-S "$top/src/main/res")
[ -d "$top/stubs/res" ] && res+=(-S "$top/stubs/res")
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$manifest" "${res[@]}" \
  $([ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/app.ap_
android_merged_manifest=$manifest
android_custom_package=com.veldevia.veldevia2c
EOT
