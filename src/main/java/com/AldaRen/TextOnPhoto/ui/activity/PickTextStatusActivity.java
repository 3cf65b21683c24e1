/*
 * Lists text statuses by category in tabbed pages and returns a chosen text to the caller: the
 * text goes onto the application object, and the activity finishes with RESULT_OK. Category data
 * comes first from the application object, then from a per-locale JSON cache in shared
 * preferences, then from the network. Whichever source succeeds, setupValues stores the data back
 * on the application object and showListStatus builds the pager. The fields listCateStatus and
 * cateOther are read by the pager adapter, the status-images launcher and the write-status dialog,
 * so they must be filled before any of those run.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.CustomLayoutAdvanced;
import com.AldaRen.TextOnPhoto.GlobalApplication;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.Data;
import com.AldaRen.TextOnPhoto.model.ListStatus;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.ui.custom.CustomTabPageIndicator;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogCate;
import com.AldaRen.TextOnPhoto.ui.fragment.ListStatusTextFragment;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnStatusClickListener;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PickTextStatusActivity extends BaseActivity implements
    OnStatusClickListener {

    /**
     * Reference screen height in pixels; resizeLayout scales the 80 px title bar against it.
     */
    public static final int ORIGIN_HEIGHT_SCREEN = 1280;
    private static final String TAG = "StatusOnlineActivity";
    /**
     * Request code for SearchStatusActivity; onActivityResult checks it to pass a successful
     * search on as this screen's result.
     */
    public static final int SEARCH_STATUS_CODE = 12323;
    @BindView(R.id.root_title_bar)
    RelativeLayout rootHeader;
    @BindView(R.id.image_back)
    ImageView buttonBackHome;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_write_status)
    ImageView btnWriteStatus;
    @BindView(R.id.image_search)
    ImageView image_search;
    private ViewPager mViewPager;
    /**
     * Per-instance key taken from the creation time. It is used both to create the ad and to
     * destroy it in onDestroy, so both calls see the same value.
     */
    private String keyAdvanced = "" + System.currentTimeMillis();
    private CustomTabPageIndicator mTabPageIndicator;
    /**
     * Categories shown as pager tabs. It stays null until it is loaded from the application
     * object, the cache or the network.
     */
    private ArrayList<ListStatusText> listCateStatus;
    private Data data;
    private CateOther cateOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_text_status);
        // Binding must come before resizeLayout and the listeners, which read the bound fields.
        ButterKnife.bind(this);
        mViewPager = findViewById(R.id.pager_list_status);
        mTabPageIndicator = findViewById(R.id.indicator_tab_status);
        AppUtils.setOnCustomTouchViewScaleNotOther(image_search, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                gotoSearchStatus();
            }
        });
        findViewById(R.id.image_status_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStatusOnline();
            }
        });
        // Pages sit edge to edge, with no padding, no margin and a transparent margin drawable.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(0, 0, 0, 0);
        mViewPager.setPageMargin(0);
        mViewPager.setPageMarginDrawable(new ColorDrawable(Color.TRANSPARENT));
        textTitle.setText(getString(R.string.text_pick_text));

        resizeLayout();
        GlobalApplication application = (GlobalApplication) getApplication();
        listCateStatus = application.getListStatusText();
        cateOther = application.getCateOther();

        // The in-memory copy is used only when the list is non-empty and cateOther is also
        // present. Otherwise the cache or network path runs and refills the application object.
        if (listCateStatus == null || listCateStatus.isEmpty() || cateOther == null) {
            loadStatusFromCache();
        } else {
            showListStatus();
        }
        LinearLayout adContainer = findViewById(R.id.layout_ad_pick_text);
        // The ad is registered under keyAdvanced so onDestroy can release it. Its close, fail and
        // load callbacks do nothing here.
        AdManager.getInstance().createAdvancedAndAddView(this,
            adContainer,
            CustomLayoutAdvanced.getAdMobView100dp(this),
            CustomLayoutAdvanced.getFacebookView100dp(this),
            AdSizeAdvanced.HEIGHT_100DP,
            new OnAdsListener() {
                @Override
                public void OnCloseAds() {

                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnLoaded(AdNetworks networks) {

                }
            }, keyAdvanced);
    }

    /**
     * Writes the raw JSON under a key picked by locale, the same key loadDataFromJson reads.
     * Vietnamese and other locales therefore keep separate caches.
     */
    private void cacheFramesData(String dataDownload) {
        if (ExtraUtils.isLocaleVn()) {
            SharePrefUtils.putString("STATUS_DATA_VI", dataDownload);
        } else {
            SharePrefUtils.putString("STATUS_DATA", dataDownload);
        }
    }

    /**
     * Order is cache, then network when a connection exists. With neither, a toast is shown and
     * the screen closes, because it has nothing to display.
     */
    private void loadStatusFromCache() {
        data = loadDataFromJson();
        if (data != null) {
            setupValues();
        } else {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListStatus();
            } else {
                T.show(R.string.message_not_connect_network_retry);
                finish();
            }
        }
    }

    /**
     * Does nothing when data is null. Otherwise it fills both fields and the application object,
     * so the next launch takes the in-memory branch in onCreate. The cast requires
     * getListStatusText to return an ArrayList.
     */
    private void setupValues() {
        if (data != null) {
            listCateStatus = (ArrayList<ListStatusText>) data.getListStatusText();
            cateOther = data.getCateOther();
            GlobalApplication app = (GlobalApplication) getApplication();
            app.setCateOther(cateOther);
            app.setListStatusText(listCateStatus);
            showListStatus();
        }
    }

    /**
     * Each call installs a fresh adapter. The tab indicator and the status-images button are made
     * visible here, once data exists.
     */
    private void showListStatus() {
        StatusTextPagerAdapter statusTextPagerAdapter = new StatusTextPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(statusTextPagerAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        mTabPageIndicator.setVisibility(View.VISIBLE);
        findViewById(R.id.image_status_images).setVisibility(View.VISIBLE);
        Animation animSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom2);
        btnWriteStatus.startAnimation(animSlideIn);
    }

    /**
     * Returns null when the stored string is blank, which includes a missing key because the
     * default is empty. Otherwise Gson parses the string into a Data object.
     */
    private Data loadDataFromJson() {
        String jsonStatus;
        if (ExtraUtils.isLocaleVn()) {
            jsonStatus = SharePrefUtils.getString("STATUS_DATA_VI", "");
        } else {
            jsonStatus = SharePrefUtils.getString("STATUS_DATA", "");
        }
        if (!ExtraUtils.isBlank(jsonStatus)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonStatus, Data.class);
        }
        return null;
    }

    /**
     * Shows a loading dialog that both callbacks hide first. The locale picks the Vietnamese or
     * English endpoint, matching the cache key used by cacheFramesData.
     */
    private void getListStatus() {
        L.d(TAG, "LIST STATUS SIZE: STARTING.... ");
        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_loading_status));
        NetworkCallback<NetResponse<Data>> callback
            = new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                UtilLib.getInstance().hideLoading();
                data = response.getData();
                // The data is shown before it is cached, so a slow serialization does not delay
                // the pages.
                setupValues();
                L.d(TAG, "SUCCESS > GET LIST STATUS");
                Gson gson = new Gson();
                String gsonData = gson.toJson(data);
                cacheFramesData(gsonData);
            }

            @Override
            public void onFailed(NetworkError error) {
                UtilLib.getInstance().hideLoading();
                L.d(TAG, "LIST STATUS FAILED: " + error.getMessage());
                // On network failure the cache is tried once more before the screen gives up with
                // a toast.
                data = loadDataFromJson();
                if (data != null) {
                    setupValues();
                } else {
                    T.show(R.string.message_not_connect_network_retry);
                    finish();
                }
            }
        };
        if (ExtraUtils.isLocaleVn()) {
            getStatusService().getListStatusVi().enqueue(callback);
        } else {
            getStatusService().getListStatusEng().enqueue(callback);
        }
    }

    /**
     * Called by a ListStatusTextFragment through the listener set in the adapter. The text travels
     * on the application object, not in the result Intent, so the caller must read it from there.
     */
    @Override
    public void onClickText(String text) {
        GlobalApplication application = (GlobalApplication) getApplication();
        application.setStatusTextClick(text);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful search also closes this screen with RESULT_OK, so the caller gets a single
        // result.
        if (resultCode == RESULT_OK && requestCode == SEARCH_STATUS_CODE) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scales the design height of 80 px on a 1280 px screen to the usable height. For example,
     * 1920 px minus a 120 px navigation bar leaves 1800, and 80 * 1800 / 1280 = 112 after integer
     * division. Multiplying first keeps that precision. The write button is a square one sixth of
     * the width, so 1080 px gives 180.
     */
    private void resizeLayout() {
        DisplayMetrics displayMetrics = mylibsutil.util.ExtraUtils.getDisplayInfo(this);
        int screenWidth = displayMetrics.widthPixels;
        int navigateBar = AppUtils.getNavigateBarHeight(this);
        int heightScreen = displayMetrics.heightPixels - navigateBar;
        int oHeight = 80;
        int heightTitleBar = oHeight * heightScreen / ORIGIN_HEIGHT_SCREEN;
        rootHeader.getLayoutParams().height = heightTitleBar;
        setSquareSize(buttonBackHome, heightTitleBar);
        textTitle.getLayoutParams().height = heightTitleBar;
        int dimenBtnWriteStatus = displayMetrics.widthPixels / 6;
        setSquareSize(btnWriteStatus, dimenBtnWriteStatus);
    }

    /**
     * Edits the view's existing LayoutParams in place. This runs from onCreate before the first
     * layout pass, so the new size is picked up without a requestLayout call.
     */
    private void setSquareSize(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }


    /**
     * ButterKnife routes both ids to this one method, and the switch tells them apart.
     */
    @OnClick({R.id.image_back, R.id.image_write_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_write_status:
                showTextStatusDialog();
                break;
        }
    }
    /**
     * The result comes back through onActivityResult under SEARCH_STATUS_CODE.
     */
    private void gotoSearchStatus() {
        Intent intent = new Intent(this, SearchStatusActivity.class);
        startActivityForResult(intent, SEARCH_STATUS_CODE);
    }
    /**
     * Opens the status images of the loaded categories (name, folder, image count).
     */
    private void gotoStatusOnline() {
        // Needs listCateStatus to be loaded. The list is rebuilt on each click and sent as an
        // extra under KEY_LIST_STATUS.
        ArrayList<ListStatus> listCate = new ArrayList<>();
        for (ListStatusText cate : listCateStatus) {
            listCate.add(new ListStatus(cate.getName(), cate.getFolder(), cate.getTotalImage()));
        }
        startActivity(new Intent(this, StatusOnlineActivity.class).putExtra(AppConst.KEY_LIST_STATUS, listCate));
    }

    /**
     * Builds a dialog with the full app theme and no title, 93% of the screen width, with wrapped
     * height and a 0.6 dim behind it. For example, 1080 px * 0.93 = 1004.4, which truncates to
     * 1004. The button listeners are wired before show.
     */
    private void showTextStatusDialog() {
        AlertDialog.Builder dialogChooseAction = new AlertDialog.Builder(this, R.style.AppTheme);
        dialogChooseAction.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_write_text_status, null, false);
        dialogChooseAction.setView(dialogView);
        final AlertDialog dialog = dialogChooseAction.create();
        dialog.setCanceledOnTouchOutside(false);
        onDialogStatusClick(dialog, dialogView);
        // requestFeature has to come before show, because show installs the dialog's content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(this);
        int widthScreen = metrics.widthPixels;
        int heightScreen = metrics.heightPixels;
        // A new LayoutParams replaces the window's attributes as a whole, so only the width,
        // height, dim and flag set here apply.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        int width = (int) (widthScreen * 0.93);
        windowParams.width = width;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.6f;
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(windowParams);
        dialog.show();
    }

    private void onDialogStatusClick(final Dialog dialog, View view) {
        TextView textStatusTitle = view.findViewById(R.id.text_status_title);
        final EditText edtStatus = view.findViewById(R.id.ed_status);
        Button buttonCancel = view.findViewById(R.id.btn_dialog_cancel);
        Button buttonOk = view.findViewById(R.id.btn_dialog_ok);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is measured after trimming, so surrounding spaces do not count. A
                // blank or too-short entry shows a message, refocuses the field and leaves the
                // dialog open.
                String content = edtStatus.getText().toString().trim();
                if (ExtraUtils.isBlank(content)) {
                    T.show(R.string.msg_status_empty);
                    edtStatus.requestFocus();
                    return;
                } else if (content.length() < AppConst.MIN_STATUS_TEXT) {
                    T.show(R.string.msg_min_status_text);
                    edtStatus.requestFocus();
                    return;
                }
                dialog.dismiss();
                // The validated text goes with the loaded categories and cateOther to DialogCate,
                // so both fields must be filled.
                new DialogCate(PickTextStatusActivity.this, listCateStatus, cateOther, content).show();
            }
        });
    }

    /**
     * Releases the ad created in onCreate, using the same key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy(keyAdvanced);
    }

    /**
     * Lets the inner adapter pass the activity as listener, since inside that class this refers to
     * the adapter.
     */
    private OnStatusClickListener getListener() {
        return this;
    }

    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager and calls getItem only for
     * positions that have none yet. Count and titles are read from listCateStatus each time they
     * are asked for.
     */
    private class StatusTextPagerAdapter extends FragmentPagerAdapter {

        public StatusTextPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return ListStatusTextFragment.newInstance(listCateStatus.get(i), cateOther).setListener(getListener());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the category names in upper case, using the default locale.
            return listCateStatus.get(position).getName().toUpperCase();
        }

        @Override
        public int getCount() {
            return listCateStatus.size();
        }
    }
}
