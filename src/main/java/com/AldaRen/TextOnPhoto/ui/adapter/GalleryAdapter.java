/*
 * Shows a fixed list of image files as tiles whose height is a third of the screen width. Glide
 * decodes each file path as a bitmap, showing a placeholder while it loads and a separate drawable
 * if decoding fails. Rows are recycled through a ViewHolder kept in the view tag, and sizing
 * happens only when a row is first built.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AldaRen.TextOnPhoto.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import mylibsutil.util.ExtraUtils;

public class GalleryAdapter extends BaseAdapter {
    private static final String TAG = "GalleryAdapter";
    /**
     * Size captured once in the constructor; getCount returns this rather than data.size(), so
     * items added to the list later are not shown.
     */
    private int mSizeData = 0;
    private List<File> data = null;
    private Activity mContext;
    private LayoutInflater inflater;


    public GalleryAdapter(Activity context, List<File> data) {
        this.mContext = context;
        this.data = data;
        mSizeData = data.size();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public File getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sticker_photo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgPhoto = convertView.findViewById(R.id.image_sticker);
            viewHolder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only new rows are resized; recycled rows keep the height already set.
            resizeImage(viewHolder.imgPhoto);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Placeholder and fallback share one drawable; a different drawable marks a failed load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.mylibsutil_bg_null)
                .fallback(R.drawable.mylibsutil_bg_null)
                .error(R.drawable.icon_no_image_store_image);

        // Loads by absolute path. The 0.1f thumbnail shows a copy at a tenth of the target size
        // until the full bitmap is ready, and the fade animation plays on each load.
        Glide.with(mContext)
                .asBitmap()
                .load(data.get(position).getAbsolutePath())
                .apply(requestOptions)
                .thumbnail(0.1f)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(viewHolder.imgPhoto);

        return convertView;
    }

    /**
     * Changes the existing params object in place without calling setLayoutParams, so the new
     * height applies at the first layout. For example, a 1080 px wide screen gives 360 px; the
     * width is left to the layout.
     */
    private void resizeImage(ImageView imgPhoto) {
        ViewGroup.LayoutParams layoutParams = imgPhoto.getLayoutParams();
        int height = ExtraUtils.getDisplayInfo(mContext).widthPixels / 3;
        layoutParams.height = height;
    }

    private static class ViewHolder {
        private ImageView imgPhoto;
    }

}
