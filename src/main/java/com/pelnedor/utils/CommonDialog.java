package com.pelnedor.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.piclistphotofromgallery.R;

public class CommonDialog {

    /**
     * Tells the user there is no network.
     */
    public static void netWorkNotConnect(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.pick_dialog_no_network)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
