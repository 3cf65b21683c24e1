/*
 * Feeds a grid from a list of Item objects. Each cell is inflated from the layout id given at
 * construction and shows the item's file through Glide. A tap passes the item to an OnListAlbum,
 * if one is set. sortData swaps in a new list and redraws; the list is held by reference.
 */
package com.pelnedor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.Item;
import com.pelnedor.myinterface.OnListAlbum;
import com.piclistphotofromgallery.R;

import java.util.ArrayList;

/**
 * Grid of the photos in one album; a tap reports the photo's item.
 */
public class DetailAlbumAdapter extends BaseAdapter {

    private int layoutResourceId;

    private ArrayList<Item> mData;

    private PickGalleryActivity pickGalleryActivity;

    private OnListAlbum onListAlbum;

    public DetailAlbumAdapter(PickGalleryActivity pickGalleryActivity, int resource, ArrayList<Item> mData) {
        super();
        this.layoutResourceId = resource;
        this.pickGalleryActivity = pickGalleryActivity;
        this.mData = mData;
    }

    public void sortData(ArrayList<Item> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; only a null convertView is inflated.
        if (convertView == null) {
            convertView = pickGalleryActivity.getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.image_photo);
        final Item item = mData.get(position);

        // Each thumbnail is requested at 200x200 pixels, with one icon as both the placeholder and
        // the error image.
        RequestOptions options = new RequestOptions()
                .override(200, 200)
                .placeholder(R.drawable.icon_no_image_store_image)
                .error(R.drawable.icon_no_image_store_image);

        Glide.with(pickGalleryActivity).asBitmap()
                .load(item.getPathFile())
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(image);

        // The click listener is set again on every bind, so a recycled cell reports its current
        // item. The listener field is read at click time, so setOnListAlbum may be called after
        // binding.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListAlbum != null) {
                    onListAlbum.OnItemListAlbumClick(item);
                }
            }
        });
        return convertView;
    }

    public void setOnListAlbum(OnListAlbum onListAlbum) {
        this.onListAlbum = onListAlbum;
    }
}
