#!/bin/bash
# Unpacks AARs into target/classes and makes R.java and target/res.ap_ with Debian's aapt (see android-build.md).
set -e
T=target; R=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
APP=com.valdevex.sendo.app
rm -rf $T/aar $T/res $R $T/lstar; mkdir -p $T/classes $T/res $T/assets $R $T/lstar/res/values
fix() { # copy res dir $1 to $2, rewritten for aapt v1
  cp -r "$1" "$2"
  if [ -d "$2/navigation" ]; then mkdir -p "$2/xml"; mv "$2"/navigation/* "$2/xml/"; rmdir "$2/navigation"; fi
  find "$2" -name '*.xml' -path '*/values*' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*")[^/>]*format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
  find "$2" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
  find "$2" -name '*.xml' -exec sed -i 's/@navigation\//@xml\//g' {} +
}
fix src/main/res $T/res/app; S=(-S $T/res/app); PKGS=()
for a in $T/dependency/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo "$a" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && fix $d/res $T/res/$n && S+=(-S $T/res/$n)
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $T/lstar/res/values/attrs.xml
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A $T/assets -J $R -F $T/res.ap_ -I $T/lstar.apk -I $FW
F=$R/${APP//.//}/R.java
sed -i "s/ final / /" $F
sed -i 's/^}$/public static class navigation extends xml {}\n}/' $F
C=$(sed -n 's/^ *public static class \([a-z]*\) .*/\1/p' $F | grep -v navigation)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx $APP); do
  mkdir -p $R/${p//.//}
  { echo "package $p; public final class R {"; for c in $C navigation; do echo "public static class $c extends $APP.R.$c {}"; done; echo "}"; } > $R/${p//.//}/R.java
done
