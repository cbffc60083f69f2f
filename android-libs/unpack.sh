#!/usr/bin/env bash
# Unpacks every AAR in $1/aar into $1/aar/<name>/ and its classes into $1/classes.
set -euo pipefail
target=$1
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    case "$(basename "$dir")" in
      refresh-*|rxlifecycle-android)  # built on the support library: jetified on the way in
        rm -rf "$dir/jetified"; unzip -q -o "$jar" -d "$dir/jetified"
        python3 "$(dirname "$0")/jetify.py" "$dir/jetified"
        cp -r "$dir/jetified/." "$target/classes/" ;;
      *) unzip -q -o "$jar" -d "$target/classes" ;;
    esac
  done
  # aapt 10 reads no <id name="..."/> tags
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
