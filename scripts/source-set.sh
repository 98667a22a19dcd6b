#!/bin/bash
# Lays out the sources that the build compiles, from src/main/java and stubs/android, as two trees of
# links: target/src-build (the files javac compiles) and target/src-path (its -sourcepath), and the
# tests of src/test/java as target/test-src. The files
# named in scripts/left-out.txt stay out: "exclude PATH" keeps the file on the source path only (its
# class is not built), "hide PATH" keeps it off both. README says why each part stays out.
set -eu
cd "$(dirname "$0")/.."
T=target
rm -rf $T/src-build $T/src-path $T/test-src
mkdir -p $T/src-build $T/src-path $T/test-src
[ -d src/test/java ] && cp -rs "$PWD/src/test/java/." $T/test-src/
for root in src/main/java stubs/android; do
  [ -d $root ] || continue
  cp -rs "$PWD/$root/." $T/src-path/
  cp -rs "$PWD/$root/." $T/src-build/
done
# the copies of other versions under src/main/java/src are never built
rm -rf $T/src-build/src
while read -r how path; do
  case "$how" in
    exclude) case "$path" in
        src/test/java/*) rm -f "$T/test-src/${path#src/test/java/}";;
        *) rel=${path#src/main/java/}; rel=${rel#stubs/android/}; rm -f "$T/src-build/$rel";;
      esac;;
    hide) rel=${path#src/main/java/}; rel=${rel#stubs/android/}; rm -f "$T/src-build/$rel" "$T/src-path/$rel";;
  esac
done < <(grep -v '^#' scripts/left-out.txt 2>/dev/null || true)
