/*
 * Wraps the runtime permission checks and the two permission-denied dialogs used by the effects
 * screen. Below Android M, permissions are granted at install time, so checks report granted and
 * requests do nothing. From M on, both go to the activity's own permission methods.
 */
package com.renrenix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.ExtraUtils;

public class AppUtilsEffects {
    /**
     * permission
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity, String permission, int requestCode){
        if(ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M){
            List<String> permissions = new ArrayList<>();
            permissions.add(permission);
            // The single permission is put in an array because the platform call takes several at
            // once. The answer arrives in the activity's onRequestPermissionsResult with this
            // request code.
            activity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionAllow(Activity activity, String permission){
        if(ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.M){
            return true;
        }else{
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Retry and Cancel run the given listeners; the second dialog below offers Settings instead of
     * Retry.
     */
    public static void showDenyDialog(Activity activity,DialogInterface.OnClickListener retryClick, DialogInterface.OnClickListener cancelClick){
        CommonDialogEffects.showDialogConfirm(activity, R.string.message_permission_denied, "Retry", "Cancel", retryClick, cancelClick);
    }

    public static void showRememberDialog(Activity activity,DialogInterface.OnClickListener settingsClick, DialogInterface.OnClickListener cancelClick){
        CommonDialogEffects.showDialogConfirm(activity, R.string.message_permission_denied_remember, "Settings", "Cancel", settingsClick, cancelClick);
    }
}
