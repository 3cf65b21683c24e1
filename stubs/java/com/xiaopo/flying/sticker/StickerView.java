/*
 * Stand-in for the sticker library's StickerView (not served): a FrameLayout that draws its child
 * (the photo), then its stickers, and for the selected sticker a border and corner icons. A touch
 * selects the top sticker under it and drags it; the icons run their events (delete, zoom and
 * rotate, flip, reset rotation). Drawing the view gives the photo with its stickers.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerEditTextClick(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker handlingSticker, lastTappedSticker;
    private BitmapStickerIcon currentIcon;
    private boolean showIcons, showBorder, locked, constrained, autoResetToCenter, dragging;
    private float minScaleWidth, zoomLayoutScale = 1f, downX, downY, oldDistance, oldRotation;
    private PointF mid = new PointF();
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setMinScaleWidth(float minScaleWidth) {
        this.minScaleWidth = minScaleWidth;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** May be called off the main thread (the editor hides the tools before saving in the background). */
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        postInvalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        postInvalidate();
    }

    /** Scale of the zoom layout around this view: icons and border are drawn against it so they keep their size on screen. */
    public void setZoomLayoutScale(float scale) {
        zoomLayoutScale = scale <= 0 ? 1f : scale;
        invalidate();
    }

    /** When set, every sticker is moved to the centre whenever the view changes size (a new photo). */
    public void setAutoResetAllStickerToCenter(boolean autoReset) {
        autoResetToCenter = autoReset;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** Adds the sticker at the centre, shrunk to fit the view, and selects it. */
    public StickerView addSticker(@NonNull Sticker sticker) {
        float vw = getWidth(), vh = getHeight(), w = sticker.getWidth(), h = sticker.getHeight();
        Matrix m = new Matrix();
        m.postTranslate((vw - w) / 2f, (vh - h) / 2f);
        // Only a sticker larger than the view is scaled here, and then just enough to fit it. The
        // library scales every added sticker, small or large, to half of the size that would fit
        // the view.
        if (vw > 0 && vh > 0 && (w > vw || h > vh)) {
            float s = Math.min(vw / w, vh / h);
            m.postScale(s, s, vw / 2f, vh / 2f);
        }
        sticker.setMatrix(m);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    /** Puts the sticker in the place of the selected one (or redraws it if it is already shown). */
    public boolean replace(@NonNull Sticker sticker) {
        if (!stickers.contains(sticker)) {
            if (handlingSticker == null) return false;
            // Only the matrix passes to the new sticker, not the flip flag. The library, when it
            // keeps the old sticker's state, also copies its horizontal and vertical flips.
            sticker.setMatrix(handlingSticker.getMatrix());
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    public void removeCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker == null) return;
        stickers.remove(sticker);
        handlingSticker = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
    }

    /** Mirrors the selected sticker; a text sticker asks for its text to be edited instead. */
    public void flipCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker == null) return;
        if (sticker instanceof TextSticker) {
            if (listener != null) listener.onStickerEditTextClick(sticker);
            return;
        }
        sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
        if (listener != null) listener.onStickerFlipped(sticker);
        invalidate();
    }

    public void resetCurrentStickerRotation() {
        if (handlingSticker == null) return;
        PointF c = handlingSticker.getMappedCenter();
        handlingSticker.getMatrix().postRotate(-handlingSticker.getCurrentAngle(), c.x, c.y);
        invalidate();
    }

    /** Scales and rotates the selected sticker about its centre, following the point of the event. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null || oldDistance == 0) return;
        float scale = distance(event.getX(), event.getY()) / oldDistance;
        Matrix m = new Matrix(downMatrix);
        float downWidth = handlingSticker.getWidth() * scaleOf(downMatrix);
        if (downWidth * scale < minScaleWidth && downWidth > 0) scale = minScaleWidth / downWidth;
        m.postScale(scale, scale, mid.x, mid.y);
        m.postRotate(angle(event.getX(), event.getY()) - oldRotation, mid.x, mid.y);
        handlingSticker.setMatrix(m);
        invalidate();
    }

    void onZoomFinished() {
        if (handlingSticker != null && listener != null) listener.onStickerZoomFinished(handlingSticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.drawMapped(canvas);
        Sticker s = handlingSticker;
        if (s == null || !stickers.contains(s)) return;
        PointF[] corners = {s.mapPoint(0, 0), s.mapPoint(s.getWidth(), 0),
                s.mapPoint(0, s.getHeight()), s.mapPoint(s.getWidth(), s.getHeight())};
        if (showBorder) {
            borderPaint.setStrokeWidth(2 / zoomLayoutScale);
            int[] order = {0, 1, 3, 2, 0};
            for (int i = 0; i < 4; i++) {
                PointF a = corners[order[i]], b = corners[order[i + 1]];
                canvas.drawLine(a.x, a.y, b.x, b.y, borderPaint);
            }
        }
        if (showIcons) {
            for (BitmapStickerIcon icon : icons) {
                PointF p = corners[icon.getPosition()];
                // Icons are drawn upright at the corners. The library turns each icon with the
                // sticker's current angle.
                icon.draw(canvas, p.x, p.y, icon.getWidth() / 2f / zoomLayoutScale);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!autoResetToCenter) return;
        for (Sticker sticker : stickers) {
            PointF c = sticker.getMappedCenter();
            sticker.getMatrix().postTranslate(w / 2f - c.x, h / 2f - c.y);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    /**
     * Follows one pointer only. The library also scales and rotates the selected sticker with a
     * two-finger pinch, which this stub leaves out.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    Sticker sticker = findSticker(x, y);
                    if (sticker == null) return false;
                    handlingSticker = sticker;
                    if (listener != null) listener.onStickerTouchDown(sticker);
                }
                downX = x;
                downY = y;
                dragging = false;
                downMatrix.set(handlingSticker.getMatrix());
                mid = handlingSticker.getMappedCenter();
                oldDistance = distance(x, y);
                oldRotation = angle(x, y);
                if (currentIcon != null) currentIcon.onActionDown(this, event);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (handlingSticker != null && (dragging || Math.hypot(x - downX, y - downY) >= touchSlop)) {
                    dragging = true;
                    Matrix m = new Matrix(downMatrix);
                    m.postTranslate(x - downX, y - downY);
                    handlingSticker.setMatrix(m);
                    if (constrained) constrain(handlingSticker);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onActionUp(this, event);
                    currentIcon = null;
                } else if (handlingSticker != null && listener != null) {
                    if (dragging) {
                        listener.onStickerDragFinished(handlingSticker);
                    } else {
                        listener.onStickerClicked(handlingSticker);
                        if (handlingSticker == lastTappedSticker
                                && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastTappedSticker = handlingSticker;
                        lastTapTime = event.getEventTime();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentIcon = null;
                return true;
        }
        return true;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (!showIcons || handlingSticker == null) return null;
        for (BitmapStickerIcon icon : icons) if (icon.radius > 0 && icon.isHit(x, y)) return icon;
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    /** Keeps the sticker's centre inside the view. */
    private void constrain(Sticker sticker) {
        PointF c = sticker.getMappedCenter();
        float dx = Math.min(Math.max(c.x, 0), getWidth()) - c.x;
        float dy = Math.min(Math.max(c.y, 0), getHeight()) - c.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - mid.x, y - mid.y);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mid.y, x - mid.x));
    }

    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }
}
