/*
 * Lists category names in a dialog, with one extra "other" entry after the given categories, and
 * opens the photo editor when a row is tapped. The constructor flattens the names into an array,
 * and that array's length drives getCount. Each row's click handler picks a background folder and
 * count, launches PhotoEditorActivity with the status text passed in at construction, and then
 * dismisses the owning dialog.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogCate;

import java.util.ArrayList;

public class CateAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ListStatusText> listCateStatus;
    /**
     * Display names: one per category in list order, then the other entry's name at index
     * listCategories.size(), so there are size()+1 entries.
     */
    private CharSequence[] cateName;
    private CateOther cateOther;
    private DialogCate dialogCate;
    private String status;

    public CateAdapter(DialogCate dialogCate, Context context, ArrayList<ListStatusText> listCategories, CateOther cateOther, String strStatus) {
        this.dialogCate = dialogCate;
        this.context = context;
        this.listCateStatus = listCategories;
        this.cateOther=cateOther;
        this.status=strStatus;
        // With 3 categories the array gets 4 slots: indices 0 to 2 come from the list and index 3
        // from cateOther. An empty list yields only the other entry.
        int count = listCategories.size();
        cateName = new CharSequence[count + 1];
        for (int i = 0; i < count; i++) {
            cateName[i] = listCategories.get(i).getName();
        }
        cateName[count] = cateOther.getName();
    }

    @Override
    public int getCount() {
        // Counts the name array rather than the category list, so the trailing other entry is
        // included.
        return cateName.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.row_typeface, null);
            viewHolder = new ViewHolder();
            viewHolder.txtContent = convertView.findViewById(R.id.txt_name);
            viewHolder.txtIndex = convertView.findViewById(R.id.txtStt);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtContent.setText(cateName[position]);
        // One-based label, e.g. position 0 shows "1.".
        viewHolder.txtIndex.setText(String.valueOf(position + 1) + ".");
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starts from the other entry's folder and background count. These are kept for
                // the last row and also for any category whose background total is zero.
                String folder = cateOther.getFolder();
                int totalBg = cateOther.getTotalBg();
                // The name check keeps the last row from reading listCateStatus at index size(),
                // which has no element there.
                if (!cateName[position].equals(cateOther.getName())) {
                    if (listCateStatus.get(position).getTotalBg()!=0) {
                        folder = listCateStatus.get(position).getFolder();
                        totalBg = listCateStatus.get(position).getTotalBg();
                    }
                }
                gotoMakeStatus(status, folder, totalBg);
                dialogCate.dismiss();
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView txtContent;
        private TextView txtIndex;
    }

    /**
     * Packs the status text, background folder and background count under string keys and starts
     * PhotoEditorActivity from the stored context.
     */
    private void gotoMakeStatus(String strStatus, String folder, int totalBg) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.putExtra("STATUS_TEXT", strStatus);
        intent.putExtra("STATUS_FOLDER", folder);
        intent.putExtra("STATUS_TOTAL_BG", totalBg);
        context.startActivity(intent);
    }

}
