package com.pelnedor.utils;

import android.app.Activity;

/**
 * The picker's no-network notice: the app's own (one implementation).
 */
public class CommonDialog {

    public static void netWorkNotConnect(Activity activity) {
        // No listener and cancelable, so OK or Back just closes the notice.
        com.AldaRen.TextOnPhoto.ui.dialog.CommonDialog.netWorkNotConnect(activity, null, true);
    }
}
