/*
 * Full-screen activity for choosing an image from a pager of categories and returning its path to
 * the caller. onCreate wires the pager and tab indicator, then after the first layout it shows a
 * one-time tutorial bubble unless its preference flag is already stored. Activity results,
 * permission results and back presses are passed to the adapter's PickMyImageFragment.
 * pickImageDoneWithADs is the exit path: it may show an interstitial ad first, and each route ends
 * in finishActivityWithPathResult, which restarts the ad timer and returns the path under
 * KEY_PATH_IMAGE_RESULT with RESULT_OK.
 */
package com.pelnedor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelnedor.Constants;
import com.pelnedor.adapter.CategoryPagerAdapter;
import com.pelnedor.customview.CustomTabPageIndicator;
import com.pelnedor.fragment.PickMyImageFragment;
import com.piclistphotofromgallery.R;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PickGalleryActivity extends FragmentActivity implements OnCustomClickListener {
    private final String TAG = PickGalleryActivity.class.getSimpleName(); //NON-NLS

    /**
     * Each key gets the creation time in milliseconds as a prefix, so every activity instance has
     * its own ad-manager keys. onDestroy releases all three.
     */
    public final String keyManagerAdCategory = System.currentTimeMillis() + "0031";//NON-NLS
    public final String keyManagerAdDetail = System.currentTimeMillis() + "9232";//NON-NLS
    public final String keyManagerStoreImage = System.currentTimeMillis() + "322";//NON-NLS

    private PickMyImageFragment pickMyImageFragment;

    private LinearLayout rootTitle;
    private ImageView btnBackTitleTextOnPhoto;
    private CategoryPagerAdapter categoryPagerAdapter;
    private ViewPager mViewPager;
    private CustomTabPageIndicator mTabPageIndicator;
    private LinearLayout rootTut;

    /**
     * Read from the launching intent's KEY_SHOW_FULL_AD_ON_RESULT extra. It stays false when the
     * intent carries no extras.
     */
    private boolean isShowAdFull = false;


    public final static String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT";
    public final static String KEY_SHOW_FULL_AD_ON_RESULT = "SHOW_FULL_AD_ON_RESULT";
    public final static int ACTION_PICK_IMAGE = 1;
    /**
     * Milliseconds the loading dialog stays up before the Facebook-route interstitial is
     * requested.
     */
    public static int FACEBOOK_DELAY_TIME = 800;

    @Override
    @SuppressLint("LongLogTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pick_photo_for_text_on_photo_activity);
        T.init(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isShowAdFull = bundle.getBoolean(KEY_SHOW_FULL_AD_ON_RESULT, false);
        }
        rootTitle = findViewById(R.id.root_title_pick_gallery_text_on_photo);
        btnBackTitleTextOnPhoto = findViewById(R.id.btnBackTitleTextOnPhoto);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBackTitleTextOnPhoto, this);

        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(),
                PickGalleryActivity.this);
        mViewPager = findViewById(R.id.viewPager);
        mTabPageIndicator = findViewById(R.id.tab_choose_img_indicator);
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(0, 0, 0, 0);
        mViewPager.setPageMargin(0);
        mViewPager.setPageMarginDrawable(new ColorDrawable(Color.TRANSPARENT));
        mViewPager.setAdapter(categoryPagerAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        // The title bar's size is only known after layout, so the tutorial is positioned from this
        // callback. It waits 300 ms and runs only if the seen flag has not been stored.
        rootTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UtilLib.getInstance().handlerDelay(new IHandler() {
                    @Override
                    public void doWork() {
                        if (!SharePrefUtils.getBoolean(Constants.KEY_IS_SHOW_TUT_ON_PIC_IMG, false)) {
                            showTutView(rootTitle.getWidth(), rootTitle.getHeight());
                        }
                    }
                }, 300);
                ExtraUtils.removeGlobalOnLayoutListener(mTabPageIndicator, this);
            }
        });
    }

    /**
     * Shows the overlay below the title bar by padding its top by the title height. Each of the
     * three click targets hides it and stores the seen flag. The stock-image button also switches
     * the pager to page 1.
     */
    private void showTutView(int rootTitleWidth, int rootTitleHeight) {
        rootTut = findViewById(R.id.root_bubble_talk);
        rootTut.setPadding(0, rootTitleHeight, 0, 0);
        rootTut.setVisibility(View.VISIBLE);

        TextView buttonTutMyImg = findViewById(R.id.button_tut_my_img);
        TextView buttonTutStockImg = findViewById(R.id.button_tut_stock_img);

        final ImageView imgTalk = findViewById(R.id.image_bubble_talk);
        final TextView tvTask = findViewById(R.id.text_show_tut);

        tvTask.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The balloon is 1.25 times the text width, and its height follows a 744:270 ratio
                // scaled by 1.25. For example, a text width of 400 gives a width of 500 and a
                // height of (int)(1.25 * 181) = 226, because the ratio uses integer division.
                int tvWidth = tvTask.getWidth(), textHeight = tvTask.getHeight();
                int widthBalloon = (int) (1.25 * tvWidth),
                        heightBalloon = (int) (1.25 * (widthBalloon * 270 / 744));
                RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) imgTalk.getLayoutParams();
                imageLayout.width = widthBalloon;
                imageLayout.height = heightBalloon;
                imgTalk.setLayoutParams(imageLayout);
                imgTalk.setBackgroundResource(R.drawable.bubble_talk_choose_image);
                // Centres the text in the balloon above a bottom strip of 60/270 of its height.
                // With a height of 226 and a text height of 40: 226*60/270 = 50, (226-50)/2 = 88,
                // and 88-20 gives 68 px of top padding.
                int pad = ((heightBalloon - (heightBalloon * 60 / 270)) / 2) - textHeight / 2;
                tvTask.setPadding(0, pad, 0, 0);
                // Removing the listener after one pass keeps the resize, which itself triggers
                // layout, from running again on every layout.
                ExtraUtils.removeGlobalOnLayoutListener(tvTask, this);
            }
        });

        buttonTutMyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTutAndCacheFlag();
            }
        });

        buttonTutStockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTutAndCacheFlag();
                // choose stock image
                mViewPager.setCurrentItem(1);
            }
        });

        rootTut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTutAndCacheFlag();
            }
        });


    }

    /**
     * Storing the flag is what stops onCreate from showing the tutorial on later launches.
     */
    private void dismissTutAndCacheFlag() {
        rootTut.setVisibility(View.GONE);
        SharePrefUtils.putBoolean(Constants.KEY_IS_SHOW_TUT_ON_PIC_IMG, true);
    }

    /**
     * Receives the scale-touch clicks registered in onCreate. Only the back button is handled, and
     * it goes through onBackPressed so the tutorial and fragment rules still apply.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        if (v.getId() == R.id.btnBackTitleTextOnPhoto) {
            onBackPressed();
        }
    }


    /**
     * The adapter's my-image fragment receives the activity result so it can handle its own image
     * pick. Nothing is forwarded if the adapter has not created that fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //send to fragment pickPhoto
        PickMyImageFragment fragment = categoryPagerAdapter.getPickMyImageFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Permission results are forwarded in the same way, and dropped when the fragment does not
     * exist yet.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        //send to fragment pickPhoto
        PickMyImageFragment fragment = categoryPagerAdapter.getPickMyImageFragment();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Back first closes a visible tutorial. Otherwise the fragment decides, and the activity
     * finishes only when the fragment returns true. Back does nothing while no fragment exists.
     */
    @Override
    public void onBackPressed() {
        if (rootTut != null && rootTut.isShown()) {
            dismissTutAndCacheFlag();
            return;
        }

        //send to fragment pickPhoto
        if (pickMyImageFragment == null) {
            // Cached after the first successful lookup, so later presses reuse the same fragment.
            pickMyImageFragment = categoryPagerAdapter.getPickMyImageFragment();
        }
        boolean canBack = false;
        if (pickMyImageFragment != null) {
            canBack = pickMyImageFragment.onBackPressed();
        }
        if (canBack) {
            finish();
        }
    }


    /**
     * Ends the pick with the chosen path. An ad is attempted only when the intent asked for it and
     * the interstitial timer allows it, so with isShowAdFull false the path is returned at once.
     * On the Facebook route a loading dialog is shown for FACEBOOK_DELAY_TIME ms and dismissed
     * before the ad is requested. On both ad routes the activity finishes from OnCloseAds.
     */
    public void pickImageDoneWithADs(final String path) {
        boolean canShowADFull = isShowAdFull && InterstitialAdTimer.getInstance().canbeShown();

        //check can show
        if (canShowADFull) {
            final boolean isFacebook = AdManager.getInstance().isShowInterstitialFacebook();
            if (isFacebook) {
                final AlertDialog dialog = DialogFullAD.showLoadingDialog(PickGalleryActivity.this);
                UtilLib.getInstance().handlerDelay(new IHandler() {
                    @Override
                    public void doWork() {
                        DialogFullAD.dismissDialog(PickGalleryActivity.this, dialog);

                        OnAdsListener onAdsListener = new OnAdsListener() {
                            @Override
                            public void OnLoaded(AdNetworks adNetworks) {

                            }

                            @Override
                            public void OnLoadFail() {

                            }

                            @Override
                            public void OnCloseAds() {
                                // The result is returned only once the ad has been closed.
                                finishActivityWithPathResult(path);
                            }
                        };
                        AdManager.getInstance().showInterstitialAd(onAdsListener);
                    }
                }, FACEBOOK_DELAY_TIME);

            } else {
                OnAdsListener onAdsListener = new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {

                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {
                        finishActivityWithPathResult(path);
                    }
                };
                AdManager.getInstance().showInterstitialAd(onAdsListener);
            }


        } else {
            finishActivityWithPathResult(path);
        }
    }

    private void finishActivityWithPathResult(String path) {
        // Restarts the interstitial timer that pickImageDoneWithADs checks through canbeShown,
        // whether or not an ad was shown.
        InterstitialAdTimer.getInstance().start();
        Intent data = new Intent();
        data.putExtra(KEY_PATH_IMAGE_RESULT, path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases ad resources held under this instance's three keys before the activity is torn
        // down.
        AdManager.getInstance().destroy(keyManagerAdCategory);
        AdManager.getInstance().destroy(keyManagerAdDetail);
        AdManager.getInstance().destroy(keyManagerStoreImage);
        super.onDestroy();
    }

}
