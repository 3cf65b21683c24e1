/*
 * Searches status texts from every category, ignoring case and accents, and lists the matches as
 * numbered rows with alternating colours. The constructor flattens each category's ContentOnline
 * entries into SearchContent items that also carry that category's folder and background count.
 * mData keeps the full set, while mFilterString is what the list shows: it starts as the same list
 * and is replaced by ItemFilter's results. Filter runs performFiltering off the UI thread, then
 * publishResults swaps the visible list and calls notifyDataSetChanged.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ContentOnline;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.model.SearchContent;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.VNCharacterUtils;

public class SearchStatusAdapter extends BaseAdapter implements Filterable {
    private static final String TAG = "SearchStatusAdapter";
    /**
     * Full flattened set. Filtering always scans this rather than the previous results, so a wider
     * query brings items back.
     */
    private List<SearchContent> mData;

    private ItemFilter mFilter = new ItemFilter();
    private List<ListStatusText> mAllStatus;
    /**
     * Visible subset; getCount, getItem and getView all read this list.
     */
    private List<SearchContent> mFilterString;

    private LayoutInflater inflater;
    private Activity context;


    public SearchStatusAdapter(Activity context, List<ListStatusText> mAllStatus) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mAllStatus = mAllStatus;
        loadTextContent();
    }

    private void loadTextContent() {
        mFilterString = new ArrayList<>();
        mData = new ArrayList<>();
        // Keeps the order: categories as listed, and each category's entries in order. For
        // example, two categories with 3 and 2 texts give 5 items, and the first three carry the
        // first folder.
        for (ListStatusText item : mAllStatus) {
            List<ContentOnline> mListContent = item.getContentOnline();
            for (ContentOnline itemC : mListContent) {
                SearchContent searchContent = new SearchContent();
                searchContent.setTextStatus(itemC.getTextStatus());
                searchContent.setTotalBg(item.getTotalBg());
                searchContent.setFolder(item.getFolder());
                mData.add(searchContent);
            }
        }
        // The same list object rather than a copy, so every item shows until the first search.
        mFilterString = mData;
    }

    @Override
    public int getCount() {
        return mFilterString.size();
    }

    @Override
    public ContentOnline getItem(int position) {
        // The SearchContent at this position is returned through its ContentOnline type.
        return mFilterString.get(position);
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
            viewHolder.textStatus.setMaxLines(AppConst.MAX_LINES_STATUS_TEXT);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int row_color_one = ExtraUtils.getColor(context, R.color.color_row_1);
        int row_color_two = ExtraUtils.getColor(context, R.color.color_row_2);

        int row_color = row_color_one;
        // Even positions use color_row_1 and odd ones color_row_2. The colour is set on every
        // bind, so a recycled row never keeps its old stripe.
        if (position % 2 != 0) row_color = row_color_two;

        viewHolder.root.setBackgroundColor(row_color);

        String strIndex = String.valueOf(position + 1) + ".";
        viewHolder.textIndex.setText(strIndex);
        viewHolder.textStatus.setText(mFilterString.get(position).getTextStatus());

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout root;
        private TextView textIndex;
        private TextView textStatus;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }


    private class ItemFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // The query is lowercased and its accents stripped, and each text below gets the same
            // treatment, so an accented and an unaccented spelling match each other.
            String filterString = constraint.toString().toLowerCase();
            String stringContain = VNCharacterUtils.removeAccent(filterString);
            L.d(TAG, "SEARCH: " + stringContain);
            Filter.FilterResults results = new Filter.FilterResults();
            final List<SearchContent> list = mData;
            int count = list.size();
            final ArrayList<ContentOnline> nlist = new ArrayList<>(count);

            //search
            for (int i = 0; i < count; i++) {
                ContentOnline filterableString = list.get(i);
                String strText = filterableString.getTextStatus();
                strText = strText.toLowerCase();
                strText = VNCharacterUtils.removeAccent(strText);

                // Matches a substring anywhere in the text. An empty query gives index 0 for every
                // text, so all items pass.
                int indexs = strText.indexOf(stringContain);
                if (indexs >= 0) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The elements are the SearchContent objects taken from mData, so the cast holds for
            // the reads in getItem and getView.
            mFilterString = (ArrayList<SearchContent>) results.values;
            L.d(TAG, "RESULT SEARCH: " + mFilterString.size());
            notifyDataSetChanged();
        }
    }
}
