/*
 * Stand-in for the sticker library's TextSticker (not served): text drawn in the box of its
 * BackgroundDrawable, at the largest size up to the maximum that fits the box (and its line count),
 * with typeface, colour, alignment, stroke, shadow and shader, and the key the editor gives it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float minSize;
    private BackgroundDrawable background;
    private CharSequence text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private int line, textColor = Color.BLACK, strokeWidth, strokeColor;
    private boolean minTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        minSize = 6 * context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 32 * context.getResources().getDisplayMetrics().scaledDensity;
        setType(Type.TEXT);
    }

    public TextSticker setBackgroundDrawable(BackgroundDrawable drawable) {
        background = drawable;
        layout = null;
        return this;
    }

    public TextSticker setText(CharSequence text) {
        this.text = text;
        layout = null;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size;
        layout = null;
        return this;
    }

    /** Number of lines the text must fit in (0: any). */
    public void setLine(int line) {
        this.line = line;
        layout = null;
    }

    public float getRealTextSize() {
        return textPaint.getTextSize();
    }

    /** Whether the last fitting had to stop at the minimum size. */
    public boolean isMinTextSize() {
        return minTextSize;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setStroke(int width, int strokeColor, int textColor) {
        strokeWidth = width;
        this.strokeColor = strokeColor;
        setTextColor(textColor);
    }

    public void clearStroke(int textColor) {
        setStroke(0, 0, textColor);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void clearShadowLayer() {
        textPaint.clearShadowLayer();
    }

    public void setShader(Shader shader) {
        textPaint.setShader(shader);
    }

    public void clearShader() {
        textPaint.setShader(null);
    }

    /** Lays the text out at the largest size, from the maximum down, that fits the box. */
    public TextSticker resizeText() {
        int w = getWidth(), h = background != null ? background.getHeight() : Integer.MAX_VALUE;
        if (text == null || w <= 0) return this;
        float size = maxTextSize;
        StaticLayout l = layoutAt(size, w);
        while (size > minSize && (l.getHeight() > h || (line > 0 && l.getLineCount() > line))) {
            size = Math.max(minSize, size - 1);
            l = layoutAt(size, w);
        }
        minTextSize = size <= minSize;
        layout = l;
        return this;
    }

    private StaticLayout layoutAt(float size, int width) {
        textPaint.setTextSize(size);
        return new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        if (layout == null) resizeText();
        if (layout == null) return;
        canvas.save();
        canvas.translate(0, (h - layout.getHeight()) / 2f);
        if (strokeWidth > 0) {
            Shader shader = textPaint.getShader();
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(strokeColor);
            layout.draw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            textPaint.setShader(shader);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        if (background != null) return background.getWidth();
        return text == null ? 0 : (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
    }

    @Override
    public int getHeight() {
        if (background != null) return background.getHeight();
        return layout == null ? 0 : layout.getHeight();
    }

    @Override
    public Drawable getDrawable() {
        return background;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        if (background != null) background.setAlpha(alpha);
        return this;
    }
}
