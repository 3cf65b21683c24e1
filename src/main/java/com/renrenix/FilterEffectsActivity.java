/*
 * Lets the user preview GPU filters on a photo given by path, tune the chosen filter with a seek
 * bar, and return a filtered JPEG to the caller. The filter row is built on a worker thread from
 * lock states kept as JSON in shared preferences, and locked rows are unlocked by watching a
 * rewarded video. A row tap goes to onFilterClick, which swaps mFilter and its adjuster; seek bar
 * changes then feed that adjuster. Apply needs write-storage permission first, then saves in the
 * background, may show an interstitial, and finishes with the saved path as the result.
 */
package com.renrenix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.ManagerRewardedVideoAd;
import lib.bazookastudio.admanager.MyRewardedVideoAdListenerShorted;
import lib.bazookastudio.utils.InterstitialAdTimer;

import mylibsutil.AdSizeBanner;
import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

@SuppressLint({"ClickableViewAccessibility", "ResourceType"})
@SuppressWarnings("deprecation")
public class FilterEffectsActivity extends Activity implements View.OnClickListener, LayoutEffects.OnClickFilter,
        SeekBar.OnSeekBarChangeListener, OnClickUnlockEffect {

    // Milliseconds the loading dialog stays up before the interstitial in the delayed branch of
    // showFullAd.
    private static final int         FACEBOOK_FULL_DELAY         = 800;
    // Intent extra key used both for the input photo path and for the saved path returned to the
    // caller.
    public static String             KEY_PHOTO_APPLY_FILTER_PATH = "PHOTO_APPLY_FILTER_PATH";
    private static final String      TAG                         = "FilterEffectsActivity";
    private String                   mPhotoFilePath;
    private GPUImageView             gpuImage;
    private ImageView                imageCancel;
    private ImageView                imageApply;
    private LinearLayout             layoutSeerBar;
    private SeekBar                  seekBarAdjuster;
    private TextView                 textPercent;
    private RelativeLayout           relativeOriginal;
    private ImageView                imageOrigin;
    // Current filter on the GPU view. switchFilterTo compares its class to decide whether a tapped
    // filter is new.
    private GPUImageFilter           mFilter;
    // Built for mFilter. The seek bar pushes its progress into it, and it decides whether the seek
    // bar is visible.
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private LinearLayout layoutLoading;
    private AVLoadingIndicatorView aviLoading;
    private LinearLayout linearListEffects;
    private ProgressBar  loadingEffect;

    // Unique per instance because it comes from the creation time, so onDestroy releases only the
    // banner this activity registered.
    private String keyAdManager = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects);

        // Rewarded video loading starts here so an ad may be ready by the time a locked effect's
        // unlock is tapped.
        ManagerRewardedVideoAd managerRewardedVideoAd = InitRewardedAds();
        managerRewardedVideoAd.startLoadingAds();

        layoutLoading = findViewById(R.id.linear_loading);
        aviLoading = findViewById(R.id.avi_loading);
        gpuImage = findViewById(R.id.gpu_image_photo);
        imageCancel = findViewById(R.id.effectCancel);
        imageApply = findViewById(R.id.effectApply);
        layoutSeerBar = findViewById(R.id.layoutSeekBar);
        seekBarAdjuster = findViewById(R.id.seekBarAdjusterEffect);
        textPercent = findViewById(R.id.txtPercentageAdjuster);
        relativeOriginal = findViewById(R.id.relative_original);
        imageOrigin = findViewById(R.id.imageOriginEffect);
        loadingEffect = findViewById(R.id.loadingListEffect);
        linearListEffects = findViewById(R.id.listEffect);
        // The loading overlay starts hidden and is shown only while a save runs; onBackPressed
        // checks its indicator.
        hideLoading();
        seekBarAdjuster.setOnSeekBarChangeListener(this);
        // The seek bar stays hidden until a filter whose adjuster can adjust is selected.
        layoutSeerBar.setVisibility(View.INVISIBLE);
        // The caller must put the photo path under KEY_PHOTO_APPLY_FILTER_PATH, because it is
        // turned into a File right away.
        mPhotoFilePath = getIntent().getStringExtra(KEY_PHOTO_APPLY_FILTER_PATH);
        setClicksEvent();
        handleImage(new File(mPhotoFilePath));
        loadFilterEffects();

        final LinearLayout layoutAds = findViewById(R.id.layoutAds);
        // The banner is registered under keyAdManager. Once it loads, its container gets a
        // background and a fixed 50dp height converted to pixels.
        AdManager.getInstance().createBanner(this, layoutAds, AdSizeBanner.HEIGHT_50DP, new OnAdsListener() {
            @Override
            public void OnCloseAds() {

            }

            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                ExtraUtils.setBackgroundDrawable(layoutAds, ExtraUtils.getDrawable(FilterEffectsActivity.this, R.drawable.bg_banner_ad));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                layoutParams.height = (int)ExtraUtils.convertDpToPixel(AdSizeBanner.HEIGHT_50DP.getValue(), FilterEffectsActivity.this);
                layoutAds.setLayoutParams(layoutParams);
            }

            @Override
            public void OnLoadFail() {

            }
        }, keyAdManager);
    }

    // Test mode passes built-in test placement ids and the test flag. Otherwise the reward ids,
    // one per network, come from the ad manager's key parameters. This is also called from
    // unlockByWatchAds when the manager has lost its context.
    private ManagerRewardedVideoAd InitRewardedAds() {
        if(AdManager.getInstance().isTestAd()){
            return ManagerRewardedVideoAd.getInstance().init(this, "ca-app-pub-3940256099942544/5224354917", "YOUR_PLACEMENT_ID", true);
        }else {
            String ADMOB_REWARD_ID = AdManager.getInstance().getKeyAdParameter().getKeyAdMobParameter().getKEY_ADMOB_REWARD();
            String FACEBOOK_REWARD_ID = AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_REWARD();

            L.d(TAG, "REAL ADS: " + FACEBOOK_REWARD_ID);

            return ManagerRewardedVideoAd.getInstance().init(this, ADMOB_REWARD_ID, FACEBOOK_REWARD_ID, false);
        }
    }

    private void setClicksEvent() {
        relativeOriginal.setOnClickListener(this);
        imageApply.setOnClickListener(this);
        imageCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Original clears every row's selection and swaps in the base GPUImageFilter, which draws
        // the image unchanged. It then resets the seek bar to 0 and hides it.
        if (id == R.id.relative_original) {
            deselectAllSelectedEffect();
            mFilter = new GPUImageFilter();
            gpuImage.setFilter(mFilter);
            seekBarAdjuster.setProgress(0);
            layoutSeerBar.setVisibility(View.INVISIBLE);
        } else if (id == R.id.effectCancel) {
            finish();
        } else if (id == R.id.effectApply) {
            apply();
        }
    }

    // Saves the unlock states together with the filter names as JSON under
    // SHARE_PREFS_EFFECTS_LOCK, replacing any earlier copy.
    private void cacheData(GPUImageFilterTools.FilterList filterList){
        ListLock listLock = new ListLock(filterList.unlocks, filterList.names);
        String json = new Gson().toJson(listLock);
        SharePrefUtils.putString(AppConstEffects.SHARE_PREFS_EFFECTS_LOCK, json);
    }

    // Reads back what cacheData stored. Returns null when nothing has been saved, which
    // loadFilterEffects treats as a first run.
    private List<LayoutEffects.UnLock> getLockEffect(){
        String json = SharePrefUtils.getString(AppConstEffects.SHARE_PREFS_EFFECTS_LOCK, "");
        if(!TextUtils.isEmpty(json)){
            return new Gson().fromJson(json, ListLock.class).getLocks();
        }
        return null;
    }

    // The filter list and lock states are prepared on a new thread, away from the UI thread. The
    // rows are then built in runOnUiThread, since views may only be touched on the UI thread.
    private void loadFilterEffects() {
        loadingEffect.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GPUImageFilterTools.FilterList filterList = GPUImageFilterTools.initFilterType();
                List<LayoutEffects.UnLock> unlockList = getLockEffect();
                // On the first run the default lock states are used and saved, and later runs read
                // the saved states. Filters added since they were saved get their defaults, saved too.
                if(unlockList == null || unlockList.size() < filterList.unlocks.size()){
                    // Example: with 10 saved states and 12 filters, the 10 saved states overwrite
                    // the first 10 defaults, the last 2 stay default, and all 12 are saved. A
                    // saved list as long as the filter list, or longer, is used as is.
                    if (unlockList != null) for (int i = 0; i < unlockList.size(); i++) filterList.unlocks.set(i, unlockList.get(i));
                    unlockList = filterList.unlocks;
                    cacheData(filterList);
                }
                // Final copy so the UI-thread runnable can capture the list.
                final List<LayoutEffects.UnLock> finalUnlockList = unlockList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FilterEffectsActivity context = FilterEffectsActivity.this;
                        LayoutEffects layoutEffects;
                        int size = filterList.filters.size();
                        // Uses the saved unlock list by position; it has an entry for every filter.
                        for (int i = 0; i < size; i++) {
                            layoutEffects = new LayoutEffects(context);
                            layoutEffects.setListenerForUnlockAds(FilterEffectsActivity.this);
                            layoutEffects.setIndex(i);
                            layoutEffects.setTitle(filterList.names.get(i));
                            layoutEffects.setImageAndFilter(filterList.filters.get(i), filterList.defaultAdjusters.get(i));
                            layoutEffects.lockEffect(finalUnlockList.get(i));
                            layoutEffects.showSelected(false);
                            layoutEffects.setClickListener(context);
                            linearListEffects.addView(layoutEffects);
                        }
                        loadingEffect.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();
    }

    // Loads the photo into the GPU view, scales it to fit inside the view, and asks for a render.
    // A null file returns without change.
    private void handleImage(final File file) {
        if (file == null) {
            return;
        }
        L.d(TAG, "FILE PATH: " + file.getAbsolutePath());
        final Uri uri = Uri.fromFile(file);
        if (uri != null) {
            String scheme = uri.getScheme();
            // A file Uri is loaded through the File overload; any other scheme goes through the
            // Uri overload.
            if ("file".equals(scheme)) {
                gpuImage.setImage(new File(uri.getPath()));
            } else {
                gpuImage.setImage(uri);
            }
            gpuImage.getGPUImage().requestRender();
            gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        }
    }

    // Replaces the filter only when none is set yet or the tapped one has a different class, so
    // re-tapping the same filter type keeps the current filter and adjuster. Each new filter gets
    // a new adjuster, and the seek bar shows only if that adjuster can adjust.
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            layoutSeerBar.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Clears the other rows' selection, switches the filter, renders, then moves the seek bar to
    // the row's progress. A progress of -1 means none and is shown as 0. When the value changes,
    // setProgress fires onProgressChanged, which applies it.
    @Override
    public void onFilterClick(String nameFilter, GPUImageFilter mGPUImageFilter, int progress, int index) {
        L.e("onFIlterClicked: " + index);
        deselectLastSelectedEffect(index);
        switchFilterTo(mGPUImageFilter);
        gpuImage.requestRender();
        seekBarAdjuster.setProgress(progress == -1 ? 0 : progress);
    }

    // The percent label and the adjuster are updated only when an adjuster exists. The view is
    // re-rendered on every change, including changes made in code.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            textPercent.setText(progress + "%");
            mFilterAdjuster.adjust(progress);
        }
        gpuImage.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // Opens this screen with the photo path. On success the result Intent carries the saved JPEG
    // path under the same key, with RESULT_OK.
    public static void startEffectActivityForResult(Activity activity, String photoFilePath, int requestCode, String gson) {
        Intent intent = new Intent(activity, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, photoFilePath);
        activity.startActivityForResult(intent, requestCode);
    }

    // Starts the interstitial timer before finishing; showSaveWithAdsDialog checks that timer on
    // the next save.
    private void returnActivity(String pathFile) {
        InterstitialAdTimer.getInstance().start();
        Intent intent = new Intent();
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, pathFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Returns true when the permission is already held. Otherwise it starts a request and returns
    // false, and the save resumes from onRequestPermissionsResult.
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtilsEffects.isPermissionAllow(this, permission)) {
            return true;
        }
        AppUtilsEffects.requestPermission(this, permission, requestCode);
        return false;
    }

    // Code 101 is the write-storage request from apply. If granted, the photo is saved. If denied
    // and the platform reports no rationale to show, as after don't ask again, the settings dialog
    // opens; otherwise the retry dialog asks again.
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // WRITE EXTERNAL STORAGE
        if (requestCode == 101) {
            if (AppUtilsEffects.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAppSettings();
            } else {
                showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
            }
        }
    }

    // Retry requests the same permission with the same code, which leads back to
    // onRequestPermissionsResult; Cancel only closes the dialog.
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtilsEffects.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                AppUtilsEffects.requestPermission(FilterEffectsActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        });
    }

    // Settings opens this app's system settings page, where the permission can be granted by hand;
    // Cancel only closes the dialog.
    private void openAppSettings() {
        AppUtilsEffects.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ExtraUtils.openAppSettings(FilterEffectsActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the save indicator is shown, so the screen is not closed in the
        // middle of a save.
        if(!aviLoading.isShown()){
            super.onBackPressed();
        }
    }


    //================= SAVE AND APPLY ===================//
    private void apply() {
        // Code 101 ties this request to its branch in onRequestPermissionsResult.
        if (isPermissionAllow(101, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        aviLoading.setIndicator("BallSpinFadeLoaderIndicator");
        aviLoading.smoothToShow();
    }

    private void hideLoading() {
        aviLoading.smoothToHide();
        layoutLoading.setVisibility(View.GONE);
    }

    // Renders the filtered bitmap and writes the JPEG on a background worker. It then returns to
    // the UI thread to show the ad flow or an error toast, hiding the loading overlay in every
    // path.
    private void startSavePhoto() {
        showLoading();
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isDone) {
                String folderParent = AppConstEffects.TEMP_PHOTO;
                ExtraUtils.createFolder(folderParent);
                // Fixed file name in the hidden temp folder, so each save overwrites the previous
                // one.
                final String pathFile = folderParent + ".ImageEffect" + AppConstEffects.DOT + "jpg";
                // Without a source bitmap there is nothing to save, so the error toast runs
                // instead.
                if (gpuImage.getGPUImage().getCurrentBitmap() != null) {
                    final boolean isSave = ExtraUtils.saveBitmapToJPG(gpuImage.getGPUImage().getBitmapWithFilterApplied(), pathFile);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSave) {
                                showSaveWithAdsDialog(pathFile);
                            } else {
                                hideLoading();
                                T.show(R.string.error_save_image);
                            }
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            T.show(R.string.error_save_image);
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Show full ad when user press on save button
     * @param onAdsListener an interface listen for when ads was shown.
     */
    public void showFullAd(final OnAdsListener onAdsListener) {
        // When isShowInterstitialFacebook is true, a loading dialog stays up for
        // FACEBOOK_FULL_DELAY (800 ms) before the interstitial. Otherwise the interstitial is
        // requested right away.
        if (AdManager.getInstance().isShowInterstitialFacebook()) {
            final AlertDialog dialog = DialogFullAD.showLoadingDialog(this);
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    DialogFullAD.dismissDialog(FilterEffectsActivity.this, dialog);
                    AdManager.getInstance().showInterstitialAd(onAdsListener);
                }
            }, FACEBOOK_FULL_DELAY);
        } else {
            AdManager.getInstance().showInterstitialAd(onAdsListener);
        }
    }

    private void showSaveWithAdsDialog(final String pathFile){
        hideLoading();
        // There are three outcomes. While the timer runs, the result returns at once with no ad.
        // If an ad may be shown, the result returns only from OnCloseAds. Otherwise it returns at
        // once.
        if (InterstitialAdTimer.getInstance().isRunning()) {
            returnActivity(pathFile);
        } else {
            if(InterstitialAdTimer.getInstance().canbeShown()) {
                showFullAd(new OnAdsListener() {
                    @Override
                    public void OnCloseAds() {
                        returnActivity(pathFile);
                    }

                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {

                    }

                    @Override
                    public void OnLoadFail() {

                    }
                });
            }else{
                returnActivity(pathFile);
            }
        }
    }

    // Clears the selection mark on every row except the one at index. Rows are numbered from 0, so
    // index -1 matches no row and clears all. The cast expects every child of the list to be a
    // LayoutEffects row.
    private void deselectLastSelectedEffect(int index) {
        int count = linearListEffects.getChildCount();
        for (int i = 0; i < count; i++) {
            LayoutEffects layoutEffects = (LayoutEffects) linearListEffects.getChildAt(i);
            if (layoutEffects.getIndex() != index) {
                layoutEffects.showSelected(false);
            }
        }
    }

    private void deselectAllSelectedEffect(){
        deselectLastSelectedEffect(-1);
    }


    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees this activity's use of the rewarded video manager and the banner stored under this
        // instance's key.
        super.onDestroy();
        ManagerRewardedVideoAd.getInstance().onDestroy(this);
        AdManager.getInstance().destroy(keyAdManager);
    }

    @Override
    public void onUnlockClick(LayoutEffects layoutEffects) {
        unlockByWatchAds(layoutEffects);
    }

    // Needs a network connection, or only a toast is shown. The rewarded manager is set up again
    // if it lost its context. A loading message is hidden once the ad shows, loads or fails. Only
    // onRewarded unlocks the row; on failure a busy toast is posted through the handler.
    private void unlockByWatchAds(final LayoutEffects layoutEffects){
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            T.show(R.string.message_not_connect_network);
        } else {
            if(ManagerRewardedVideoAd.getInstance().isContextNull()){
                InitRewardedAds();
            }

            UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_loading_ads));

            ManagerRewardedVideoAd.getInstance().showRewardedVideo(new MyRewardedVideoAdListenerShorted() {
                @Override
                public void onRewarded() {
                    layoutEffects.unlockEffectWithAds();
                }

                @Override
                public void onAdShowed() {
                    UtilLib.getInstance().hideLoading();
                }

                @Override
                public void onFailed() {
                    UtilLib.getInstance().hideLoading();
                    UtilLib.getInstance().handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            T.show(R.string.text_video_system_busy, Toast.LENGTH_LONG);
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    UtilLib.getInstance().hideLoading();
                }
            });
        }
    }
}
