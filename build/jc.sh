#!/bin/bash
# developer helper: quick javac of main sources into a scratch dir; prints errors
cd "$(dirname "$0")/.."
out=${OUT:-/tmp/jc-$$}; mkdir -p $out
javac -nowarn -Xmaxerrs 2000 -encoding UTF-8 -source 8 -target 8 -d $out -cp "target/classes:$(cat target/cp.txt)" $(find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null) "$@" 2>&1 | grep -v "^warning\|^Note:"
