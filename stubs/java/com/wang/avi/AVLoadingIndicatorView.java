/*
 * Stand-in for the loading indicator library's AVLoadingIndicatorView (not served): a ring of
 * fading dots that turns while shown; show/hide at once or with a fade.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallSpinFadeLoaderIndicator";

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Names the indicator; every name draws the same ring of dots. */
    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    /**
     * Shows at once. The library's show() instead waits a short delay before the indicator
     * appears, and its hide() keeps an indicator that has appeared on screen for a minimum time;
     * this stub keeps neither wait.
     */
    public void show() {
        clearAnimation();
        setVisibility(VISIBLE);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        startAnimation(fade(0f, 1f));
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        if (getVisibility() == VISIBLE) startAnimation(fade(1f, 0f));
        setVisibility(GONE);
    }

    private static AlphaAnimation fade(float from, float to) {
        AlphaAnimation a = new AlphaAnimation(from, to);
        a.setDuration(300);
        return a;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float dot = r / 5f;
        int head = (int) (SystemClock.uptimeMillis() / 100 % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double a = 2 * Math.PI * i / DOTS;
            paint.setAlpha(255 - 200 * ((head - i + DOTS) % DOTS) / DOTS);
            canvas.drawCircle(cx + (float) Math.cos(a) * (r - dot), cy + (float) Math.sin(a) * (r - dot), dot, paint);
        }
        if (getVisibility() == VISIBLE) postInvalidateDelayed(100);
    }
}
