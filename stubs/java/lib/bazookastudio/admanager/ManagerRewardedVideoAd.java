// Stand-in for lib.bazookastudio.admanager.ManagerRewardedVideoAd (ad manager library, not served):
// a plain stand-in that plays no video. Showing a rewarded video reports it loaded, shown and
// rewarded at once, so the unlock or download behind it runs.
package lib.bazookastudio.admanager;

import android.content.Context;

public class ManagerRewardedVideoAd {

    private static ManagerRewardedVideoAd sInstance;

    private Context context;

    public static ManagerRewardedVideoAd getInstance() {
        if (sInstance == null) {
            sInstance = new ManagerRewardedVideoAd();
        }
        return sInstance;
    }

    public ManagerRewardedVideoAd init(Context context, String adMobKey, String facebookKey, boolean isTest) {
        this.context = context;
        return this;
    }

    public boolean isContextNull() {
        return context == null;
    }

    public void startLoadingAds() {
    }

    public void showRewardedVideo(MyRewardedVideoAdListenerShorted listener) {
        listener.onAdLoaded();
        listener.onAdShowed();
        listener.onRewarded();
    }

    public void onDestroy(Context context) {
        if (this.context == context) {
            this.context = null;
        }
    }
}
