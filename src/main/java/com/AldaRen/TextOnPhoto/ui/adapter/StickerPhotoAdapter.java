/*
 * Displays one category's stickers as a grid of remote PNG images. Count and folder come from
 * ListSticker at construction. Each position maps to a URL made of a base address (the
 * server.endpoint system property, or a built-in default), the folder and a one-based file number.
 * Rows are recycled through a tagged ViewHolder and sized only when first built.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ListSticker;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;

public class StickerPhotoAdapter extends BaseAdapter {
    private static final String TAG = "StickerPhotoAdapter";
    private ListSticker mData = null;
    private int mSizeData = 0;
    private String mCategory;

    private LayoutInflater inflater;
    private Activity context;

    public StickerPhotoAdapter(Activity context, ListSticker mData) {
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

    /**
     * Every position returns the same ListSticker object, so callers must use the position itself
     * to tell stickers apart.
     */
    @Override
    public ListSticker getItem(int position) {
        return mData;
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
            viewHolder.imgSticker = convertView.findViewById(R.id.image_sticker);
            resizeImage(viewHolder.imgSticker);
            convertView.setTag(viewHolder);
        }

        // Files are numbered from 1: position 0 loads image_1.png and the last position loads
        // image_{count}.png.
        String url = String.format(Locale.US, System.getProperty("server.endpoint", "http://203.0.113.64/") + "App/PhotoEditor/Stickers/%s/image_%d.png", mCategory, position + 1);

        viewHolder = (ViewHolder) convertView.getTag();
        ExtraUtils.displayImage(context, url, viewHolder.imgSticker, R.anim.fade_in_effect);

        return convertView;
    }

    /**
     * Adds 4 dp padding on every side and sets the height to a third of the screen width minus
     * four times that padding; the width stays as laid out.
     */
    private void resizeImage(ImageView imgSticker) {
        int resizePixel = (int) ExtraUtils.convertDpToPixel(4, context);
        imgSticker.setPadding(resizePixel, resizePixel, resizePixel, resizePixel);
        ViewGroup.LayoutParams layoutParams = imgSticker.getLayoutParams();

        int height = ExtraUtils.getDisplayInfo(context).widthPixels / 3 - (resizePixel * 4);
        layoutParams.height = height;
    }

    private static class ViewHolder {
        private ImageView imgSticker;
    }
}
