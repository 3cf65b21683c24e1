/*
 * Lists the text entries of one status category as numbered rows with alternating background
 * colours. The constructor takes the ContentOnline list from ListStatusText and captures its size.
 * getItem returns the text at a position, and getView shows that same text under a one-based
 * index.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ContentOnline;
import com.AldaRen.TextOnPhoto.model.ListStatusText;

import java.util.List;

import mylibsutil.util.ExtraUtils;

public class StatusTextAdapter extends BaseAdapter {
    private static final String TAG = "StatusTextAdapter";
    private List<ContentOnline> mData = null;
    /**
     * Fixed at construction, so entries added to the list afterwards are not counted.
     */
    private int mSizeData = 0;

    private LayoutInflater inflater;
    private Activity context;


    public StatusTextAdapter(Activity context, ListStatusText mData) {
        this.context = context;
        this.mData = mData.getContentOnline();
        mSizeData = this.mData.size();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public String getItem(int position) {
        return mData.get(position).getTextStatus();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_status_text, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.root = convertView.findViewById(R.id.root_item_status);
            viewHolder.textIndex = convertView.findViewById(R.id.text_index);
            viewHolder.textStatus = convertView.findViewById(R.id.text_status);
            // The line cap from AppConst is set once when the row is created; recycled rows keep
            // it.
            viewHolder.textStatus.setMaxLines(AppConst.MAX_LINES_STATUS_TEXT);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Resolved on every bind. Even positions use color_row_1 and odd ones color_row_2, so
        // positions 0 and 2 match and position 1 differs; a recycled row always gets the colour
        // for its new position.
        int row_color_one = ExtraUtils.getColor(context, R.color.color_row_1);
        int row_color_two = ExtraUtils.getColor(context, R.color.color_row_2);

        int row_color = row_color_one;
        if (position % 2 != 0) row_color = row_color_two;

        viewHolder.root.setBackgroundColor(row_color);

        // One-based label: position 4 shows "5.".
        String strIndex = String.valueOf(position + 1) + ".";
        viewHolder.textIndex.setText(strIndex);
        viewHolder.textStatus.setText(mData.get(position).getTextStatus());

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout root;
        private TextView textIndex;
        private TextView textStatus;
    }
}
