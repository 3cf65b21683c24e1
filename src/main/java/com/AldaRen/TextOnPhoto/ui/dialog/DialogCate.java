package com.AldaRen.TextOnPhoto.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.ui.adapter.CateAdapter;

import java.util.ArrayList;

/**
 * Lists the status categories, the "other" category last, for a text the user wrote; tapping one
 * opens the editor with that text (CateAdapter does the opening and dismisses this dialog).
 */
public class DialogCate extends Dialog {

    /**
     * status is the user's text, which the chosen category opens with.
     */
    public DialogCate(Activity activity, ArrayList<ListStatusText> listCateStatus, CateOther cateOther, String status) {
        super(activity);
        setTitle(R.string.text_pick_category);
        // A plain list built in code is the whole content, with no layout file.
        ListView listCate = new ListView(activity);
        listCate.setAdapter(new CateAdapter(this, activity, listCateStatus, cateOther, status));
        setContentView(listCate);
    }
}
