/*
 * Shows status categories passed in through the intent as swipeable tabs, one ListStatusFragment
 * per category that has at least one image. onCreate binds views, drops empty categories, wires
 * the pager and tab indicator to an adapter reading the same list, scales the header from the
 * screen height and loads a 100dp advanced ad. The ad is created and later destroyed under one
 * per-instance key, and the back button finishes the activity.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ListStatus;
import com.AldaRen.TextOnPhoto.ui.custom.CustomTabPageIndicator;
import com.AldaRen.TextOnPhoto.ui.fragment.ListStatusFragment;

import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class StatusOnlineActivity extends BaseActivity {
    private static final String TAG = "StatusOnlineActivity";
    /**
     * Reference screen height that the header's 80-pixel design size is scaled against.
     */
    private static final int ORIGIN_HEIGHT_SCREEN = 1280;

    @BindView(R.id.root_title_bar)
    RelativeLayout rootHeader;
    @BindView(R.id.image_back)
    ImageView buttonBackHome;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_write_status)
    ImageView imageWrite;
    /**
     * Not bound by ButterKnife; looked up in onCreate before resizeLayout reads its drawable.
     */
    private ImageView buttonTopAds;

    private ViewPager mViewPager;
    private CustomTabPageIndicator mTabPageIndicator;

    /**
     * Per-instance timestamp string used both to create the ad and to destroy it in onDestroy, so
     * the two calls must use this same value.
     */
    private String keyAdvanced = System.currentTimeMillis() + "";

    /**
     * Shared with StatusPagerAdapter, which reads it for count, titles and fragments; it must be
     * filtered before the adapter is attached.
     */
    private ArrayList<ListStatus> listCateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_online);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this);
        buttonTopAds = findViewById(R.id.image_right_ads);
        // resizeLayout casts this drawable to AnimationDrawable, so the resource must stay an
        // animation and be set before that call.
        buttonTopAds.setImageResource(R.drawable.ads_fade_animator);
        UtilLib.getInstance().setOnCustomTouchViewScale(buttonTopAds, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent e) {
                UtilLib.getInstance().nextMyListAppOnGooglePlay(StatusOnlineActivity.this, AppConst.NAME_STORE);
            }


        });

        // Read without a null check; a missing LIST_CATE extra fails at the size() call below.
        listCateStatus = (ArrayList<ListStatus>) getIntent().getSerializableExtra("LIST_CATE");

        //Delete category don't have status
        int index = 0;
        // The index only advances when an entry is kept, so adjacent empty categories are all
        // removed; totals [3,0,0,5] leave [3,5].
        while (index != listCateStatus.size()) {
            if (listCateStatus.get(index).getTotalImage() == 0) {
                listCateStatus.remove(index);
            } else {
                index++;
            }
        }
        imageWrite.setVisibility(View.GONE);

        //Init ViewPager
        mViewPager = findViewById(R.id.pager);
        mTabPageIndicator = findViewById(R.id.indicator);
        mViewPager.setClipToPadding(false);

        mViewPager.setPadding(0, 0, 0, 0);

        // Set the Page margin
        mViewPager.setPageMargin(0);

        // Set a Page margin drawable
        mViewPager.setPageMarginDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Built after filtering so getCount and every position match the pruned list.
        StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);

        // The indicator reads the pager's adapter, so it is attached only after setAdapter.
        mTabPageIndicator.setViewPager(mViewPager);

        textTitle.setText(getString(R.string.text_pick_status));
        // Runs after binding and after the ads icon drawable is set, both of which it depends on.
        resizeLayout();

        final LinearLayout mLayoutAds = findViewById(R.id.layoutAds);
        AdManager.getInstance().createAdvancedAndAddView(this,
                                                         mLayoutAds,
                                                         CustomLayoutAdvanced.getAdMobView100dp(this),
                                                         CustomLayoutAdvanced.getFacebookView100dp(this),
                                                         AdSizeAdvanced.HEIGHT_100DP,
                                                         new OnAdsListener() {
                                                             @Override
                                                             public void OnLoaded(AdNetworks typeAds) {
                                                                 // Once an ad loads, the container is grown to 100dp
                                                                 // in pixels for the current density.
                                                                 int heightAdPx = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(),
                                                                                                                    getApplicationContext());
                                                                 mLayoutAds.getLayoutParams().height = heightAdPx;
                                                             }

                                                             @Override
                                                             public void OnLoadFail() {

                                                             }

                                                             @Override
                                                             public void OnCloseAds() {

                                                             }
                                                         },
                                                         keyAdvanced);

    }

    /**
     * Sizes the header from the usable screen height, screen height minus the navigation bar
     * height, so it keeps the same share of the screen on any device.
     */
    private void resizeLayout() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(this);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels - AppUtils.getNavigateBarHeight(this);

        // 80/1280 is one sixteenth, so a usable height of 1600 gives a 100-pixel header.
        int captionBarHeight = screenHeight * 80 / ORIGIN_HEIGHT_SCREEN;
        //Top Layout (Header)
        rootHeader.getLayoutParams().height = captionBarHeight;
        // The back button is a square as tall as the header.
        setSquareSize(buttonBackHome, captionBarHeight);
        //title bar
        textTitle.getLayoutParams().height = captionBarHeight;

        //icon Ads
        int heightIconAds = (int) (captionBarHeight / 100f * 70);
        // The icon is 70% of the header height with a 59:57 width ratio; a 100-pixel header gives
        // height 70 and width 70*59/57 = 72 after integer division.
        int widthIconAds = heightIconAds * 59 / 57;
        buttonTopAds.getLayoutParams().width = widthIconAds;
        buttonTopAds.getLayoutParams().height = heightIconAds;
        // The fade durations and start apply to the animation drawable set on the button in
        // onCreate.
        AnimationDrawable animationAdsBtn = (AnimationDrawable) buttonTopAds.getDrawable();
        animationAdsBtn.setEnterFadeDuration(900);
        animationAdsBtn.setExitFadeDuration(900);
        animationAdsBtn.start();
    }

    private void setSquareSize(View view, int length) {
        view.getLayoutParams().width = length;
        view.getLayoutParams().height = length;
    }

    /**
     * Wired by the generated binding, which routes back button clicks here.
     */
    @OnClick({R.id.image_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the ad created in onCreate using the same key.
        AdManager.getInstance().destroy(keyAdvanced);
    }

    /**
     * Inner class so it reads the activity's filtered category list directly.
     */
    class StatusPagerAdapter extends FragmentPagerAdapter {

        public StatusPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        /**
         * One fragment per category, built from the ListStatus at that position.
         */
        @Override
        public Fragment getItem(int pos) {
            ListStatus currentCate = listCateStatus.get(pos);
            return ListStatusFragment.newInstance(currentCate);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the category name upper-cased with the default locale.
            return listCateStatus.get(position).getName().toUpperCase();
        }

        @Override
        public int getCount() {
            return listCateStatus.size();
        }

    }


}
