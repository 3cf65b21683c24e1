/*
 * Binds a list of font packs to RecyclerView rows. Each row shows a cover image fetched from a
 * server path built from the pack's cover name for the current locale, and a tap on the watch-ad
 * area is passed to the listener. The row at position indexAd also hosts an ad. The first bind
 * there inflates a container and asks AdManager to fill it, and later binds move that same
 * container into whichever holder is bound there. removeItemInList deletes a pack by md5 code,
 * keeps the item count in step, toggles an optional empty view and, when the ad slot shifts,
 * schedules a full rebind.
 */
package com.privoza.libpackfonts.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privoza.libpackfonts.FontsManagerActivity;
import com.privoza.libpackfonts.R;
import com.privoza.libpackfonts.listener.OnItemFontClick;
import com.privoza.networklibs.core.model.FontPacks;

import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class FontPackAdapter extends RecyclerView.Adapter<FontPackAdapter.FontViewHolder> {
    private static final String TAG = "FontPackAdapter";
    /**
     * Cached item count returned by getItemCount; it is set only in the constructor and in
     * removeItemInList, so items added to listData elsewhere are not counted.
     */
    private int total = 0;
    /**
     * Adapter position whose row shows the ad; compared with the bind position and, when an ad
     * finishes loading, with the holder's current adapter position.
     */
    private int indexAd = 1;
    /**
     * Handed to Handler.postDelayed as milliseconds, so the default 3 * 60 waits 180 ms.
     */
    private long delayReload = 3 * 60;
    private FontsManagerActivity mContext;
    private OnItemFontClick mListener;
    private List<FontPacks> listData;
    /**
     * nativeAdView is created once per adapter and shared by every holder bound at indexAd. A
     * failed load resets it, so the next bind at indexAd loads again.
     */
    private LinearLayout rootEmptyView, nativeAdView;

    /**
     * listData is kept by reference, so removals here change the caller's list; a null list gives
     * a count of zero.
     */
    public FontPackAdapter(FontsManagerActivity mContext, List<FontPacks> listData, OnItemFontClick mListener, int indexAd) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.indexAd = indexAd;
        this.listData = listData;
        this.total = listData != null ? listData.size() : 0;
    }

    public void setEmptyFonts(LinearLayout linearLayout) {
        rootEmptyView = linearLayout;
    }

    public void setDelayReloadTime(long millis) {
        delayReload = millis;
    }

    /**
     * Inflates the ad container and asks AdManager to fill it. The listener captures this holder,
     * so by the time the callback runs, the holder may have been recycled for another position;
     * the ad is then left for the next bind at indexAd.
     */
    private void loadAd(FontViewHolder holder) {
        // Passing layoutAd as the parent without attaching gives the container
        // LinearLayout.LayoutParams, which the cast in OnLoaded depends on; the view joins a
        // holder only once the ad loads.
        nativeAdView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_font_ad_advanced, holder.layoutAd, false);
        OnAdsListener adsListener = new OnAdsListener() {
            @Override
            public void OnLoadFail() {
                // Hides both the ad area and the spinner; clearing nativeAdView makes the next
                // bind at indexAd call loadAd again.
                if (holder != null) {
                    holder.layoutAd.setVisibility(View.GONE);
                    holder.rootAdsWaiting.setVisibility(View.GONE);
                }
                nativeAdView = null;
                L.e(TAG, "OnLoadFail");
            }

            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                // If the holder has since moved to another position, nothing is attached and
                // nativeAdView stays set, so no new load is started.
                if (holder != null && holder.getAdapterPosition() == indexAd) {
                    holder.layoutAd.setVisibility(View.VISIBLE);
                    // A view can have only one parent, and addView throws if the container is
                    // still inside an earlier holder.
                    ViewParent viewParent = nativeAdView.getParent();
                    if (viewParent != null)
                        ((ViewGroup) viewParent).removeView(nativeAdView);
                    holder.layoutAd.addView(nativeAdView);

                    // re-measure for AdMob ads
                    if (adNetworks == AdNetworks.ADMOB) {
                        // For ADMOB results the container height is pinned to the 100dp advanced
                        // size converted to pixels for this screen.
                        int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(), mContext);
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) nativeAdView.getLayoutParams();
                        linearLayoutParams.height = height;
                        nativeAdView.setLayoutParams(linearLayoutParams);
                    }

                    holder.rootAdsWaiting.setVisibility(View.GONE);
                    L.e(TAG, "recordHolderAds != null");
                }
                L.e(TAG, "OnLoaded");
            }

            @Override
            public void OnCloseAds() {

            }
        };
        // isAdvanced picks between an advanced ad with separate per-network views and a banner;
        // both are 100dp and use the same container and listener.
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(mContext, nativeAdView,
                    AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category(),
                    AdManager.getInstance().getAdViewFacebook100dpForLibPicImage_Category(),
                    AdSizeAdvanced.HEIGHT_100DP, adsListener, mContext.keyManagerAdCategory);
        } else {
            AdManager.getInstance().createBanner(mContext, nativeAdView, AdSizeBanner.HEIGHT_100DP, adsListener, mContext.keyManagerAdCategory);
        }
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_font_pack, parent, false);
        return new FontViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull final FontViewHolder holder, int position) {
        // The listener asks the holder for its position when tapped, since items may move without
        // a rebind.
        final int posClick = holder.getAdapterPosition();

        // The item is read by the holder's adapter position, while the ad check below uses the
        // position argument.
        final FontPacks fontPacks = listData.get(posClick);
        if (fontPacks != null) {
            // Vietnamese locale uses coverVi, others coverDefault; the base comes from the
            // "server.endpoint" system property when set, else the built-in default.
            String nameImage = ExtraUtils.isLocaleVn() ? fontPacks.getCoverVi() : fontPacks.getCoverDefault();
            String url = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/PhotoEditor/Fonts/Cover/" + nameImage;
            L.d("ACME", "URL IMAGE: " + url);
            ExtraUtils.displayImage(mContext, holder.imgCover, url);
            holder.btnWatchAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onFontItemClick(fontPacks, holder.getAdapterPosition());
                }
            });

            L.d(FontPackAdapter.TAG, "REFRESH POSITIOn: " + position);
            // Holders are recycled, so every bind sets both ad views; hiding layoutAd in the else
            // branch keeps a container left in a reused holder out of sight.
            if (position == indexAd) {
                holder.rootAdsWaiting.setVisibility(View.VISIBLE);
                holder.layoutAd.setVisibility(View.VISIBLE);
                if (nativeAdView == null) {
                    loadAd(holder);
                    L.e(TAG, "loadAd");
                } else {
                    // Reached whenever a container exists, even one whose load has not finished,
                    // in which case it is attached empty and the spinner is hidden.
                    ViewParent viewParent = nativeAdView.getParent();
                    if (viewParent != null)
                        ((ViewGroup) viewParent).removeView(nativeAdView);
                    holder.layoutAd.addView(nativeAdView);
                    holder.rootAdsWaiting.setVisibility(View.GONE);
                    L.e(TAG, "show ad");
                }
            } else {
                holder.rootAdsWaiting.setVisibility(View.GONE);
                holder.layoutAd.setVisibility(View.GONE);
            }
        }
    }

    public void removeItemInList(String md5code) {
        // Linear scan that stops at the first matching md5 code; no match changes nothing.
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5code)) {
                listData.remove(i);
                // total is updated before notifyItemRemoved so getItemCount matches the list when
                // RecyclerView queries it.
                total = listData.size();
                // Example: with indexAd 1, removing item 0 moves the old item 1 to position 0 and
                // the old item 2 into the ad slot, so the later full rebind is needed.
                notifyItemRemoved(i);
                // Removing an item at or before indexAd moves a different item into the ad slot. A
                // full rebind after delayReload lets the removal animation finish first, then
                // re-applies ad visibility everywhere.
                if (i <= indexAd)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, delayReload);

                // VISIBLE after the last pack is removed, otherwise INVISIBLE, which keeps its
                // space; this view is only updated on removal, not at construction.
                if (rootEmptyView != null) {
                    if (total == 0)
                        rootEmptyView.setVisibility(View.VISIBLE);
                    else
                        rootEmptyView.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return total;
    }

    /**
     * Looks up each row view once and sizes it from the screen width so that rows scale with the
     * display.
     */
    static class FontViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover, iconWatchAd, imgLoading;
        private RelativeLayout btnWatchAd, rootAdsWaiting;
        private LinearLayout layoutAd;

        FontViewHolder(View itemView, Context context) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.image_cover_font_pack);
            btnWatchAd = itemView.findViewById(R.id.relative_root_watch_ad);
            iconWatchAd = itemView.findViewById(R.id.image_watch_video_ad);
            layoutAd = itemView.findViewById(R.id.layoutNativeAdsFont);
            rootAdsWaiting = itemView.findViewById(R.id.relative_ads_loading);
            imgLoading = itemView.findViewById(R.id.image_ads_loading);

            // init img
            DisplayMetrics mDisplay = ExtraUtils.getDisplayInfo();
            // Cover spans the screen width with a 260/720 height ratio, multiplied before
            // dividing; at 1080 px wide it is 1080*260/720 = 390 px tall.
            int wItem = mDisplay.widthPixels;
            int hItem = wItem * 260 / 720;
            FrameLayout.LayoutParams coverLayoutParams = (FrameLayout.LayoutParams) imgCover.getLayoutParams();
            coverLayoutParams.width = wItem;
            coverLayoutParams.height = hItem;
            imgCover.setLayoutParams(coverLayoutParams);

            // init icon
            int wIcon = mDisplay.widthPixels * 30 / 720;
            // Icon is 30/720 of screen width with height 28/30 of that; at 1080 px this gives 45
            // by 42 px.
            int hIcon = wIcon * 28 / 30;
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) iconWatchAd.getLayoutParams();
            relativeLayoutParams.width = wIcon;
            relativeLayoutParams.height = hIcon;
            iconWatchAd.setLayoutParams(relativeLayoutParams);


            // init layout ads waiting
            int wAds = mDisplay.widthPixels;
            // Ad waiting area uses a 175/720 ratio; at 1080 px the height is 189000/720 = 262 px
            // after integer truncation.
            int hAds = wAds * 175 / 720;
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) rootAdsWaiting.getLayoutParams();
            frameLayoutParams.width = wAds;
            frameLayoutParams.height = hAds;
            rootAdsWaiting.setLayoutParams(frameLayoutParams);

            // init img loading
            int wIconLoading = hAds / 3;
            // Spinner is a third of the waiting height with an 80/78 aspect; 262/3 = 87 wide and
            // 87*80/78 = 89 tall.
            int hIconLoading = wIconLoading * 80 / 78;
            RelativeLayout.LayoutParams loadingLayoutParams = (RelativeLayout.LayoutParams) imgLoading.getLayoutParams();
            loadingLayoutParams.width = wIconLoading;
            loadingLayoutParams.height = hIconLoading;
            imgLoading.setLayoutParams(loadingLayoutParams);

            // The rotation starts once when the holder is created and keeps running whether or not
            // the spinner is shown.
            Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            imgLoading.startAnimation(rotate);
        }
    }
}
