// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage (GPUImage, an OpenGL renderer; the served
// 2.1.0 has another package layout and OpenGL does not run under Robolectric): a plain stand-in
// that holds the image and the filter but draws no filter; the "filtered" bitmap is a copy of the
// image.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    private final Context context;
    private Bitmap currentBitmap;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public void setImage(File file) {
        currentBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void setImage(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            currentBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            currentBitmap = null;
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /**
     * Returns a mutable ARGB_8888 copy of the unfiltered image; GPUImage renders the filter into
     * it with OpenGL.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return currentBitmap == null ? null : currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
