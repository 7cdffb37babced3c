#!/bin/sh
# Developer helper: compiles src/main/java and stubs/java with javac into $1 (default /tmp/jc) and prints the errors.
out=${1:-/tmp/jc}
cd "$(dirname "$0")/.." || exit 1
rm -rf "$out"; mkdir -p "$out"
cp=$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:$HOME/.m2/repository/com/google/android/support-v4/r7/support-v4-r7.jar
find src/main/java stubs/java -name '*.java' > "$out/files.txt"
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -cp "$cp" -d "$out" @"$out/files.txt" 2>&1 | grep -E "error:" | sort | uniq
