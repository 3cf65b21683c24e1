/*
 * Lists store-image category names and highlights the selected index. The highlight shows a
 * background and marks the title as selected. It also hides the divider on the selected row and on
 * the row just above it. Names are in Vietnamese when the device locale is Vietnamese and in
 * English otherwise. Null data or a null list gives an empty list.
 */
package com.pelnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnedor.model.Data;
import com.pelnedor.model.StoreImage;
import com.piclistphotofromgallery.R;

import java.util.List;

import mylibsutil.util.ExtraUtils;

public class ListCategoryStoreImageAdapter extends BaseAdapter {

    private static final String TAG = "ListCategoryStoreImageAdapter";

    private Context context;

    private List<StoreImage> listStoreImage;

    private int mSizeData;

    private LayoutInflater inflater;

    /**
     * The first category starts selected.
     */
    private int indexCategorySelected = 0;

    public ListCategoryStoreImageAdapter(Context context, Data data) {
        super();
        this.context = context;

        // With no data, the count is 0, so getView is never called and the list fields are not
        // read.
        this.listStoreImage = data != null ? data.getListStoreImage() : null;
        this.mSizeData = this.listStoreImage != null ? this.listStoreImage.size() : 0;

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public StoreImage getItem(int position) {
        // Returns null only when there is no list; otherwise position must lie within it.
        return listStoreImage != null ? listStoreImage.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_store_image, parent, false);
            holder = new ViewHolder();

            holder.textTitle = convertView.findViewById(R.id.txtTitle);
            holder.bgSelected = convertView.findViewById(R.id.bgSelected);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may carry the previous selection.
        if (indexCategorySelected == position) {
            holder.bgSelected.setVisibility(View.VISIBLE);
        }
        else {
            holder.bgSelected.setVisibility(View.GONE);
        }

        // Cleared first so a recycled row does not keep an old selected state.
        holder.textTitle.setSelected(false);
        // E.g. with index 3 selected, rows 2 and 3 hide their divider and every other row shows
        // it.
        if (indexCategorySelected - 1 == position || indexCategorySelected == position) {
            holder.divider.setVisibility(View.GONE);

            if (indexCategorySelected == position) {
                holder.textTitle.setSelected(true);
            }
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // isLocaleVn picks getNameVi, and any other locale uses getNameEn.
        if (ExtraUtils.isLocaleVn()) {
            holder.textTitle.setText(listStoreImage.get(position).getNameVi());
        }
        else {
            holder.textTitle.setText(listStoreImage.get(position).getNameEn());
        }

        return convertView;
    }

    private static class ViewHolder {

        private TextView textTitle;
        private View bgSelected, divider;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the rows to show it.
     */
    public void setIndexCategorySelected(int indexCategorySelected) {
        this.indexCategorySelected = indexCategorySelected;
    }
}
