/*
 * Builds the main menu screen on top of a MenuActivity: it binds the menu views from the
 * activity's window, sizes them to the screen width, starts the animated ad button and requests
 * one ad into the ad strip. Every button sends its taps to OnCustomClick, which drops any tap that
 * comes within one second of the last accepted one. Accepted taps either start another screen or
 * call back into the activity. When an ad loads, its callback either resizes the photo area or
 * hides the top image, so the final layout depends on which kind of ad arrives.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.CustomLayoutAdvanced;
import com.AldaRen.TextOnPhoto.R;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements OnCustomClickListener {

    /**
     * Owning activity; it is the Context for intents, pixel conversion and ad requests, and the
     * target of the menu actions.
     */
    private MenuActivity menuActivity;

    @BindView(R.id.image_top)
    ImageView imageTop;
    @BindView(R.id.image_tutorial)
    ImageView imgTut;
    @BindView(R.id.image_setting)
    ImageView imgAppHot;
    @BindView(R.id.btnTextOnPhoto)
    ImageView btnTextOnPhoto;
    @BindView(R.id.btnMoreAppMenu)
    ImageView btnMoreAppMenu;
    @BindView(R.id.btnGalleryMenu)
    ImageView btnGalleryMenu;
    @BindView(R.id.btnPhotoEditorMenu)
    ImageView btnPhotoEditorMenu;
    @BindView(R.id.btnAds)
    ImageView btnAds;
    /**
     * Each call builds a new instance, which binds the views again, registers the tap listeners
     * again and requests another ad.
     */
    public static MenuNative handler(MenuActivity activity) {
        return new MenuNative(activity);
    }

    @BindView(R.id.layoutPhoto)
    FrameLayout layoutPhoto;
    @BindView(R.id.layout_menu_ads)
    LinearLayout layoutAds;

    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; one value is shared by every
     * button, so one tap blocks all of them for a second.
     */
    private long mLastClickTime = 0;

    private MenuNative(MenuActivity activity) {
        this.menuActivity = activity;
        // Binding must come first because every view field below stays null until it is filled
        // from the activity's decor view, so the activity's content view must already be set when
        // this constructor runs.
        ButterKnife.bind(this, menuActivity.getWindow().getDecorView());

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(imgTut, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(imgAppHot, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnTextOnPhoto, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnGalleryMenu, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnMoreAppMenu, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPhotoEditorMenu, this);

        // Scale views from a 720px-wide design to the screen width
        DisplayMetrics display = ExtraUtils.getDisplayInfo();
        int imgTopDefaultWidth = 720;
        int imgTopDefaultHeight = 433;
        int viewTopWidth = display.widthPixels;
        // Keeps the 720x433 aspect ratio; on a 1080px-wide screen the height is 1080*433/720 = 649
        // after integer division.
        int viewTopHeight = (viewTopWidth * imgTopDefaultHeight) / imgTopDefaultWidth;
        imageTop.getLayoutParams().width = viewTopWidth;
        imageTop.getLayoutParams().height = viewTopHeight;

        int iconTopDefaultWidth = 216;
        int iconTopDefaultHeight = 56;
        // Both top icons share one size scaled from 216 design pixels, with the height taken from
        // the scaled width; at 1080px width that gives 324 wide and 324*56/216 = 84 high.
        int iconTopWidth = (display.widthPixels * iconTopDefaultWidth) / imgTopDefaultWidth;
        int iconTopHeight = (iconTopWidth * iconTopDefaultHeight) / iconTopDefaultWidth;
        imgAppHot.getLayoutParams().width = iconTopWidth;
        imgAppHot.getLayoutParams().height = iconTopHeight;
        imgTut.getLayoutParams().width = iconTopWidth;
        imgTut.getLayoutParams().height = iconTopHeight;

        int goInDefaultWidth = 303;
        int goInDefaultHeight = 159;
        // The four large buttons share one size from the 303x159 design; at 1080px width the width
        // is 454 and the height 454*159/303 = 238, both truncated.
        int goInWidth = (display.widthPixels * goInDefaultWidth) / imgTopDefaultWidth;
        int goInHeight = (goInWidth * goInDefaultHeight) / goInDefaultWidth;
        btnTextOnPhoto.getLayoutParams().width = goInWidth;
        btnTextOnPhoto.getLayoutParams().height = goInHeight;

        btnGalleryMenu.getLayoutParams().width = goInWidth;
        btnGalleryMenu.getLayoutParams().height = goInHeight;

        btnMoreAppMenu.getLayoutParams().width = goInWidth;
        btnMoreAppMenu.getLayoutParams().height = goInHeight;

        btnPhotoEditorMenu.getLayoutParams().width = goInWidth;
        btnPhotoEditorMenu.getLayoutParams().height = goInHeight;

        btnAds.setImageResource(R.drawable.trigger_ads_menu);
        // The cast requires trigger_ads_menu to be an animation-list resource; the null check only
        // skips the animation when no drawable is set.
        AnimationDrawable drawable = (AnimationDrawable) btnAds.getDrawable();
        if (drawable != null) {
            drawable.setEnterFadeDuration(900);//duration of getting into the frame
            drawable.setExitFadeDuration(900);//duration of getting out the frame
            drawable.start();
        }

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnAds, this);

        // Runs last, after the views are bound and sized; its callbacks later change layoutPhoto's
        // height or imageTop's visibility.
        loadAds();


    }

    /**
     * Picks the ad kind from AdManager: either an advanced ad of 300dp height with one layout for
     * each of two networks, or otherwise a 250dp banner; both go into layoutAds under the
     * activity's keyManagerAdMain.
     */
    private void loadAds() {
        if (AdManager.getInstance().isAdvanced()) {

            AdManager.getInstance().createAdvancedAndAddView(menuActivity, layoutAds,
                    CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(menuActivity),
                    CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(menuActivity),
                    AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks networkName) {
                            // Only a load from the ADMOB network resizes layoutPhoto to 300dp in
                            // pixels; a load from any other network hides the top image instead.
                            if(networkName== AdNetworks.ADMOB){
                                int add_height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), menuActivity);
                                // The cast requires layoutPhoto's parent to be a LinearLayout;
                                // only the height is changed before the params are applied again.
                                ViewGroup.LayoutParams lp = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                                lp.height = add_height;
                                layoutPhoto.setLayoutParams(lp);
                            }else{
                                imageTop.setVisibility(View.GONE);
                            }
                        }

                        // Failure and close leave the layout exactly as the constructor sized it.
                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, menuActivity.keyManagerAdMain);

        } else {

            final AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(menuActivity, layoutAds, adSizeBanner, new OnAdsListener() {
                @Override
                public void OnLoaded(AdNetworks networkName) {
                    // A banner from any network sets layoutPhoto to the banner height, 250dp
                    // converted to pixels for this screen's density.
                    int add_height = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue(), menuActivity);
                    ViewGroup.LayoutParams lp = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                    lp.height = add_height;
                    layoutPhoto.setLayoutParams(lp);
                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {

                }
            }, menuActivity.keyManagerAdMain);

        }
    }

    /**
     * Returns false for a tap less than 1000 ms after the last accepted one; only accepted taps
     * move mLastClickTime, so holding a rapid series of taps still lets one through each second.
     */
    private boolean canTouch() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {

        // Checked before the id switch, so the one-second lockout applies to every button alike.
        if (!canTouch()) return;

        switch (v.getId()) {
            // The view bound to image_setting, held in the field imgAppHot, opens SettingActivity.
            case R.id.image_setting:

                Intent in = new Intent(menuActivity, SettingActivity.class);
                menuActivity.startActivity(in);

                break;
            case R.id.image_tutorial:

                menuActivity.showTutorial();

                break;
            case R.id.btnTextOnPhoto:

                menuActivity.nextMainActivity();

                break;
            case R.id.btnMoreAppMenu:

                UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);

                break;
            case R.id.btnGalleryMenu:

                // The gallery opens only when the read permission is already granted; otherwise
                // nothing opens on this tap; the grant comes back as REQUEST_CODE_NEXT_MY_PHOTO.
                if (UtilLib.getInstance().isPermissionAllow(menuActivity
                        , MenuActivity.REQUEST_CODE_NEXT_MY_PHOTO
                        , "android.permission.READ_EXTERNAL_STORAGE")) {

                    menuActivity.openMyPhoto();

                }

                break;
            case R.id.btnPhotoEditorMenu:
                UtilLib.getInstance().showDetailApp(menuActivity, "com.AldaRen.CatFace.PhotoEditor");
                break;
            // The animated ad button only toggles the activity's slide menu and loads no ad
            // itself.
            case R.id.btnAds:
                menuActivity.toggleSlideMenu();
                break;

        }
    }
}
