// Stand-in for lib.bazookastudio.admanager.AdManager (ad manager library, not served): a plain
// stand-in that shows no ad. Banners and native ads add nothing and report OnLoadFail; an
// interstitial "closes" at once (OnCloseAds), so the navigation behind it runs.
package lib.bazookastudio.admanager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import dg.facebook.OnFacebookStackLoadListener;
import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;

public class AdManager {

    private static AdManager sInstance;

    private boolean testAd, advanced, showFull, showAdvanced, showBanner;
    private KeyAdParameter keyAdParameter;
    private Object advertisement;
    private UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Detail, adViewAdMob100dpForLibPicImage_Category,
            adViewAdMob100dpForSticker;
    private RelativeLayout adViewFacebook100dpForLibPicImage_Detail, adViewFacebook100dpForLibPicImage_Category,
            adViewFacebook100dpForSticker;

    public static AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public static void clear() {
        sInstance = null;
    }

    public boolean isTestAd() { return testAd; }
    public void setTestAd(boolean testAd) { this.testAd = testAd; }
    public boolean isAdvanced() { return advanced; }
    public void setAdvanced(boolean advanced) { this.advanced = advanced; }
    public void setShowFull(boolean showFull) { this.showFull = showFull; }
    public void setShowAdvanced(boolean showAdvanced) { this.showAdvanced = showAdvanced; }
    public void setShowBanner(boolean showBanner) { this.showBanner = showBanner; }
    public KeyAdParameter getKeyAdParameter() { return keyAdParameter; }
    public void setKeyAdParameter(KeyAdParameter keyAdParameter) { this.keyAdParameter = keyAdParameter; }
    public Object getAdvertisement() { return advertisement; }
    public void setAdvertisement(Object advertisement) { this.advertisement = advertisement; }

    public UnifiedNativeAdView getAdViewAdMob100dpForLibPicImage_Detail() { return adViewAdMob100dpForLibPicImage_Detail; }
    public void setAdViewAdMob100dpForLibPicImage_Detail(UnifiedNativeAdView v) { adViewAdMob100dpForLibPicImage_Detail = v; }
    public UnifiedNativeAdView getAdViewAdMob100dpForLibPicImage_Category() { return adViewAdMob100dpForLibPicImage_Category; }
    public void setAdViewAdMob100dpForLibPicImage_Category(UnifiedNativeAdView v) { adViewAdMob100dpForLibPicImage_Category = v; }
    public UnifiedNativeAdView getAdViewAdMob100dpForSticker() { return adViewAdMob100dpForSticker; }
    public void setAdViewAdMob100dpForSticker(UnifiedNativeAdView v) { adViewAdMob100dpForSticker = v; }
    public void setAdViewFacebook100dpForLibPicImage_Detail(RelativeLayout v) { adViewFacebook100dpForLibPicImage_Detail = v; }
    public RelativeLayout getAdViewFacebook100dpForLibPicImage_Category() { return adViewFacebook100dpForLibPicImage_Category; }
    public void setAdViewFacebook100dpForLibPicImage_Category(RelativeLayout v) { adViewFacebook100dpForLibPicImage_Category = v; }
    public void setAdViewFacebook100dpForSticker(RelativeLayout v) { adViewFacebook100dpForSticker = v; }

    public void loadingFacebookAdStack(Context context, int size) {
    }

    public void loadingFacebookAdStack(Context context, int size, OnFacebookStackLoadListener listener) {
    }

    public void initInterstitialAd(Context context) {
    }

    /** No Facebook interstitial is ever loaded, so callers take the path without a delay. */
    public boolean isShowInterstitialFacebook() {
        return false;
    }

    /** No ad is shown: the listener's close callback runs at once. */
    public void showInterstitialAd(OnAdsListener listener) {
        if (listener != null) {
            listener.OnCloseAds();
        }
    }

    public void createBanner(Context context, ViewGroup container, AdSizeBanner size, String key) {
    }

    public void createBanner(Context context, ViewGroup container, AdSizeBanner size, OnAdsListener listener, String key) {
        if (listener != null) {
            listener.OnLoadFail();
        }
    }

    public void createAdvancedAndAddView(Context context, ViewGroup container, UnifiedNativeAdView adMobView,
                                         RelativeLayout facebookView, AdSizeAdvanced size, OnAdsListener listener, String key) {
        if (listener != null) {
            listener.OnLoadFail();
        }
    }

    public void destroy(String key) {
    }
}
