// Stand-in for dg.admob.AdMobAdvanced (ad library, not served): a plain stand-in; a native ad adds
// nothing to its container and reports OnAdLoadFail.
package dg.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import mylibsutil.AdSizeAdvanced;

public class AdMobAdvanced {

    private static AdMobAdvanced sInstance;

    public static AdMobAdvanced getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobAdvanced();
        }
        return sInstance;
    }

    public void reloadAdsAppInstall(Context context, String key, AdSizeAdvanced size, ViewGroup container,
                                    UnifiedNativeAdView adView, OnAppInstallListener listener, View facebookView,
                                    String keyManager) {
        if (listener != null) {
            listener.OnAdLoadFail("no ad");
        }
    }
}
