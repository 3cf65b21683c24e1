/*
 * Shows one category's online status images as a grid of remote thumbnails. The constructor reads
 * the image count and folder from ListStatus. Each zero-based position maps to a URL built from a
 * base address (the server.endpoint system property, or a built-in default), the folder and the
 * index. getView loads the thumb/ variant, while getItem returns the full-size address for the
 * same position.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ListStatus;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class StatusOnlineAdapter extends BaseAdapter {
    private static final String TAG = "StatusOnlineAdapter";
    private ListStatus mData = null;
    /**
     * From getTotalImage(); positions 0 to count-1 map to image_0 through image_{count-1}.
     */
    private int mSizeData = 0;
    private String mCategory;

    private LayoutInflater inflater;
    private Activity context;


    public StatusOnlineAdapter(Activity context, ListStatus mData) {
        this.context = context;
        this.mData = mData;
        inflater = LayoutInflater.from(context);
        mSizeData = this.mData.getTotalImage();
        mCategory = this.mData.getFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public String getItem(int position) {
        // For folder "love" at position 2 this gives base +
        // "App/Status/love/StatusOnline/image_2.jpg". Locale.US keeps the %d digits ASCII under
        // any device locale.
        return String.format(Locale.US, System.getProperty("server.endpoint", "http://203.0.113.64/") + "App/Status/%s/StatusOnline/image_%d.jpg", mCategory, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_status_online, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgStatus = convertView.findViewById(R.id.image_status);
            resizeImage(viewHolder.imgStatus);
            convertView.setTag(viewHolder);
        }

        // Same path as getItem but under thumb/, so the grid loads the smaller files.
        String urlThumb = String.format(Locale.US, System.getProperty("server.endpoint", "http://203.0.113.64/") + "App/Status/%s/StatusOnline/thumb/image_%d.jpg", mCategory,
                position);
        L.d(TAG, "STATUS_URL: " + urlThumb);
        // Read after the branch so that new and recycled rows both take the holder from the tag.
        viewHolder = (ViewHolder) convertView.getTag();
        ExtraUtils.displayImage(context, viewHolder.imgStatus, urlThumb, R.drawable.mylibsutil_bg_null, R.drawable.ic_no_thumbnail,
                R.anim.fade_in_effect);

        return convertView;
    }

    private void resizeImage(ImageView imgStatus) {
        int resizePixel = (int) ExtraUtils.convertDpToPixel(4, context);
        imgStatus.setPadding(resizePixel, resizePixel, resizePixel, resizePixel);
        ViewGroup.LayoutParams layoutParams = imgStatus.getLayoutParams();

        // Example: a 1080 px wide screen at density 3 has 4 dp = 12 px, so height = 360 - 48 = 312
        // px. The same 12 px pads every side.
        int height = ExtraUtils.getDisplayInfo(context).widthPixels / 3 - (resizePixel * 4);
        layoutParams.height = height;
    }

    private static class ViewHolder {
        private ImageView imgStatus;
    }
}
