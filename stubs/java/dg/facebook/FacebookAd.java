// Stand-in for dg.facebook.FacebookAd (ad library, not served): a plain stand-in; no Facebook ad
// is loaded, so there is nothing to destroy.
package dg.facebook;

public class FacebookAd {

    private static FacebookAd sInstance;

    public static FacebookAd getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookAd();
        }
        return sInstance;
    }

    public void destroyFullAds() {
    }
}
