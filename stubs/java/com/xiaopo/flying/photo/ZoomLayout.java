/*
 * Stand-in for the photo library's ZoomLayout (not served): a FrameLayout whose child is zoomed
 * (1x to 8x, by pinch) and panned (by one finger while zoomed) within its bounds; the touches its
 * child leaves (not on a sticker) come here and are reported to its listener.
 */
package com.xiaopo.flying.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MIN_ZOOM = 1f, MAX_ZOOM = 8f;
    private final ScaleGestureDetector scaleDetector;
    private OnZoomLayoutListener listener;
    private float scale = 1f, lastScale = 1f, dx, dy, prevDx, prevDy, startX, startY;
    private boolean scaling, reanchor;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setListener(OnZoomLayoutListener listener) {
        this.listener = listener;
    }

    public View child() {
        return getChildAt(0);
    }

    public float getPrevDx() {
        return prevDx;
    }

    public float getPrevDy() {
        return prevDy;
    }

    /** Takes a scale set on the child from outside as the one gestures continue from. */
    public void setLastScale(float lastScale) {
        this.lastScale = lastScale;
        scale = lastScale;
    }

    public void reset() {
        scale = lastScale = 1f;
        dx = dy = prevDx = prevDy = 0;
        apply();
    }

    /** Re-reads the child's scale and brings the child back within bounds. */
    public void calculator() {
        if (child() == null) return;
        scale = lastScale = Math.max(MIN_ZOOM, child().getScaleX());
        apply();
        prevDx = dx;
        prevDy = dy;
        if (listener != null) listener.onZoomLayoutScale(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x - dx;
                startY = y - dy;
                if (listener != null) listener.onTouchDown();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                reanchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaling && event.getPointerCount() == 1 && scale > 1f) {
                    if (reanchor) {
                        startX = x - dx;
                        startY = y - dy;
                        reanchor = false;
                    }
                    dx = x - startX;
                    dy = y - startY;
                    apply();
                    startX = x - dx;
                    startY = y - dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                prevDx = dx;
                prevDy = dy;
                reanchor = false;
                if (listener != null) listener.onTouchUp();
                break;
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale = Math.min(MAX_ZOOM, Math.max(MIN_ZOOM, scale * detector.getScaleFactor()));
        apply();
        if (listener != null) {
            listener.onScale(scale);
            listener.onZoomLayoutScale(scale);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
        lastScale = scale;
        prevDx = dx;
        prevDy = dy;
        if (listener != null) listener.onScaleFinished(scale);
    }

    /** Sets scale and translation on the child, the translation kept so the zoomed child still covers the view. */
    private void apply() {
        View child = child();
        if (child == null) return;
        float maxDx = Math.max(0, (child.getWidth() * scale - getWidth()) / 2f);
        float maxDy = Math.max(0, (child.getHeight() * scale - getHeight()) / 2f);
        dx = Math.min(maxDx, Math.max(-maxDx, dx));
        dy = Math.min(maxDy, Math.max(-maxDy, dy));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(dx);
        child.setTranslationY(dy);
    }
}
