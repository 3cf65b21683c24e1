/* Stand-in for the photo library's ScaleImageView (not served): an ImageView that takes the size of its image scaled to fit the room it is given. */
package com.xiaopo.flying.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int maxW = MeasureSpec.getSize(widthMeasureSpec), maxH = MeasureSpec.getSize(heightMeasureSpec);
        boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        if (d == null || exact || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxW = d.getIntrinsicWidth();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxH = Integer.MAX_VALUE;
        int w = maxW, h = Math.round(w / ratio);
        if (h > maxH) {
            h = maxH;
            w = Math.round(h * ratio);
        }
        setMeasuredDimension(w, h);
    }
}
