// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float value;

    public GPUImageGaussianBlurFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setBlurSize(float value) {
        this.value = value;
    }
}
