#!/usr/bin/env bash
# Recomputes build/excluded.txt: compiles, puts each file with a compile error on the list,
# and repeats until the build is green. Usage: build/recompute-excluded.sh [reason]
# (run it after taking lines off the list to see which files still fail).
cd "$(dirname "$0")/.."
reason="${1:-does not compile yet}"
log=target/recompute.log
mkdir -p target
for i in $(seq 1 40); do
  mvn -B -o compile > "$log" 2>&1 && { echo "green after $i rounds"; exit 0; }
  files=$( { grep -E '^\[ERROR\] file:' "$log" | sed -E 's|^\[ERROR\] file://[^ ]*/target/src-main/([^:]+):.*|\1|'
             grep -E '^\[ERROR\] /[^ ]*/target/src-main/[^:]+\.java' "$log" | sed -E 's|^\[ERROR\] /[^ ]*/target/src-main/([^:]+\.java).*|\1|'; } | grep -v '^\[' | sort -u)
  n=$(echo "$files" | grep -c .)
  echo "round $i: $n files fail"
  [ "$n" -eq 0 ] && { grep -E 'ERROR' "$log" | head -20; exit 1; }
  { cat build/excluded.txt; echo "$files" | sed "s|^|src/main/java/|; s|\$|  # $reason|"; } | sort -u -t' ' -k1,1 > target/excluded.new
  mv target/excluded.new build/excluded.txt
done
