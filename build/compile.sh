#!/bin/bash
# Compiles the app: Kotlin first (with the Android synthetic-view plugin, reading the Java sources),
# then Java, both into target/classes, leaving out the files named in build/excludes.txt;
# then the native stand-in library. $1 is Maven's compile class path.
set -euo pipefail
cd "$(dirname "$0")/.."
k=target/kotlinc
cp=$1
echo "$cp" > target/compile-cp.txt
srcs=(src/main/java stubs/java target/generated-sources/r)
grep -v '^\s*\(#\|$\)' build/excludes.txt | sort -u > target/excludes || true
find "${srcs[@]}" -name '*.java' -o -name '*.kt' | sort | comm -23 - target/excludes > target/sources
mkdir -p target/classes
if grep -q '\.kt$' target/sources; then
  java -Xmx3g -cp "$k/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -nowarn \
    -Xplugin=$(ls $k/kotlin-android-extensions-*.jar) \
    -P plugin:org.jetbrains.kotlin.android:package=com.belsario.yax.driver \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -cp "target/aar-classes:$cp" -d target/classes @target/sources
fi
cp -r target/aar-classes/. target/classes/
grep '\.java$' target/sources > target/java-sources
javac --release 17 -encoding UTF-8 -nowarn -Xmaxerrs 5000 -proc:none -d target/classes \
  -cp "target/classes:$cp" @target/java-sources
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o target/native/libdriver_lib.so stubs/native/*.c
