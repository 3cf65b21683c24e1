/*
 * Acts as the app's home screen: it restores the ad configuration when none is loaded, requests
 * permissions, starts the ad networks and interstitials, and creates hidden helper files. It also
 * fills a slide-out drawer with an ad slot and app suggestion lists. The two main actions, editing
 * a picked photo and opening saved photos, pass through the same interstitial gate. A pending
 * house full-banner dialog or a running InterstitialAdTimer skips the ad; otherwise an allowed ad
 * is shown and navigation waits for its close callback. The shared isShowFullAdHouse flag is set
 * when the launch dialog shows and is cleared on each navigation, which also restarts the timer.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.BuildConfig;
import com.AldaRen.TextOnPhoto.CustomAdsFor;
import com.AldaRen.TextOnPhoto.CustomLayoutAdvanced;
import com.AldaRen.TextOnPhoto.FirebaseConstants;
import com.AldaRen.TextOnPhoto.KeyAds;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.RequestCode;
import com.AldaRen.TextOnPhoto.SetupAdManagerForCustomAdvanced;
import com.AldaRen.TextOnPhoto.model.Data;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppHorizontalFragment;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.libmoreutil.menuleft.MenuLeftFull;
import com.pelnedor.activity.PickGalleryActivity;

import dg.admob.AdMobAdConfig;
import dg.facebook.FacebookAd;

import java.io.File;
import java.io.IOException;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IHandlerExtra;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MenuActivity extends BaseActivity implements OnCustomClickListener, View.OnClickListener {
    private static final String TAG = "MenuActivityNative";
    /**
     * Request code whose permission result sends onRequestPermissionsResult back into openMyPhoto.
     */
    public static final int REQUEST_CODE_NEXT_MY_PHOTO = 101;

    /**
     * Three per-instance keys built from the millisecond clock at creation plus a distinct suffix,
     * so the ads this instance registers with AdManager can be destroyed one by one in onDestroy;
     * the suffix keeps the three keys apart even though they share the same clock reading.
     */
    public final String keyManagerAdMenuLeft = System.currentTimeMillis() + "1";
    public final String keyManagerAdMain = System.currentTimeMillis() + "2";
    public final String keyManagerAdMain2 = System.currentTimeMillis() + "3";

    //region BIND_VIEW
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.text_action_bar_title)
    TextView textTitleMenuLeft;
    @BindView(R.id.text_ad_top)
    TextView txtAd;
    @BindView(R.id.btnBack)
    LinearLayout btnBackMenuLeft;
    @BindView(R.id.btnHome)
    TextView btnStoreMenuLeft;
    @BindView(R.id.root_title_bar)
    RelativeLayout root_title_bar;
    @BindView(R.id.layoutScrollMenuLeft)
    ScrollView layoutScrollMenuLeft;
    @BindView(R.id.txtMessageNetworkNotConnection)
    TextView txtMessageNetworkNotConnection;
    @BindView(R.id.layoutMenuLeft)
    LinearLayout layoutMenuLeft;
    @BindView(R.id.layoutAdMenuLeft)
    LinearLayout layoutAdMenuLeft;
    @BindView(R.id.layoutTextTitleMore)
    LinearLayout layoutTextTitleMore;
    //endregion

    private MoreAppFullBannerDialog appFullBannerDialog;

    /**
     * While true, openMyPhoto and gotoPhotoEditor skip the interstitial; gotoSavedPhoto and
     * nextToPhotoEditor reset it to false.
     */
    private boolean isShowFullAdHouse = false;
    private MoreAppHorizontalFragment layoutListMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Binding has to follow setContentView, because each bound view is looked up in the
        // inflated layout and a missing one fails the lookup.
        ButterKnife.bind(this);

        // Clears the FIRST_OPEN_APP preference every time this screen is created.
        SharePrefUtils.putBoolean("FIRST_OPEN_APP", false);
        // Only when no advertisement config is loaded yet: set the ad keys (the screens behind
        // read them), then rebuild the config from the JSON cached under CACHE_NAVIGATE_APP. A
        // blank cache skips the restore, and any parse or init failure is logged rather than
        // crashing the screen.
        if (AdManager.getInstance().getAdvertisement() == null) {
            L.d(TAG, "RESET_ADS_IF_ADS_NULL");
            initAds(null);
            String cacheAds = SharePrefUtils.getString("CACHE_NAVIGATE_APP", "");
            if (!ExtraUtils.isBlank(cacheAds)) {
                try {
                    Advertisement ads = new Gson().fromJson(cacheAds, Advertisement.class);
                    initAd(ads);
                } catch (Exception e) {
                    FirebaseUtils.logException(e);
                }
            }
        }
        MenuNative.handler(this);
        root_title_bar.setOnClickListener(this);
        // Results arrive in onRequestPermissionsResult, which creates the hidden files once
        // storage write is allowed.
        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);
        // The AdMob app id is chosen by the AdManager test flag.
        if (AdManager.getInstance().isTestAd()) {
            AdMobAdConfig.initAdMob(this, "YOUR_ADMOB_TEST_APP_ID");
        } else {
            AdMobAdConfig.initAdMob(this, KeyAds.ID_ADMOB);
        }
        AdManager.getInstance().initInterstitialAd(this);
        resetIndexStickerPage();
        // Called here and again once write permission is granted; createHideFile only prints an
        // IOException, so the later call covers a first launch without permission.
        createHideFolder();
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER = getPackageName() + ".fileprovider";
        addAdAdvancedMenuLeft();
        Bundle bundle = getIntent().getExtras();
        // A launching intent can request the house full-banner dialog; once it is shown,
        // isShowFullAdHouse makes the next gated action skip the interstitial.
        if (bundle != null && bundle.getBoolean("IS_SHOW_FULL_DIALOG_MY_ADS", false)) {
            Bundle data = new Bundle();
            data.putString("KEY_RELOAD", "ALL_REQUEST_MORE_APP");
            data.putSerializable("DEFAULT_ID", FirebaseConstants.getDefaultValues());
            appFullBannerDialog = MoreAppFullBannerDialog.newInstance(2, data);
            if (appFullBannerDialog != null) {
                isShowFullAdHouse = true;
                appFullBannerDialog.setListener(onCloseFullDialog);
                showDialog(appFullBannerDialog);
            }
        }

        // Both drawer buttons report their touches to OnCustomClick, not to onClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBackMenuLeft, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnStoreMenuLeft, this);
        // Stretches the drawer content to the full screen width.
        layoutMenuLeft.getLayoutParams().width = SCREEN.width;


        MenuLeftFull menuLeftFull = new MenuLeftFull(this, layoutMenuLeft, R.layout.item_recommended_menu_left,
                R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left);
        // The version code and Firebase keys are set before loadDataFromAPI so the load runs with
        // them in place.
        menuLeftFull.setCurrentVersionCode(BuildConfig.VERSION_CODE);
        menuLeftFull.setFirebaseKeys("ALL_REQUEST_MORE_APP", "TEXT_ON_PHOTO_REQUEST_CHECK_UPDATE_APP", FirebaseConstants.getDefaultValues());
        menuLeftFull.loadDataFromAPI();

        Bundle bundleTranslate = new Bundle();
        bundleTranslate.putInt("APP_COLOR", Color.BLACK);
        // On failure the title row above the more-apps strip is hidden. On success it is shown,
        // and the fragment's own title text is hidden, so only one title appears.
        layoutListMore = MoreAppHorizontalFragment.newInstance(bundleTranslate, new IHandlerExtra() {
            @Override
            public void onLoadFailed() {
                layoutTextTitleMore.setVisibility(View.GONE);
            }

            @Override
            public void doWork() {
                layoutTextTitleMore.setVisibility(View.VISIBLE);
                layoutListMore.getmTextMoreFrame().setTextColor(Color.BLACK);
                layoutListMore.getmTextMoreFrame().setVisibility(View.GONE);
                layoutListMore.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        addFragment(R.id.layoutListMore, layoutListMore, BackStack.NONE);
    }

    /**
     * Ensures the temp-photo and share folders exist, each with its HIDE_FOLDER_* file.
     */
    private void createHideFolder() {
        // folder temp
        createHideFile(AppConst.TEMP_PHOTO, AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createHideFile(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.HIDE_FOLDER_SHARE);
    }

    private void addAdAdvancedMenuLeft() {
        // Requests a 300dp advanced ad into the drawer slot under keyManagerAdMenuLeft; only an
        // AdMob fill fixes the slot height to 300dp converted to pixels.
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAdMenuLeft, CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this), CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this), AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
            @Override
            public void OnCloseAds() {

            }

            @Override
            public void OnLoaded(AdNetworks adNetwork) {
                if (adNetwork == AdNetworks.ADMOB) {
                    int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), MenuActivity.this);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutAdMenuLeft.getLayoutParams();
                    layoutParams.height = height;
                    layoutAdMenuLeft.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void OnLoadFail() {

            }
        }, keyManagerAdMenuLeft);
        // INVISIBLE rather than GONE, so these views still keep their space in the title bar
        // layout.
        textTitleMenuLeft.setVisibility(View.INVISIBLE);
        btnStoreMenuLeft.setVisibility(View.INVISIBLE);
        txtAd.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates folderName if needed, then creates fileName as an empty file when it is absent; an
     * existing file is left as it is, and an IOException is only printed.
     */
    private void createHideFile(String folderName, String fileName) {
        ExtraUtils.createFolder(folderName);
        File createFile = new File(fileName);
        if (!createFile.exists()) {
            try {
                createFile.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Releases the Facebook interstitial and resets the shared interstitial timer before
     * finishing.
     */
    private void exitApp() {
        FacebookAd.getInstance().destroyFullAds();
        InterstitialAdTimer.getInstance().resetTime();
        finish();
    }

    /**
     * Used both by the drawer back button and by onBackPressed.
     */
    public void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void resetIndexStickerPage() {
        // Stores page index 0 in preferences each time this screen is created.
        SharePrefUtils.putInt("STICKER_INDEX_PAGE", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {

    }

    private void showFullAdsNoAction() {
        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
            @Override
            public void OnCloseAds() {

            }

            @Override
            public void OnLoaded(AdNetworks adNetwork) {

            }

            @Override
            public void OnLoadFail() {

            }
        });
    }

    /**
     * Without a network connection the gallery opens directly. With one, a pending house dialog or
     * a running timer also skips the ad. Otherwise the ad is shown only if the timer allows it,
     * and the gallery then opens only from OnCloseAds. The loading indicator is hidden first on
     * every path.
     */
    public void openMyPhoto() {
        if (UtilLib.getInstance().haveNetworkConnection(this)) {
            UtilLib.getInstance().hideLoading();
            if (isShowFullAdHouse) {
                gotoSavedPhoto();
            } else {
                if (InterstitialAdTimer.getInstance().isRunning()) {
                    gotoSavedPhoto();
                } else {
                    if (InterstitialAdTimer.getInstance().canbeShown()) {
                        showFullAd(new OnAdsListener() {
                            @Override
                            public void OnCloseAds() {
                                gotoSavedPhoto();
                            }

                            @Override
                            public void OnLoaded(AdNetworks adNetwork) {
                            }

                            @Override
                            public void OnLoadFail() {
                            }
                        });
                    } else {
                        gotoSavedPhoto();
                    }
                }

            }

        } else {
            UtilLib.getInstance().hideLoading();
            gotoSavedPhoto();
        }

    }

    /**
     * Only a Facebook interstitial is delayed by AppConst.FACEBOOK_FULL_DELAY, and its loading
     * dialog is dismissed just before the ad shows; other networks show at once. The caller's
     * listener is passed through, so its OnCloseAds still drives navigation.
     */
    public void showFullAd(final OnAdsListener onAdsListener) {
        if (AdManager.getInstance().isShowInterstitialFacebook()) {
            // show a short loading dialog before the Facebook interstitial
            final AlertDialog dialog = DialogFullAD.showLoadingDialog(this);
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    DialogFullAD.dismissDialog(MenuActivity.this, dialog);
                    AdManager.getInstance().showInterstitialAd(onAdsListener);
                }
            }, AppConst.FACEBOOK_FULL_DELAY);
        } else {
            AdManager.getInstance().showInterstitialAd(onAdsListener);
        }
    }

    /**
     * Starting the timer here means the next gated action, while the timer is running, skips the
     * interstitial.
     */
    private void gotoSavedPhoto() {
        isShowFullAdHouse = false;
        InterstitialAdTimer.getInstance().start();
        Intent toMyPhoto = new Intent(MenuActivity.this, PhotoGalleryActivity.class);
        startActivity(toMyPhoto);
    }

    /**
     * For any request code, granted write permission creates the hidden files. For
     * REQUEST_CODE_NEXT_MY_PHOTO, granted read permission continues to openMyPhoto. A denial shows
     * the deny dialog while the system still allows a rationale; otherwise it opens the app
     * settings, which is the only route left after a permanent denial.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            createHideFolder();
        }
        switch (requestCode) {

            case REQUEST_CODE_NEXT_MY_PHOTO:
                if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openMyPhoto();
                } else {
                    if (this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        UtilLib.getInstance().showDenyDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_NEXT_MY_PHOTO, false);

                    } else {
                        UtilLib.getInstance().openAppSettings(this, true);
                    }
                }
                break;
        }
    }

    /**
     * An open drawer is only closed. Otherwise the exit suggestion dialog shows when no
     * full-banner dialog was created or that dialog reports isBack(); a created dialog whose
     * isBack() is false exits at once.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            toggleSlideMenu();
        } else {
            if (appFullBannerDialog != null && appFullBannerDialog.isBack()) {
                showDialogBack();
            } else if (appFullBannerDialog == null) {
                showDialogBack();
            } else {
                exitApp();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through onBackClick: onExit dismisses it
     * and exits, and onCancel only dismisses it.
     */
    private void showDialogBack() {
        Bundle data = new Bundle();
        data.putString("KEY_RELOAD", "ALL_REQUEST_MORE_APP");
        data.putSerializable("DEFAULT_ID", FirebaseConstants.getDefaultValues());
        mDialogBack = MoreAppSuggestDialog.newInstance(data);
        mDialogBack.setListener(onBackClick);
        mDialogBack.setCancelable(false);
        showDialog(mDialogBack);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        if (v.getId() == R.id.btnBack) {
            toggleSlideMenu();
        } else if (v.getId() == R.id.btnHome) {
            // Opens the store listing named by AppConst.NAME_STORE.
            UtilLib.getInstance().nextMyListAppOnGooglePlay(this, AppConst.NAME_STORE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys each ad registered under this instance's keys.
        AdManager.getInstance().destroy(keyManagerAdMain);
        AdManager.getInstance().destroy(keyManagerAdMain2);
        AdManager.getInstance().destroy(keyManagerAdMenuLeft);
    }

    public void showTutorial() {
        Intent intent = new Intent(this, IntroActivity.class);
        // NO_HISTORY keeps the intro screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("TUTORIAL_DIALOG", true);
        startActivity(intent);
    }

    /**
     * Replaced on each showDialogBack call; the callbacks below dismiss the instance shown most
     * recently.
     */
    private MoreAppSuggestDialog mDialogBack;

    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
            }
            exitApp();
        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
            }
        }

        @Override
        public void onDownload(String url, String appName) {
        }
    };

    /**
     * A download choice dismisses the launch full-banner dialog; a close choice does nothing here.
     */
    private MoreAppFullBannerDialog.OnClickDialog onCloseFullDialog = new MoreAppFullBannerDialog.OnClickDialog() {
        @Override
        public void onDownload(String url, String appName) {
            if (appFullBannerDialog != null) {
                appFullBannerDialog.dismiss();
            }
        }

        @Override
        public void onClose() {
        }
    };


    @Override
    public void onClick(View v) {
    }

    /**
     * Returns null when STATUS_DATA is empty or absent; otherwise Gson parses it, and malformed
     * JSON surfaces as a Gson exception.
     */
    private Data loadDataFromJson() {
        String json = SharePrefUtils.getString("STATUS_DATA", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, Data.class);
        }
        return null;
    }

    /**
     * Sets AdManager's custom ads for all screens, paints the mainView of three AdMob ad views
     * with color_background_ads_facebook, then opens the picker under RequestCode.PICK_IMAGE.
     * onActivityResult hands the picked path on to gotoPhotoEditor.
     */
    public void nextMainActivity() {
        SetupAdManagerForCustomAdvanced.setCustomAdsFor(MenuActivity.this, CustomAdsFor.ALL);
        final int color = ExtraUtils.getColor(MenuActivity.this, R.color.color_background_ads_facebook);
        LinearLayout mainViewBg = AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category().findViewById(R.id.mainView);
        mainViewBg.setBackgroundColor(color);
        mainViewBg = AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Detail().findViewById(R.id.mainView);
        mainViewBg.setBackgroundColor(color);
        mainViewBg = AdManager.getInstance().getAdViewAdMob100dpForSticker().findViewById(R.id.mainView);
        mainViewBg.setBackgroundColor(color);
        startActivityForResult(new Intent(this, PickGalleryActivity.class), RequestCode.PICK_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with PICK_IMAGE is handled, reading the path from KEY_PATH_IMAGE_RESULT;
        // a cancelled pick or any other code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCode.PICK_IMAGE:
                    Bundle bundlePhoto = data.getExtras();
                    final String path = bundlePhoto.getString("KEY_PATH_IMAGE_RESULT");
                    gotoPhotoEditor(path);
                    break;

            }
        }
    }

    /**
     * Same gate as openMyPhoto, without the network check or the loading indicator: a pending
     * house dialog or a running timer goes straight on, and otherwise an allowed interstitial
     * defers navigation to OnCloseAds.
     */
    private void gotoPhotoEditor(final String path) {
        if (isShowFullAdHouse) {
            nextToPhotoEditor(path);
        } else {
            if (InterstitialAdTimer.getInstance().isRunning()) {
                nextToPhotoEditor(path);
            } else {
                if (InterstitialAdTimer.getInstance().canbeShown()) {
                    showFullAd(new OnAdsListener() {
                        @Override
                        public void OnCloseAds() {
                            nextToPhotoEditor(path);
                        }

                        @Override
                        public void OnLoaded(AdNetworks adNetworks) {

                        }

                        @Override
                        public void OnLoadFail() {

                        }
                    });
                } else {
                    nextToPhotoEditor(path);
                }
            }

        }
    }

    /**
     * Sends the picked path as KEY_PATH_BACKGROUND; like gotoSavedPhoto, it clears the house flag
     * and restarts the timer.
     */
    private void nextToPhotoEditor(String path) {
        isShowFullAdHouse = false;
        InterstitialAdTimer.getInstance().start();
        Intent intent = new Intent(MenuActivity.this, PhotoEditorActivity.class);
        intent.putExtra("KEY_PATH_BACKGROUND", path);
        startActivity(intent);
    }

}
