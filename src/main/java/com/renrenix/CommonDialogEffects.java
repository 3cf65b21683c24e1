/*
 * Hands the effects screen's confirm dialog to the app's CommonDialog.showDialogConfirm, passing
 * the message id, both button texts and both click listeners through unchanged and in the same
 * order.
 */
package com.renrenix;

import android.app.Activity;
import android.content.DialogInterface;

import com.AldaRen.TextOnPhoto.ui.dialog.CommonDialog;

/**
 * The effects screen's confirm dialog: the app's own (one implementation).
 */
public class CommonDialogEffects {

    public static void showDialogConfirm(Activity activity, int messageId, String textPositive, String textNegative,
                                         DialogInterface.OnClickListener positiveClick,
                                         DialogInterface.OnClickListener negativeClick) {
        CommonDialog.showDialogConfirm(activity, messageId, textPositive, textNegative, positiveClick, negativeClick);
    }
}
