/*
 * Static helpers for the app's screens: Android M+ permission checks and requests,
 * CommonDialog-based confirm dialogs, store links, folder and .nomedia setup, press-and-scale
 * touch handling, locale checks, and bitmap, gallery and wallpaper handoffs. Permission requests
 * return before the user answers; the outcome reaches the activity's onRequestPermissionsResult
 * under the given request code, where the deny or remember dialogs can offer a retry or the
 * settings screen. setOnCustomTouchView records the view's bounds on ACTION_DOWN and routes later
 * events to an OnCustomTouchListener; both scale variants plug into it to shrink the view while
 * pressed and report a click on release.
 */
package com.AldaRen.TextOnPhoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.AldaRen.TextOnPhoto.ui.dialog.CommonDialog;
import com.privoza.networklibs.core.network.NetworkError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class AppUtils {
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1000;

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * A null error is ignored; otherwise a line with the message and status code is passed to L.w
     * under the given tag.
     */
    public static void printLogServerError(String tag, NetworkError error) {
        if (error != null) {
            L.w(tag, "Server Error: " + error.getMessage() + "; Code: " + error.getStatusCode());
        }
    }

    /**
     * Hiện server message
     *
     * @param error Network Error object
     */
    public static void showToastError(NetworkError error) {
        if (error != null) {
            T.show(error.getMessage());
        }
    }

    /**
     * Returns true when the device is below M or all three permissions are already granted, so the
     * caller may proceed; otherwise it requests just the missing ones in one call and returns
     * false, and the caller must wait for the result callback. Example: if only
     * READ_EXTERNAL_STORAGE is missing, the array sent holds that single entry.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    public static boolean requestAllPermission(Activity activity) {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            List<String> permissionsList = new ArrayList<>();
            if (!addPermission(activity, permissionsList, Manifest.permission.SET_WALLPAPER))
                permissionsNeeded.add("SET_WALLPAPER");
            if (!addPermission(activity, permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
            if (!addPermission(activity, permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("READ_EXTERNAL_STORAGE");
            if (permissionsList.size() > 0) {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * missing and shouldShowRequestPermissionRationale is false, as before the first request or
     * after the user declined further prompts; a granted permission, or one needing a rationale,
     * returns true.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    public static boolean addPermission(Activity activity, List<String> permissionsList, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!activity.shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Below M does nothing, since permissions are granted at install time there; otherwise asks
     * for the single permission with the caller's request code and returns immediately.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity,String permission,int resquest_code) {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            permissionsNeeded.add(permission);
            activity.requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), resquest_code);
        }
    }
    /**
     * True on any device below M, where permissions are granted at install, otherwise true only if
     * the permission is currently granted.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    public static boolean isPermissionAllow(Activity activity,String permission) {
        return ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openRateApp(Context context) {
        ExtraUtils.openMarket(context, context.getPackageName());
    }

    /**
     * Passes AppConst.NAME_STORE, which is not final, so whatever value it holds at call time is
     * used.
     */
    public static void openListApp(Context context) {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(context, AppConst.NAME_STORE);
    }

    /**
     * Convenience form whose Cancel button finishes the activity, leaving the screen when the user
     * does not retry.
     */
    public static void showDenyDialog(final Activity activity, DialogInterface.OnClickListener retryListener) {
        showDenyDialog(activity, retryListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    /**
     * Settings opens this app's page in the system settings, where permissions can be granted by
     * hand; Cancel finishes the activity.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    public static void showDenyDialog(Activity activity,
                                      DialogInterface.OnClickListener retryListener,
                                      DialogInterface.OnClickListener cancelListener) {
        CommonDialog.showDialogConfirm(activity, R.string.message_permission_denied, "Retry", "Cancel",
                retryListener, cancelListener);
    }

    public static void showRememberDialog(Activity activity,
                                          DialogInterface.OnClickListener retryListener,
                                          DialogInterface.OnClickListener cancelListener) {
        CommonDialog.showDialogConfirm(activity, R.string.message_permission_denied_remember, "Settings", "Cancel",
                retryListener, cancelListener);
    }

    public static void showUpdateDialog(Activity activity,
                                        DialogInterface.OnClickListener updateListener,
                                        DialogInterface.OnClickListener cancelListener) {
        CommonDialog.showDialogConfirm(activity, R.string.message_update_new_version_app, "Update", "Cancel",
                updateListener, cancelListener);
    }

    /**
     * Unlike showUpdateDialog, this is an info dialog with the single Update button, so the user
     * gets no Cancel choice.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener doneListener) {
        CommonDialog.showInfoDialog(activity, R.string.message_update_new_version_app, "Update",
                doneListener);
    }

    /**
     * Looks up the framework dimension navigation_bar_height by name; getIdentifier returns 0 when
     * it does not exist, and the method then returns 0. The value is a configured size in pixels,
     * not a check that a bar is shown.
     */
    public static int getNavigateBarHeight(Context context) {
        int heightNav = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            heightNav = resources.getDimensionPixelSize(resourceId);
        }
        return heightNav;
    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked, so callers must not
     * assume the folder exists afterwards.
     */
    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }


    /**
     * Creates folderPath/.nomedia only when the folder already exists as a directory, so call
     * createFolder first; a missing folder makes this a no-op. Example: FOLDER_SAVE_FONT_EXTRACT
     * gives mnt/sdcard/TextOnPhoto/.Fonts/.nomedia. An IOException is caught and passed with TAG
     * to L.d.
     */
    public static void addNoMediaToFolder(String folderPath, String TAG) {
        String folderParh = folderPath + File.separator + AppConst.NO_MEDIA_NAME;
        File file = new File(folderParh);
        if (!file.exists()) {
            file = new File(folderPath);
            if (file.exists() && file.isDirectory()) {
                try {
                    file = new File(folderPath + File.separator + AppConst.NO_MEDIA_NAME);
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    L.d(TAG, "ADD NOMEDIA FAILED: " + e.getMessage());
                }
            }
        }
    }

    // Action on touch view
    public static void setOnCustomTouchView(final View view, final OnCustomTouchListener onCustomTouchListener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Bounds in parent coordinates, captured at each ACTION_DOWN and kept for the rest of
            // that gesture.
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no listener the touch is not consumed, so the view's own touch handling
                // runs instead.
                if (onCustomTouchListener == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // getLeft and the other bounds are unaffected by setScaleX/Y, so the 0.9 press
                    // scale of the scale helpers does not shrink this hit area.
                    rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view
                            .getBottom());
                    onCustomTouchListener.OnCustomTouchDown(view, event);
                } else {
                    // getX/getY are relative to the view, so adding getLeft/getTop moves them into
                    // the rect's parent coordinates. Example: a 50x50 view at left 100, top 200
                    // touched at (60, 10) gives (160, 210), outside because Rect.contains excludes
                    // x of 150 and up, so MoveOut fires and false is returned; an ACTION_UP
                    // outside therefore never reports Up.
                    if (rect != null && !rect.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                        onCustomTouchListener.OnCustomTouchMoveOut(view, event);
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // onclick
                        onCustomTouchListener.OnCustomTouchUp(view, event);
                    } else {
                        onCustomTouchListener.OnCustomTouchOther(view, event);
                    }
                }
                // Returning true consumes the event, so the view's own onTouchEvent does not run
                // for it.
                return true;
            }
        });
    }

    // Action on touch view
    public static void setOnCustomTouchViewScale(final View view, final OnCustomClickListener customClickListener) {
        // Shrinks the view to 90% on press and restores full size on any later event, including
        // the first ACTION_MOVE inside the bounds; the click is still reported on release if the
        // finger stays inside.
        setOnCustomTouchView(view, new OnCustomTouchListener() {

            private void setScale(float scale) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            @Override
            public void OnCustomTouchUp(View view, MotionEvent event) {
                setScale(1.0f);
                if (customClickListener != null) {
                    customClickListener.OnCustomClick(view, event);
                }
            }

            @Override
            public void OnCustomTouchOther(View view, MotionEvent event) {
                setScale(1.0f);
            }

            @Override
            public void OnCustomTouchMoveOut(View view, MotionEvent event) {
                setScale(1.0f);
            }

            @Override
            public void OnCustomTouchDown(View view, MotionEvent event) {
                setScale(0.9f);
            }
        });
    }

    // Action on touch view
    public static void setOnCustomTouchViewScaleNotOther(final View view, final OnCustomClickListener customClickListener) {
        // Same as setOnCustomTouchViewScale except that moves inside the bounds keep the view
        // shrunk; among the other events only ACTION_CANCEL restores full size.
        setOnCustomTouchView(view, new OnCustomTouchListener() {

            private void setScale(float scale) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            @Override
            public void OnCustomTouchUp(View view, MotionEvent event) {
                setScale(1.0f);
                if (customClickListener != null) {
                    customClickListener.OnCustomClick(view, event);
                }
            }

            @Override
            public void OnCustomTouchOther(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL) setScale(1.0f);
            }

            @Override
            public void OnCustomTouchMoveOut(View view, MotionEvent event) {
                setScale(1.0f);
            }

            @Override
            public void OnCustomTouchDown(View view, MotionEvent event) {
                setScale(0.9f);
            }
        });
    }

    public static boolean isLocaleVn() {
        String lang = getCurrentLocale();
        return lang.equalsIgnoreCase("vi");
    }

    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Save View to Bitmap
     *
     * @param view
     * @return Bitmap
     */
    public static Bitmap saveViewToBitmap(View view) {
        // createBitmap throws IllegalArgumentException for a zero width or height, as before the
        // view is laid out, and the method then returns null.
        try {
            // ARGB_8888 takes 4 bytes a pixel: a 1080x1920 view needs 8,294,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            view.draw(canvas);

            return bitmap;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Add photo to Media gallery
     *
     * @param context
     * @param filePath
     */
    public static void addPhotoToGallery(Context context, String filePath) {
        // Asks the media scanner to index the file so gallery apps can list it; sendBroadcast
        // returns before any scan happens.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /** The manifest's FileProvider link to a file, for handing it to other apps. */
    public static Uri getContentUri(Context context, File file) {
        // The authority is the package name plus .fileprovider and must equal the one declared for
        // the provider; getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Hands a photo to the system's "set as" screens, the wallpaper setter among them.
     */
    public static void setAsWallpaper(Activity activity, File photo, String title) {
        Intent wallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
        // A content Uri is used rather than a file Uri, and FLAG_GRANT_READ_URI_PERMISSION lets
        // whichever app the user picks read it.
        wallpaper.setDataAndType(getContentUri(activity, photo), "image/*");
        wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        wallpaper.putExtra("mimeType", "image/*");
        activity.startActivity(Intent.createChooser(wallpaper, title));
    }
}
