/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.dialog;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/** The loading dialog shown while a full-screen ad is being prepared. */
public class DialogFullAD {
    public static AlertDialog showLoadingDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Activity activity, AlertDialog dialog) {
        if (activity != null && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
