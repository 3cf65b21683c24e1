// Stand-in for dg.admob.AdMobAdConfig (ad library, not served): a plain stand-in; AdMob is not
// started.
package dg.admob;

import android.content.Context;

public class AdMobAdConfig {

    public static void initAdMob(Context context, String appId) {
    }
}
