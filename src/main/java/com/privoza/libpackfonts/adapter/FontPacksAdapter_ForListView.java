/*
 * ListView counterpart of the font pack list: it uses the same row layout and binds only the cover
 * image and tap listener, with no ad slot. getView inflates and sizes a row only when no recycled
 * view is offered, and keeps its holder in the view tag so later binds reuse it. removeItemInList
 * deletes a pack by md5 code, refreshes the whole list and toggles an optional empty view.
 */
package com.privoza.libpackfonts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privoza.libpackfonts.R;
import com.privoza.libpackfonts.listener.OnItemFontClick;
import com.privoza.networklibs.core.model.FontPacks;

import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class FontPacksAdapter_ForListView extends BaseAdapter {
    /**
     * Cached count returned by getCount; it changes only in the constructor and removeItemInList,
     * so it can drift from listData if the list is edited elsewhere.
     */
    private int total = 0;
    private Context mContext;
    private OnItemFontClick mListener;
    private List<FontPacks> listData;
    private LinearLayout rootEmptyView;

    public FontPacksAdapter_ForListView(Context mContext, List<FontPacks> listData, OnItemFontClick mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.listData = listData;
        this.total = listData != null ? listData.size() : 0;
    }

    public void setEmptyFonts(LinearLayout linearLayout) {
        rootEmptyView = linearLayout;
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * Stops at the first pack whose md5 code matches; if none matches, nothing changes.
     */
    public void removeItemInList(String md5code) {
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5code)) {
                listData.remove(i);
                total = listData.size();
                // BaseAdapter has no per-item notification, so the whole list is redrawn and every
                // visible row gets a fresh listener with its new position.
                notifyDataSetChanged();
                if (rootEmptyView != null) {
                    // VISIBLE when the list becomes empty, otherwise INVISIBLE, which keeps the
                    // layout space; it is never set at construction.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Only new rows are inflated and sized; recycled views already carry sized children and
        // their holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_font_pack, viewGroup, false);

            ViewHolder holder = new ViewHolder();
            holder.imgCover = view.findViewById(R.id.image_cover_font_pack);
            holder.btnWatchAd = view.findViewById(R.id.relative_root_watch_ad);
            holder.iconWatchAd = view.findViewById(R.id.image_watch_video_ad);

            // init img
            DisplayMetrics mDisplay = ExtraUtils.getDisplayInfo();
            int wItem = mDisplay.widthPixels;
            // Same ratios as the RecyclerView holder: a 1080 px screen gives a 390 px cover and a
            // 45 by 42 px icon.
            int hItem = wItem * 260 / 720;
            FrameLayout.LayoutParams coverLayoutParams = (FrameLayout.LayoutParams) holder.imgCover.getLayoutParams();
            coverLayoutParams.width = wItem;
            coverLayoutParams.height = hItem;
            holder.imgCover.setLayoutParams(coverLayoutParams);

            // init icon
            int wIcon = mDisplay.widthPixels * 30 / 720;
            int hIcon = wIcon * 28 / 30;
            RelativeLayout.LayoutParams relativeLayoutParams= (RelativeLayout.LayoutParams) holder.iconWatchAd.getLayoutParams();
            relativeLayoutParams.width = wIcon;
            relativeLayoutParams.height = hIcon;
            holder.iconWatchAd.setLayoutParams(relativeLayoutParams);

            view.setTag(holder);
        }

        final FontPacks fontPacks = listData.get(position);
        // A null entry skips binding, so a recycled row keeps showing the image and listener of
        // its previous pack.
        if (fontPacks != null) {
            ViewHolder holder = (ViewHolder) view.getTag();

            String nameImage = ExtraUtils.isLocaleVn()? fontPacks.getCoverVi() : fontPacks.getCoverDefault();
            String url = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/PhotoEditor/Fonts/Cover/" + nameImage;
            L.d("ACME", "URL IMAGE: " + url);
            ExtraUtils.displayImage(mContext, holder.imgCover, url);
            // The click reports the position captured at bind time, which stays correct because a
            // removal triggers a full rebind.
            holder.btnWatchAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onFontItemClick(fontPacks, position);
                }
            });
        }

        return view;
    }

    private class ViewHolder {
        private ImageView imgCover;
        private RelativeLayout btnWatchAd;
        private ImageView iconWatchAd;
    }
}
