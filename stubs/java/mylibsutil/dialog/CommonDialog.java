/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class CommonDialog {
    /** A message with one button, in the given dialog style. */
    public static void showInfoDialog(Activity activity, boolean cancelable, int messageId, String textButton,
                                      DialogInterface.OnClickListener listener, int styleId) {
        new AlertDialog.Builder(activity, styleId)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setPositiveButton(textButton, listener)
                .show();
    }
}
