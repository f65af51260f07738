#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied to target/aar, puts their classes on the
# class path (target/classes, or target/test-classes for androidx.test) and makes R with aapt
# from the app's resources and theirs.
set -euo pipefail
framework_res="$1"
out=target/aar-unpacked
rm -rf "$out"
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aar/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$out/$name"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		case "$name" in
			androidx.test*) unzip -q -o "$dir/classes.jar" -d target/test-classes ;;
			*) unzip -q -o "$dir/classes.jar" -d target/classes ;;
		esac
	fi
	case "$name" in
		androidx.test*) continue ;;
	esac
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
	-I "$framework_res" --extra-packages "$extra" -F target/resources.ap_
