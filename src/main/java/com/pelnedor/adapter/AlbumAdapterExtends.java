/*
 * Shows a list of albums, each row with a name, a folder path and a thumbnail loaded by Glide, and
 * can turn one chosen row into an ad slot. Row and icon sizes come from the screen height once, in
 * the constructor, and are applied only when a row is first inflated. One ad view is created the
 * first time the ad row is bound. It is kept in a field and moved into whichever row container
 * shows that position later. Clicks on a row go to the OnAlbum listener with the row's position.
 */
package com.pelnedor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.Item;
import com.pelnedor.myinterface.OnAlbum;
import com.piclistphotofromgallery.R;

import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class AlbumAdapterExtends extends BaseAdapter {

    /**
     * Layout inflated for each new row; it must contain name_album, path_album, icon_album,
     * iconNext, layoutRoot, layoutItem and layoutNativeAds, or the holder fields stay null.
     */
    private int layoutResourceId;

    private ArrayList<Item> mData = new ArrayList<>();

    private PickGalleryActivity pickGalleryActivity;

    /**
     * pHeightItem is the row height and the side of the square thumbnail; pWHIconNext is the side
     * of the square next-icon, a quarter of that.
     */
    private int pHeightItem = 0, pWHIconNext = 0;

    private OnAlbum onItem;

    /**
     * Position whose row shows the ad slot; -1 matches no position, so no ad is shown.
     */
    private int indexRowAdsNative = -1;

    /**
     * The one ad container shared by all binds; it stays null until the first ad request, so the
     * null check in getView means only one request is made per adapter.
     */
    private LinearLayout itemAdAdvanced = null;

    public AlbumAdapterExtends(PickGalleryActivity pickGalleryActivity, int resource, ArrayList<Item> mData, int indexRowAdsNative) {
        super();
        this.layoutResourceId = resource;
        this.pickGalleryActivity = pickGalleryActivity;
        this.mData = mData;
        // Integer division, e.g. a screen 1920 px high gives rows of 240 px and a next-icon of 60
        // px.
        pHeightItem = ExtraUtils.getDisplayInfo().heightPixels / 8;
        pWHIconNext = pHeightItem / 4;
        this.indexRowAdsNative = indexRowAdsNative;
    }

    /**
     * Keeps the passed list itself as the data and redraws every visible row from it.
     */
    public void sortData(ArrayList<Item> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecordHolder holder;

        if (convertView == null) {
            convertView = pickGalleryActivity.getLayoutInflater().inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();

            holder.txtTitle = convertView.findViewById(R.id.name_album);
            holder.txtPath = convertView.findViewById(R.id.path_album);
            holder.imageItem = convertView.findViewById(R.id.icon_album);
            holder.iconNext = convertView.findViewById(R.id.iconNext);

            holder.layoutRoot = convertView.findViewById(R.id.layoutRoot);
            holder.layoutItem = convertView.findViewById(R.id.layoutItem);
            holder.layoutNativeAds = convertView.findViewById(R.id.layoutNativeAds);

            // Sizes do not depend on position, so they are set only at inflation; recycled rows
            // keep them.
            holder.layoutRoot.getLayoutParams().height = pHeightItem;
            holder.imageItem.getLayoutParams().width = pHeightItem;
            holder.imageItem.getLayoutParams().height = pHeightItem;
            holder.iconNext.getLayoutParams().width = pWHIconNext;
            holder.iconNext.getLayoutParams().height = pWHIconNext;

            convertView.setTag(holder);
        }
        else {
            holder = (RecordHolder) convertView.getTag();
        }

        // position must lie within mData, whose size getCount reports.
        final Item item = mData.get(position);
        holder.txtTitle.setText(item.getName());
        holder.txtPath.setText(item.getPathFolder());

        // Decodes at most 200x200, and the same drawable covers loading, a null path and a failed
        // load.
        RequestOptions options = new RequestOptions()
                .override(200, 200)
                .placeholder(R.drawable.icon_no_image_store_image)
                .fallback(R.drawable.icon_no_image_store_image)
                .error(R.drawable.icon_no_image_store_image);

        // Glide is bound to the activity's lifecycle; thumbnail(0.1f) shows a tenth-size version
        // first while the full bitmap loads.
        Glide.with(pickGalleryActivity).asBitmap()
                .load(item.getPathFile())
                .apply(options)
                .thumbnail(0.1f)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(holder.imageItem);

        // A new listener is set on every bind so the captured position matches the row's current
        // data; onItem is read at click time, so a listener set after binding still works.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItem != null) {
                    onItem.OnItemAlbumClick(position);
                }
            }
        });

        // Rows other than the ad row must hide the slot, because a recycled row may have shown it
        // before.
        if (position == indexRowAdsNative) {

            holder.layoutNativeAds.setVisibility(View.VISIBLE);

            if (itemAdAdvanced == null) {
                loadAd(holder);
                L.e("AlbumAdapterExtends", "loadAd");
            }
            else {
                // Reuse the already loaded ad view: detach it from its old row first
                ViewParent viewParent = itemAdAdvanced.getParent();
                // A view can have only one parent, and addView throws IllegalStateException if the
                // ad view is still attached elsewhere.
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(itemAdAdvanced);
                }
                holder.layoutNativeAds.addView(itemAdAdvanced);
                L.e("AlbumAdapterExtends", "show ad");
            }
        }
        else {
            holder.layoutNativeAds.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Inflates the shared ad container and asks AdManager to fill it, either as an advanced ad or
     * as a banner, both 100 dp high and keyed by the activity's keyManagerAdCategory; the listener
     * moves the container into the captured row once it loads.
     */
    private void loadAd(final RecordHolder recordHolder) {

        // Assigned before the request is made, so binds that happen while the ad is loading take
        // the reuse branch instead of requesting again.
        itemAdAdvanced = (LinearLayout) View.inflate(pickGalleryActivity, R.layout.layout_ad_advanced, null);

        OnAdsListener onAdsListener = new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {

                // The holder is the one captured at request time; a row since recycled for another
                // position has its slot hidden, and the ad row's next bind takes the ad.
                if (recordHolder != null && recordHolder.layoutNativeAds.getVisibility() == View.VISIBLE) {
                    // Same detach as in getView, for the case where a bind already placed the
                    // container in another row.
                    ViewParent viewParent = itemAdAdvanced.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(itemAdAdvanced);
                    }
                    recordHolder.layoutNativeAds.addView(itemAdAdvanced);

                    L.e("AlbumAdapterExtends", "recordHolderAds != null");
                }

                L.e("AlbumAdapterExtends", "OnLoaded");
            }

            @Override
            public void OnLoadFail() {

                // Only the captured row's slot is hidden; itemAdAdvanced stays set, so later binds
                // of the ad row reuse this container rather than requesting again.
                if (recordHolder != null) {
                    recordHolder.layoutNativeAds.setVisibility(View.GONE);
                }

                L.e("AlbumAdapterExtends", "OnLoadFail");
            }

            @Override
            public void OnCloseAds() {

            }
        };

        // isAdvanced decides between the advanced ad and the banner; the advanced call also
        // receives the AdMob and Facebook views for this category.
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(pickGalleryActivity, itemAdAdvanced,
                    AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category(), AdManager.getInstance().getAdViewFacebook100dpForLibPicImage_Category(),
                    AdSizeAdvanced.HEIGHT_100DP, onAdsListener, pickGalleryActivity.keyManagerAdCategory);
        }
        else {
            AdManager.getInstance().createBanner(pickGalleryActivity, itemAdAdvanced, AdSizeBanner.HEIGHT_100DP, onAdsListener,
                    pickGalleryActivity.keyManagerAdCategory);
        }

    }

    /**
     * Row views cached in the row's tag, so findViewById runs once per inflated row.
     */
    private static class RecordHolder {

        TextView txtTitle, txtPath;
        ImageView imageItem, iconNext;
        RelativeLayout layoutRoot;
        RelativeLayout layoutItem;
        LinearLayout layoutNativeAds;
    }

    public OnAlbum getOnItem() {
        return onItem;
    }

    /**
     * May be set at any time, since clicks read the field when they happen.
     */
    public void setOnItem(OnAlbum onItem) {
        this.onItem = onItem;
    }
}
