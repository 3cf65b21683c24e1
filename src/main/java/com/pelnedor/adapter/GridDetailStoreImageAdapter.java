/*
 * Shows the images of one store category as a grid. The count comes from the category's total, and
 * position i is the image file bg_i.jpg inside the category folder on the server. Each cell loads
 * the thumb/ variant through Glide. A touch passes the full-size URL from getItem to the listener,
 * which the constructor sets to the given fragment. changeData swaps in another category and
 * redraws the grid.
 */
package com.pelnedor.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.fragment.PickStoreImageFragment;
import com.pelnedor.model.StoreImage;
import com.piclistphotofromgallery.R;

import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class GridDetailStoreImageAdapter extends BaseAdapter {

    private static final String TAG = "GridDetailStoreImageAdapter";

    /**
     * Receives the full-size image URL of the touched cell.
     */
    public interface OnGridDetailStoreImage {

        void onItemGridDetailClick(String urlImage);
    }

    /**
     * Positions run from 0 to total minus 1, and each one is an image index on the server.
     */
    private int mSizeData;

    private PickGalleryActivity pickGalleryActivity;

    private LayoutInflater inflater;

    private StoreImage storeImage;

    private String folderName;

    private OnGridDetailStoreImage onGridDetailStoreImage;

    private int widthItemGridDetail;

    public GridDetailStoreImageAdapter(PickGalleryActivity pickGalleryActivity, PickStoreImageFragment pickStoreImageFragment, StoreImage storeImage, int widthItemGridDetail) {

        super();
        this.pickGalleryActivity = pickGalleryActivity;

        this.storeImage = storeImage;
        this.mSizeData = storeImage.getTotalImage();
        this.inflater = LayoutInflater.from(pickGalleryActivity);

        folderName = storeImage.getFolderName();
        this.widthItemGridDetail = widthItemGridDetail;

        setOnGridDetailStoreImage(pickStoreImageFragment);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public String getItem(int position) {
        // Builds the base from the server.endpoint system property, or the built-in default, plus
        // "App/Status/<folder>/Background/bg_<position>.jpg"; e.g. folder Love and position 3 end
        // in Love/Background/bg_3.jpg. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/Background/bg_%d.jpg", folderName, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_store_image, parent, false);
            holder = new ViewHolder();

            holder.image = convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every bind so the touch reports the row's current position.
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(holder.image, new OnCustomClickListener() {

            @Override
            public void OnCustomClick(View view, MotionEvent event) {

                if (onGridDetailStoreImage != null) {
                    onGridDetailStoreImage.onItemGridDetailClick(getItem(position));
                }
            }
        });

        // Gives the cell a height equal to the column width, making it square; when the width is 0
        // the layout's own height is kept.
        if (widthItemGridDetail > 0) {
            // The cast requires the image's parent in item_detail_store_image to be a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            lp.height = widthItemGridDetail;
            holder.image.setLayoutParams(lp);
        }

        // Same path as getItem with a thumb/ folder inserted, so the grid shows smaller files than
        // the URL handed to the listener.
        String urlThumbImage = String.format(Locale.US, System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/Background/thumb/bg_%d.jpg", folderName, position);

        // Decodes at the cell size, and the same drawable covers loading, a null URL and a failed
        // load.
        RequestOptions options = new RequestOptions()
                .override(widthItemGridDetail, widthItemGridDetail)
                .placeholder(R.drawable.icon_no_image_store_image)
                .fallback(R.drawable.icon_no_image_store_image)
                .error(R.drawable.icon_no_image_store_image);

        Glide.with(pickGalleryActivity)
                .asBitmap()
                .load(urlThumbImage)
                .apply(options)
                .thumbnail(0.1f)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(holder.image);

        return convertView;
    }

    private static class ViewHolder {

        private ImageView image;
    }

    /**
     * Replaces the category, count, folder and cell size together, then redraws every cell with
     * the new URLs.
     */
    public void changeData(StoreImage storeImage, int widthItemGridDetail) {

        this.storeImage = storeImage;
        this.mSizeData = storeImage.getTotalImage();
        folderName = storeImage.getFolderName();
        this.widthItemGridDetail = widthItemGridDetail;
        notifyDataSetChanged();
    }

    /**
     * Replaces the listener the constructor set.
     */
    public void setOnGridDetailStoreImage(OnGridDetailStoreImage onGridDetailStoreImage) {
        this.onGridDetailStoreImage = onGridDetailStoreImage;
    }
}
