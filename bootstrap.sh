#!/usr/bin/env bash
# Fetches and unpacks the AARs that pom.xml names by systemPath (Maven puts no AAR on a class path),
# then compiles the app's resources with Debian's aapt together with the AARs' res, writing the R
# classes of the app and of each library, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aars $T/aar
coords=$(grep -o '{aar.dir}/[^/]*__[^/]*/classes.jar' pom.xml | sed 's#{aar.dir}/\(.*\)/classes.jar#\1#' | sort -u)
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
  for c in $coords; do
    IFS=' ' read -r g a v <<< "${c//__/ }"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > $T/aars/pom.xml
mvn -B -q -f $T/aars/pom.xml dependency:copy-dependencies -Dmdep.useRepositoryLayout=true -DoutputDirectory=files
for c in $coords; do
  IFS=' ' read -r g a v <<< "${c//__/ }"
  [ -f "$T/aar/$c/classes.jar" ] || unzip -oq "$T/aars/files/${g//.//}/$a/$v/$a-$v.aar" -d "$T/aar/$c"
done

# Resources: the app's res, then each library's (the androidx ones are on the class path only).
res=(-S src/main/res) pkgs=()
for d in $T/aar/*/; do
  case "$d" in */androidx.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
gen=$T/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
