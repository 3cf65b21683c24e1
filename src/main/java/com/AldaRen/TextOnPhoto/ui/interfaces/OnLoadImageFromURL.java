/*
 * Callbacks of a URL image load: start, percent progress, bitmap, failure.
 */
package com.AldaRen.TextOnPhoto.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    void onStart(String URI);

    void onCompleted(Bitmap bitmap);

    void onFail();

    void onDownloadProgress(int percent);
}
