/*
 * Forwards every Target call to the wrapped target and adds progress hooks around three of them.
 * onConnecting runs as the load starts, and onDelivered runs when the load either succeeds or
 * fails, each before the wrapped target hears of it. This class itself calls neither onDownloading
 * nor onDownloaded. Size, request, lifecycle and clear calls pass straight through, so the wrapped
 * target still decides the load size and holds the request.
 */
package com.AldaRen.TextOnPhoto.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that wraps another and reports the load's stages: connecting, downloading (bytes
 * read of the expected length), downloaded and delivered.
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
    private final Target<Z> target;

    public ProgressTarget(T model, Target<Z> target) {
        this.target = target;
    }

    public abstract void onConnecting();

    public abstract void onDownloading(long bytesRead, long expectedLength);

    public abstract void onDownloaded();

    public abstract void onDelivered();

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        onConnecting();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        onDelivered();
        target.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failure also ends with onDelivered, so a progress display finishes on either outcome.
        onDelivered();
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // The load size comes from the wrapped target, unchanged.
        target.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        target.removeCallback(cb);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
