package com.AldaRen.TextOnPhoto.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.AldaRen.TextOnPhoto.R;

/**
 * The app's plain alert dialogs: a confirm with two buttons, an info with one, and the
 * no-network notice.
 */
public class CommonDialog {

    /**
     * Either listener may be null. That button then only closes the dialog.
     */
    public static void showDialogConfirm(Activity activity, int messageRes, String positive, String negative,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative) {
        // Not cancelable: Back and outside taps are ignored, so only the two buttons close it.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    /**
     * A one-button info dialog, handed to the shared library's dialog.
     */
    public static void showInfoDialog(Activity activity, int messageRes, String button,
                                      DialogInterface.OnClickListener onClick) {
        mylibsutil.dialog.CommonDialog.showInfoDialog(activity, false, messageRes, button, onClick, 0);
    }

    /**
     * The button runs onClick; when cancelable is false the dialog can only be left through it.
     */
    public static void netWorkNotConnect(Activity activity, DialogInterface.OnClickListener onClick, boolean cancelable) {
        // onClick may be null, in which case OK only closes the notice.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_common_dialog_no_network)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.text_common_dialog_ok, onClick)
                .show();
    }
}
