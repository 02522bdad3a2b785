#!/bin/sh
# Regenerates the protobuf 2.6 lite holders under src/main/java/com/cylavik/ from the .proto files
# here. protoc 2.6.1 comes from the Maven Central package com.github.os72:protoc-jar:3.11.4
# (it ships protoc-2.6.1 for linux-x86_64). LZModelsPtlbuf.proto is import-only: its Java is in tree.
set -e
cd "$(dirname "$0")"
JAR="$HOME/.m2/repository/com/github/os72/protoc-jar/3.11.4/protoc-jar-3.11.4.jar"
[ -f "$JAR" ] || mvn -q -B dependency:get -Dartifact=com.github.os72:protoc-jar:3.11.4
TMP=$(mktemp -d)
unzip -q -o "$JAR" 'bin/2.6.1/protoc-2.6.1-linux-x86_64.exe' -d "$TMP"
PROTOC="$TMP/bin/2.6.1/protoc-2.6.1-linux-x86_64.exe"
chmod +x "$PROTOC"
mkdir -p "$TMP/out"
for f in *.proto; do
  [ "$f" = LZModelsPtlbuf.proto ] && continue
  "$PROTOC" --proto_path=. --java_out="$TMP/out" "$f"
done
cp -r "$TMP/out/com/cylavik" ../java/com/
rm -rf "$TMP"
