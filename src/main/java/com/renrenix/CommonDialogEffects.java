package com.renrenix;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class CommonDialogEffects {

    public static void showDialogConfirm(Activity activity, int messageId, String textPositive, String textNegative,
                                         DialogInterface.OnClickListener positiveClick,
                                         DialogInterface.OnClickListener negativeClick) {
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(textPositive, positiveClick)
                .setNegativeButton(textNegative, negativeClick)
                .show();
    }
}
