# Writes R for the app, its three library packages and each AAR's package, and the resource table
# that Robolectric reads. Run by Maven in generate-sources.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=""; pk="com.piclistphotofromgallery:com.privoza.libpackfonts:com.renrenix:com.libsticker:com.github.paolorotolo.appintro"
# aapt 1 knows no manifest placeholders: the merged manifest gets the application id written in
sed 's/${applicationId}/com.AldaRen.TextOnPhoto/g' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
for a in $T/aars/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; unzip -qo $a -d $T/aar/$n; done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  [ -d $d/res ] && res="$res -S $d/res"
  [ -f $d/AndroidManifest.xml ] && p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk="$pk:$p"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M $T/AndroidManifest.xml -S src/main/res -S stubs/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pk -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$(pwd)/$T/resources.ap_" "$(pwd)/$T/AndroidManifest.xml" "$(pwd)/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
