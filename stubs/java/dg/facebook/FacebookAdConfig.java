// Stand-in for dg.facebook.FacebookAdConfig (ad library, not served): the app never runs in the
// Facebook ad process.
package dg.facebook;

import android.content.Context;

public class FacebookAdConfig {

    public static boolean isInAdProcess(Context context) {
        return false;
    }
}
