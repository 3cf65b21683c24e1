/*
 * Turns the parent's download callbacks into a whole-number percentage and a completion signal. It
 * passes Glide's loaded resource or failure drawable to subclass hooks after the parent has
 * handled each one, and ignores the connecting and downloaded events.
 */
package com.AldaRen.TextOnPhoto.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class GlideProgressTarget<T, Z> extends ProgressTarget<T, Z>{
    public GlideProgressTarget(T model, Target<Z> target) {
        super(model, target);
    }

    @Override
    public void onDownloading(long bytesRead, long expectedLength) {

        // Multiplying by 100 before dividing keeps integer division from rounding everything to
        // zero; for example 512 of 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (100 * bytesRead / expectedLength);

        onProgress(progress);
    }

    @Override
    public void onDownloaded() { }

    @Override
    public void onDelivered() {

        onCompleted();
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // The parent sees the resource before the subclass hook runs.
        super.onResourceReady(resource, transition);
        onBitmap(resource, transition);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        onFailed(errorDrawable);
    }

    @Override
    public void onConnecting() { }

    public abstract void onProgress(int progress);

    public abstract void onBitmap(Z bitmap, Transition<? super Z> transition);

    public abstract void onFailed(Drawable errorDrawable);

    public abstract void onCompleted();
}
