/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;

/** Text, screen, file, bitmap, image-loading, permission and store helpers. */
public class ExtraUtils {
    private static final String TAG = "ExtraUtils";
    static final String MESSAGE_DENIED = "This feature needs the permission you denied.";
    static final String MESSAGE_DENIED_REMEMBER = "This feature needs a permission that was denied. Allow it in the app settings.";

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isLocaleVn() {
        return "vi".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /** Creates the folder with its parents; true when it exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static DisplayMetrics getDisplayInfo() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void openBrowser(Context context, String url) {
        startView(context, Uri.parse(url), null);
    }

    /** The store page of a package, in the Play Store app or else in the browser. */
    public static void openMarket(Context context, String packageName) {
        startView(context, Uri.parse("market://details?id=" + packageName),
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }

    static void startView(Context context, Uri uri, @Nullable Uri fallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (fallback != null) startView(context, fallback, null);
            else L.e(TAG, "No app opens " + uri);
        }
    }

    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean saveBitmapToJPG(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmapToPNG(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            L.e(TAG, "Cannot save " + path + ": " + e);
            return false;
        }
    }

    /** The bitmap turned upright by the EXIF orientation of the file it came from. */
    public static Bitmap autoRotateBitmap(Bitmap bitmap, String path) {
        int degrees;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Lets the media store index a new file. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int animationId) {
        Glide.with(context).load(url).transition(GenericTransitionOptions.with(animationId)).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderId, int errorId,
                                    int animationId) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .transition(GenericTransitionOptions.with(animationId))
                .into(imageView);
    }

    /** Loads the image at url as a bitmap and hands it (or the failure) to the listener on the main thread. */
    public static void downloadImage(Context context, String url, int placeholderId, int errorId,
                                     final IOnResourceReady listener) {
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        listener.OnResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        listener.onLoadFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        listener.onLoadCleared();
                    }
                });
    }

    public static Drawable bitmapToDrawable(Resources resources, Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static <T> void sortList(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }

    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Tells that a permission was denied; Retry and Cancel. */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener retryListener,
                                      DialogInterface.OnClickListener cancelListener) {
        showConfirm(activity, MESSAGE_DENIED, "Retry", retryListener, cancelListener);
    }

    /** Tells that a permission is denied for good and can only be given in the settings; Settings and Cancel. */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener settingsListener,
                                          DialogInterface.OnClickListener cancelListener) {
        showConfirm(activity, MESSAGE_DENIED_REMEMBER, "Settings", settingsListener, cancelListener);
    }

    static AlertDialog showConfirm(Activity activity, String message, String textOk, DialogInterface.OnClickListener okListener,
                            DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(textOk, okListener)
                .setNegativeButton("Cancel", cancelListener)
                .show();
    }
}
