/*
 * An AlertDialog with a leave button that finishes the given activity, and a stay button with no
 * listener that only closes the dialog.
 */
package com.AldaRen.TextOnPhoto.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.AldaRen.TextOnPhoto.R;

/**
 * Asks before leaving the editor with unsaved changes; confirming finishes the activity.
 */
public class DialogConfirm extends AlertDialog {

    public DialogConfirm(final Activity activity, int themeResId) {
        super(activity, themeResId);
        setMessage(activity.getString(R.string.editor_confirm_leave));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.editor_leave), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // A null listener still dismisses, as AlertDialog buttons do after any click.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.editor_stay), (OnClickListener) null);
    }
}
