/*
 * Draws text with an optional outline by rendering the TextView several times per frame with the
 * same paint. When a nonzero width is set there is an outlined pass in the stroke colour, then a
 * filled pass in the stored text colour. Both colours default to white and the width to zero,
 * which means no outline.
 */
package com.AldaRen.TextOnPhoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.AldaRen.TextOnPhoto.ui.widget.Selectable.SelectableTextView;

public class StrokedTextView extends SelectableTextView {

    private int mStrokeColor;

    private float mStrokeWidth;
    private int mTextColor;

    public StrokedTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        mStrokeColor = Color.WHITE;
        mStrokeWidth = 0;
        mTextColor = Color.WHITE;
    }


    /*
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        TextPaint paint = getPaint();
        // Draw the outline first, then the filled text on top of it
        if (mStrokeWidth != 0) {
            paint.setAntiAlias(true);
            // The stroke pass switches the shared paint to outline mode with round joins, so the
            // corners of thick outlines come out rounded rather than spiked.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeMiter(0);
            setTextColor(mStrokeColor);
            paint.setStrokeWidth(mStrokeWidth);
            super.onDraw(canvas);
        }
        // Style and colour are reset after the stroke pass so the fill lies on top of the outline
        // and the paint is left in fill mode for the next frame.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(mTextColor);
        super.onDraw(canvas);

    }


    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Set the stroke width for this text
     *
     * @param strokeWidth - The width of the stroke to apply
     */
    public void setStroke(float strokeWidth, int color) {
        // Only stores the values; they are read at the next onDraw.
        mStrokeWidth = strokeWidth;
        mStrokeColor = color;
    }

    public int getmTextColor() {
        return mTextColor;
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }
}
