/*
 * A shared base for the app's activities. It makes the window full screen and sets up the ad
 * manager singleton with AdMob and Facebook keys. It can later replace those Facebook keys with
 * ones sent by the server in an Advertisement. It also hands out REST service clients and sends
 * every fragment add, replace, remove or pop through operatorTransaction, which tags each fragment
 * by its class's simple name. initAds must run before initAd, because initAd reads the
 * KeyAdParameter that initAds stores and calls methods on it.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.AldaRen.TextOnPhoto.KeyAds;
import com.AldaRen.TextOnPhoto.StatusService;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.RestClient;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdConfig;
import dg.facebook.OnFacebookStackLoadListener;

import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;
import mylibsutil.util.ViewUtils;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    /**
     * With NONE, operatorTransaction commits an empty transaction, apart from the optional
     * back-stack entry, unless a pop was requested.
     */
    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }

    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }

    // Activity life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content view exists, so this runs here,
        // before a subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SCREEN.init(this);
    }

    /**
     * Builds the ad configuration from scratch: clears the manager, sets its flags and keys,
     * starts AdMob, then starts loading the Facebook ad stack.
     */
    protected void initAds(OnFacebookStackLoadListener listener){
        KeyAds.init(this);
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);

        AdMobAd.getInstance().setIsShow(true);
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        // Each ad key set is chosen by isTestAd(), so the flag set just above decides between the
        // fixed literal IDs and the KeyAds constants.
        if (AdManager.getInstance().isTestAd()){
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
            keyAdMobParameter.setKEY_ADMOB_REWARD("ca-app-pub-3940256099942544/5224354917");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER(KeyAds.KEY_ADMOB_BANNER);
            keyAdMobParameter.setKEY_ADMOB_FULL(KeyAds.KEY_ADMOB_FULL_BANNER);
            keyAdMobParameter.setKEY_ADMOB_ADVANCED(KeyAds.KEY_ADMOB_ADVANCED);
            keyAdMobParameter.setKEY_ADMOB_REWARD(KeyAds.KEY_ADMOB_VIDEO_REWARDED);
        }

        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()){
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_REWARD("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(KeyAds.KEY_FACEBOOK_BANNER);
            keyFacebookParameter.setKEY_FACEBOOK_FULL(KeyAds.KEY_FACEBOOK_FULL);
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(KeyAds.KEY_FACEBOOK_NATIVE);
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(KeyAds.KEY_FACEBOOK_REWARDED);
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
        }

        // The AdMob and Facebook key sets are joined into one parameter object, which the manager
        // holds from here on and initAd reads back.
        KeyAdParameter keyAdParameter = new KeyAdParameter(keyAdMobParameter, keyFacebookParameter);
        AdManager.getInstance().setKeyAdParameter(keyAdParameter);

        AdManager.getInstance().setShowFull(true);

        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);

        // The AdMob app ID follows the same test flag as the unit keys.
        if (AdManager.getInstance().isTestAd()){
            AdMobAdConfig.initAdMob(this, /*ADMOB_ADMOB_APP_ID*/ "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobAdConfig.initAdMob(this, KeyAds.ID_ADMOB);
        }

        // Both calls ask for a stack of 3; the listener is passed only when it is non-null.
        if (listener != null){
            AdManager.getInstance().loadingFacebookAdStack(this, 3, listener);
        } else {
            AdManager.getInstance().loadingFacebookAdStack(this, 3);
        }
    }

    /**
     * Applies Facebook keys from the server. The advertisement is stored on the manager first, so
     * a null advertisement still replaces any earlier one before the early return.
     */
    protected void initAd(Advertisement advertisement){
        AdManager.getInstance().setAdvertisement(advertisement);

        if (advertisement == null) return;

        // In test mode the configured keys stay as they are.
        if (AdManager.getInstance().isTestAd()) return;

        final KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        final KeyFacebookParameter keyFacebookParameter = keyAdParameter.getKeyFacebookParameter();

        // Each server key is compared with the KeyAds default, not with the value currently held.
        // The native banner key is never checked here.
        final boolean isFbBannerChanged = isAdsChanged(advertisement.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER);
        final boolean isFbFullChanged = isAdsChanged(advertisement.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL);
        final boolean isFbNativeChanged = isAdsChanged(advertisement.getFbAdsNative(), KeyAds.KEY_FACEBOOK_NATIVE);
        final boolean isFbRewardedChanged = isAdsChanged(advertisement.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED);
        boolean isFbAdDataNew = false;
        if (isFbBannerChanged){
            isFbAdDataNew = true;
            L.d(TAG, "FACEBOOK [KEY BANNER]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(advertisement.getFbAdsBanner());
        }
        if (isFbFullChanged){
            isFbAdDataNew = true;
            L.d(TAG, "FACEBOOK [KEY FULL]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_FULL(advertisement.getFbAdsFull());
        }
        if (isFbNativeChanged){
            isFbAdDataNew = true;
            L.d(TAG, "FACEBOOK [KEY NATIVE]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(advertisement.getFbAdsNative());
        }
        if (isFbRewardedChanged){
            isFbAdDataNew = true;
            L.d(TAG, "FACEBOOK [KEY REWARDED]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(advertisement.getFbAdsRewarded());
        }

        // The Facebook object has already been changed through its setters. It is set again inside
        // a fresh KeyAdParameter, with the AdMob keys kept, only when at least one key changed.
        if (isFbAdDataNew) {
            L.d(TAG, "FACEBOOK: RESET KEYS...");
            AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), keyFacebookParameter));
        }
    }

    /**
     * True only for a non-blank key that differs from the default. For example, ("abc", "def")
     * gives true, while ("", "def") and ("def", "def") give false.
     */
    private boolean isAdsChanged(String keyAds, String defaultKey){
        return !ExtraUtils.isBlank(keyAds) && !keyAds.equals(defaultKey) ;
    }

    /**
     * Returns only the language code of the default locale, such as "en", without the country.
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * The cast depends on RestClient returning a service built for the StatusService class given
     * to it.
     */
    public StatusService getStatusService(){
        return (StatusService) RestClient.getInstance(StatusService.class).getCustomService();
    }


    // FRAGMENT METHOD
    public void popFragment(Fragment fragment){
        // The parent id 0 is ignored, because the pop path returns before any container id is
        // used.
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        // android.R.id.content is the activity's root content container.
        addFragment(android.R.id.content, fragment, backStack);
    }
    
    public void addFragment(int parentId, Fragment fragment, BackStack backStack) {
        // Despite its name, this replaces whatever is already in the container rather than adding
        // next to it.
        operatorTransaction(parentId, fragment, Transaction.REPLACE, backStack);
    }

    public void showDialog(DialogFragment dialog) {
        if (dialog == null)
            return;

        try {
            // Dialogs are tagged with the canonical class name, unlike the simple name from
            // generateTag, so getFragment(generateTag(...)) will not find them.
            dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
        } catch (IllegalStateException e) {
            // show() throws IllegalStateException if the activity's state is already saved; here
            // the dialog is then just not shown.
            e.printStackTrace();
        }
    }

    public Fragment getFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
    
    public String generateTag(Class<? extends Fragment> fragment) {
        // Two fragment classes with the same simple name in different packages get the same tag,
        // and so share back-stack entries and lookups.
        return fragment.getSimpleName();
    }


    /**
     * One routine runs every fragment operation. The tag comes from the fragment's class, and a
     * pop request wins over any Transaction value.
     */
    public void operatorTransaction(int parentId, Fragment fragment, Transaction transact, BackStack backStack) {
        final FragmentManager fm = getSupportFragmentManager();
        final String tag = generateTag(fragment.getClass());

        if (backStack == BackStack.POP_BACK_STACK) {
            // Flag 0 pops the entries above the one named tag but keeps that entry.
            // executePendingTransactions makes the pop finish before this method returns.
            fm.popBackStack(tag, 0);
            fm.executePendingTransactions();
            return;
        }

        final FragmentTransaction ft = fm.beginTransaction();

        switch (transact) {
            case ADD:
                ft.add(parentId, fragment, tag);
                break;

            case REMOVE:
                ft.remove(fragment);
                break;

            case REPLACE:
                ft.replace(parentId, fragment, tag);
                break;

            default:
                break;
        }
        if (backStack == BackStack.ADD_TO_BACK_STACK) {
            // The back-stack entry uses the same tag, so popFragment with a fragment of this class
            // can come back to it later.
            ft.addToBackStack(tag);
        }

        // This lets a commit after onSaveInstanceState go through without an exception, though the
        // change may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics tracker is sent each time any subclass activity resumes.
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    @Override
    protected void onDestroy() {
        // View references are cleared before the superclass tears the activity down.
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }
}
