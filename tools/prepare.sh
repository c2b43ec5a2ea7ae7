#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the filtered sources, R from Debian's aapt, the AARs'
# classes on the class path, and the native libraries for this machine. See README.md.
set -euo pipefail
gen=target/generated
rm -rf "$gen/src" "$gen/r" "$gen/res" && mkdir -p "$gen/src" "$gen/r" "$gen/res" "$gen/native" "$gen/aar-classes" target/aars
# The sources; the files README.md names stay out of the build.
cp -r src/main/java/. "$gen/src/"
rm -f "$gen"/src/com/cylerex/translate/record/{CaptureAndFinish,MarkFinished,CaptureManagerRecognizeAndTranslate,RecognizeTouchedRegion,TranslateRecognizedRegion,RecognizeAndTranslate}.kt
# Each AAR: its classes onto the class path, its res (with <id name=".."/> as aapt 1 reads it) into aapt.
res_args=() pkgs=()
for file in target/aar-files/*.aar; do
  name=$(basename "$file" .aar) aar=target/aars/$name
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$gen/aar-classes" >/dev/null
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$gen/aar-classes" >/dev/null; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    cp -r "$aar/res" "$gen/res/$name"
    find "$gen/res/$name" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$gen/res/$name")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
manifest=src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --non-constant-id -J "$gen/r" -M "$manifest" -S src/main/res \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$gen/resources.ap_"
# The project's native library, and the NDK runtime's stand-in, for this machine.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$gen/native/libimgprocessor.so" src/main/cpp/imgprocessor.c
gcc -shared -fPIC -o "$gen/native/libc++_shared.so" stubs/native/cxx_shared.c
# R is compiled first, so that Kotlin and javac read it as classes, with the AARs' classes.
javac -nowarn -cp "$gen/aar-classes" -d "$gen/aar-classes" $(find "$gen/r" -name R.java)
jar cf "$gen/aar-classes.jar" -C "$gen/aar-classes" .
