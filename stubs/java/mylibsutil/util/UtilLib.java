/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

/** Permissions, network check, loading dialogs, background work, touch feedback, share and store intents. */
public class UtilLib {
    public static final int REQUEST_CODE_ALL_PERMISSION = 1000;
    private static UtilLib instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog dialogLoading;
    private ProgressDialog dialogDownload;

    public static synchronized UtilLib getInstance() {
        if (instance == null) instance = new UtilLib();
        return instance;
    }

    // Permissions

    public boolean isPermissionAllow(Activity activity, String permission) {
        return ExtraUtils.isPermissionAllow(activity, permission);
    }

    /** True when granted; otherwise asks for it with the request code and returns false. */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (isPermissionAllow(activity, permission)) return true;
        requestPermission(activity, permission, requestCode);
        return false;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ExtraUtils.requestPermission(activity, permission, requestCode);
    }

    /** Asks at once for each permission of the list not granted yet (request code REQUEST_CODE_ALL_PERMISSION). */
    public void requestAllPermission(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionAllow(activity, permission)) missing.add(permission);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_ALL_PERMISSION);
        }
    }

    /** Retry asks for the permission again; cancelable tells whether back or an outside touch removes the dialog. */
    public void showDenyDialog(final Activity activity, final String permission, final int requestCode, boolean cancelable) {
        ExtraUtils.showConfirm(activity, ExtraUtils.MESSAGE_DENIED, "Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(activity, permission, requestCode);
            }
        }, null).setCancelable(cancelable);
    }

    /** Opens the app's system settings, after telling why when showDialog is set. */
    public void openAppSettings(final Activity activity, boolean showDialog) {
        if (!showDialog) {
            ExtraUtils.openAppSettings(activity, activity.getPackageName());
            return;
        }
        ExtraUtils.showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    // Network

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Loading dialogs

    public void showLoading(Activity activity) {
        showLoadingWithMessage(activity, null);
    }

    public void showLoadingWithMessage(Activity activity, String message) {
        hideLoading();
        dialogLoading = new ProgressDialog(activity);
        dialogLoading.setMessage(message);
        dialogLoading.setCancelable(false);
        dialogLoading.setOwnerActivity(activity);
        dialogLoading.show();
    }

    public void hideLoading() {
        dialogLoading = dismiss(dialogLoading);
    }

    /** A dialog with a 0-100 progress bar, moved by updateDialogProgress. */
    public void showLoadingProgress(Activity activity) {
        hideLoadingDownload();
        dialogDownload = new ProgressDialog(activity);
        dialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogDownload.setMax(100);
        dialogDownload.setCancelable(false);
        dialogDownload.setOwnerActivity(activity);
        dialogDownload.show();
    }

    /** May be called from any thread. */
    public void updateDialogProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogDownload != null) dialogDownload.setProgress(percent);
            }
        });
    }

    public void hideLoadingDownload() {
        dialogDownload = dismiss(dialogDownload);
    }

    private ProgressDialog dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Activity owner = dialog.getOwnerActivity();
            if (owner == null || !owner.isDestroyed()) dialog.dismiss();
        }
        return null;
    }

    // Background work and the main thread

    public void doBackGround(IDoBackGround doBackGround) {
        doBackGround(doBackGround, null);
    }

    /** Runs onDoBackGround off the main thread, then onCompleted on it; the task goes to the callback for cancelling. */
    public void doBackGround(IDoBackGround doBackGround, IGetAsyncTaskLoader callback) {
        AsyncTaskLoader task = new AsyncTaskLoader(doBackGround);
        if (callback != null) callback.OnAsyncCallBackReady(task);
        task.execute();
    }

    /** Runs the work on the main thread. */
    public void handlerDoWork(final IHandler work) {
        handlerDelay(work, 0);
    }

    public void handlerDelay(final IHandler work, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        }, delayMillis);
    }

    /** A random number from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    // Touch feedback

    /** Reports down, up, move-out and other touches; once the finger leaves the view, the gesture gives no up. */
    public void setOnCustomTouchView(final View view, final OnCustomTouchListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    listener.OnCustomTouchDown(v, event);
                } else if (rect != null && !rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    listener.OnCustomTouchMoveOut(v, event);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    listener.OnCustomTouchUp(v, event);
                } else {
                    listener.OnCustomTouchOther(v, event);
                }
                return true;
            }
        });
    }

    /** The view shrinks while pressed; any other touch restores it. A click is a release inside. */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setFeedback(view, listener, true, true);
    }

    /** As setOnCustomTouchViewScale, but moves inside the view keep it shrunk. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setFeedback(view, listener, true, false);
    }

    /** The view fades while pressed; moves inside the view keep it faded. */
    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setFeedback(view, listener, false, false);
    }

    private void setFeedback(View view, final OnCustomClickListener listener, final boolean scale, final boolean resetOnOther) {
        setOnCustomTouchView(view, new OnCustomTouchListener() {
            private void press(View v, boolean pressed) {
                if (scale) {
                    v.setScaleX(pressed ? 0.9f : 1f);
                    v.setScaleY(pressed ? 0.9f : 1f);
                } else {
                    v.setAlpha(pressed ? 0.5f : 1f);
                }
            }

            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                press(v, true);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                press(v, false);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                press(v, false);
                if (listener != null) listener.OnCustomClick(v, event);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {
                if (resetOnOther) press(v, false);
            }
        });
    }

    // Share and store

    /** Shares an image file with a subject and a text, through the app's FileProvider. */
    public void shareImageAndText(Activity activity, String path, String subject, String text) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /** Shares a text (the app's store link). */
    public void showDialogShare(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** The maker's list of apps, in the Play Store app or else in the browser. */
    public void nextMyListAppOnGooglePlay(Context context, String developerName) {
        ExtraUtils.startView(context, Uri.parse("market://search?q=pub:" + developerName),
                Uri.parse("https://play.google.com/store/search?q=pub:" + developerName));
    }

    public void showDetailApp(Context context, String packageName) {
        ExtraUtils.openMarket(context, packageName);
    }
}
