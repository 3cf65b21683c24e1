// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageView (GPUImage's view; OpenGL does not
// run under Robolectric): a plain stand-in that shows the image it is given in an ImageView; no
// filter is drawn.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class GPUImageView extends FrameLayout {

    private final GPUImage gpuImage;
    private final ImageView imageView;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setImage(File file) {
        gpuImage.setImage(file);
        imageView.setImageBitmap(gpuImage.getCurrentBitmap());
    }

    public void setImage(Uri uri) {
        gpuImage.setImage(uri);
        imageView.setImageBitmap(gpuImage.getCurrentBitmap());
    }

    /**
     * Only stores the filter, so the shown image stays unfiltered; the real view applies it
     * through OpenGL and redraws.
     */
    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        imageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_INSIDE
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Does nothing here, unlike the real view, which asks its GL surface to redraw.
     */
    public void requestRender() {
    }
}
