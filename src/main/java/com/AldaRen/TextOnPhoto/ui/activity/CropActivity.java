/*
 * Lets the user pick a rectangle of a photo and returns that part as a JPEG file. The photo comes
 * from the file path in the intent, or from the static bitmapCrop when the path is missing or
 * cannot be decoded. CropView keeps the frame in bitmap pixels. onDraw maps the frame to the
 * screen with a centred fit scale, and onTouchEvent reverses that mapping by hand, so move() also
 * works in bitmap pixels. On Done the cropped bitmap is saved to the temp folder, its path goes
 * back as the result, and bitmapCrop holds the crop so a later open can reuse it.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;

import mylibsutil.util.ExtraUtils;

/**
 * Crops the photo at {@code BUNDLE_KEY_URI_CROP} (a file path; {@link #bitmapCrop} when the file
 * cannot be read) to the frame the user drags, and returns the cropped file's path as
 * {@code BUNDLE_KEY_PATH_FILE_CROP}.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this activity: it is set to each crop that saves and is read as the
     * source when the intent's path gives no bitmap.
     */
    public static Bitmap bitmapCrop;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.crop_view);
        findViewById(R.id.btnBackCrop).setOnClickListener(this);
        findViewById(R.id.btnDoneCrop).setOnClickListener(this);
        String path = getIntent().getStringExtra("BUNDLE_KEY_URI_CROP");
        // decodeFile returns null for an unreadable or non-image file, which sends control to the
        // static fallback below.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        // autoRotateBitmap takes the path, so it runs only on a bitmap decoded from that file; the
        // fallback bitmap is used as it is.
        if (bitmap != null) bitmap = ExtraUtils.autoRotateBitmap(bitmap, path);
        else bitmap = bitmapCrop;
        // With neither source there is nothing to crop, so the activity closes without setting a
        // result, which the caller receives as RESULT_CANCELED.
        if (bitmap == null) {
            finish();
            return;
        }
        cropView.setBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDoneCrop) {
            // Only Done with a successful save sets RESULT_OK; Back, or a failed save, reaches
            // finish() with no result.
            Bitmap cropped = cropView.getCroppedBitmap();
            ExtraUtils.createFolder(AppConst.TEMP_PHOTO);
            // The file name is fixed, so each crop overwrites the one before it.
            String pathCrop = AppConst.TEMP_PHOTO + ".crop_result.jpg";
            if (ExtraUtils.saveBitmapToJPG(cropped, pathCrop)) {
                bitmapCrop = cropped;
                setResult(RESULT_OK, new Intent().putExtra("BUNDLE_KEY_PATH_FILE_CROP", pathCrop));
            }
        }
        finish();
    }

    /**
     * Shows the bitmap fitted in the view with a crop frame over it (at first the middle 80%).
     * Dragging near a corner moves that corner; dragging inside moves the frame.
     */
    public static class CropView extends View {
        private Bitmap bitmap;
        /**
         * Kept inside 0..width by 0..height of the bitmap by move(); each side stays at least a
         * tenth of the bitmap's shorter side.
         */
        private final RectF crop = new RectF();     // in bitmap pixels
        private final Matrix matrix = new Matrix(); // bitmap to view
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Corners run clockwise from top-left: 0 top-left, 1 top-right, 2 bottom-right, 3
         * bottom-left; -1 means nothing is grabbed.
         */
        private int corner = -1;                     // 0..3 corners, 4 the whole frame
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // Example: a 1000 by 800 bitmap starts with the frame (100, 80, 900, 720).
            crop.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
            invalidate();
        }

        Bitmap getCroppedBitmap() {
            int left = Math.round(crop.left), top = Math.round(crop.top);
            // Rounding can push the right edge past the bitmap, and createBitmap rejects that, so
            // the width is capped at what remains; the floor of 1 avoids a zero size. Example:
            // width 1000, frame 199.5..1000 gives left 200, round(800.5) = 801, capped to 800.
            int width = Math.max(1, Math.min(Math.round(crop.width()), bitmap.getWidth() - left));
            int height = Math.max(1, Math.min(Math.round(crop.height()), bitmap.getHeight() - top));
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }

        private float scale() {
            // Fit scale, the smaller ratio, so the whole bitmap shows. Example: view 1080 by 1500,
            // bitmap 2000 by 1000 gives min(0.54, 1.5) = 0.54.
            return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Skips drawing before a bitmap is set or before layout has given the view a size,
            // since scale() needs both.
            if (bitmap == null || getWidth() == 0) return;
            float s = scale();
            matrix.setScale(s, s);
            // Centres the scaled bitmap; onTouchEvent subtracts these same offsets, so the two
            // must change together.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2f, (getHeight() - bitmap.getHeight() * s) / 2f);
            canvas.drawBitmap(bitmap, matrix, null);
            RectF frame = new RectF();
            matrix.mapRect(frame, crop);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null || getWidth() == 0) return false;
            float s = scale();
            // Reverses the draw matrix: remove the centring offset, then divide by the scale, to
            // get bitmap pixels.
            float x = (event.getX() - (getWidth() - bitmap.getWidth() * s) / 2f) / s;
            float y = (event.getY() - (getHeight() - bitmap.getHeight() * s) / 2f) / s;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A 32dp touch radius turned into bitmap pixels. Example: density 3 and scale
                    // 0.5 give 192 pixels.
                    float grab = 32 * getResources().getDisplayMetrics().density / s;
                    float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
                    // A touch inside the frame moves the whole frame, but a nearby corner
                    // overrides that; if the frame is small enough that several corners are in
                    // reach, the last one in the loop wins.
                    corner = crop.contains(x, y) ? 4 : -1;
                    for (int i = 0; i < 4; i++) {
                        if (Math.abs(corners[i][0] - x) < grab && Math.abs(corners[i][1] - y) < grab) corner = i;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The change since the last event, in bitmap pixels; ACTION_DOWN sets lastX
                    // and lastY, so the first move is measured from the touch-down point.
                    move(x - lastX, y - lastY);
                    invalidate();
                    break;
                default:
                    // Up, cancel and other actions release the grab, so move() changes nothing
                    // until the next touch-down.
                    corner = -1;
            }
            lastX = x;
            lastY = y;
            return true;
        }

        private void move(float dx, float dy) {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), min = Math.min(w, h) * 0.1f;
            if (corner == 4) {
                // Clamps the change so the frame cannot leave the bitmap. Example: left at 50 and
                // dx of -80 becomes -50.
                dx = Math.max(-crop.left, Math.min(dx, w - crop.right));
                dy = Math.max(-crop.top, Math.min(dy, h - crop.bottom));
                crop.offset(dx, dy);
                return;
            }
            // Each edge stays inside the bitmap and at least min away from the opposite edge, so
            // the frame cannot flip or collapse.
            if (corner == 0 || corner == 3) crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
            if (corner == 1 || corner == 2) crop.right = Math.min(w, Math.max(crop.right + dx, crop.left + min));
            if (corner == 0 || corner == 1) crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
            if (corner == 2 || corner == 3) crop.bottom = Math.min(h, Math.max(crop.bottom + dy, crop.top + min));
        }
    }
}
