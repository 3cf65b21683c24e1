// Stand-in for dg.admob.AdMobAd (ad library, not served): a plain stand-in; no AdMob ad is shown.
package dg.admob;

public class AdMobAd {

    private static AdMobAd sInstance;

    private boolean isShow;

    public static AdMobAd getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobAd();
        }
        return sInstance;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
