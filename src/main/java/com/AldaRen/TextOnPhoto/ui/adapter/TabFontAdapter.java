/*
 * Lists typefaces as numbered rows. Each row previews the current status text in its typeface, and
 * tapping a row reports that typeface to a TabFont.OnTabFont listener. setListFont supplies the
 * fonts and updateStatus supplies the preview text; the constructor sets neither. setListFont only
 * stores the list, so the views pick it up on the next notifyDataSetChanged, such as the one
 * updateStatus triggers.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TabFont;

import java.util.ArrayList;

public class TabFontAdapter extends BaseAdapter {
    private ArrayList<Typeface> mListFont;
    private Context mContext = null;
    private TabFont.OnTabFont onTabFont;

    private String strStatus;
    public TabFontAdapter(Context context, TabFont.OnTabFont onTabFont) {
        this.mContext = context;
        this.onTabFont = onTabFont;
    }

    public void setListFont(ArrayList<Typeface> mListFont) {
        this.mListFont = mListFont;
    }

    public void updateStatus(String strStatus) {
        this.strStatus = strStatus;
        this.notifyDataSetChanged();
    }

    public String getCurrentStatus() {
        return strStatus;
    }

    @Override
    public int getCount() {
        // The list stays null until setListFont runs; a count of zero then keeps getView from
        // reading it.
        return mListFont != null ? mListFont.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.tab_row_typeface, null);
            viewHolder = new ViewHolder();
            viewHolder.txtContent = convertView.findViewById(R.id.txt_tab_name);
            viewHolder.txtIndex = convertView.findViewById(R.id.txt_tab_stt);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener captures this bind's typeface. A new listener is attached on
        // every bind, so a recycled row reports its current font.
        final Typeface typeface = mListFont.get(position);
        if (viewHolder.txtContent != null) {
            viewHolder.txtContent.setTypeface(typeface);
            // A null or empty status leaves whatever text the row already holds, which is the
            // layout's default on a new row.
            if (!TextUtils.isEmpty(strStatus))
                viewHolder.txtContent.setText(strStatus);

        }
        // One-based with no trailing dot: position 0 shows "1".
        viewHolder.txtIndex.setText(String.valueOf(position + 1));

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // With no listener, taps do nothing.
                if (onTabFont != null)
                    onTabFont.OnFontChange(typeface);

            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView txtContent;
        private TextView txtIndex;
    }
}
