// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {

    private float value;

    public GPUImageGammaFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setGamma(float value) {
        this.value = value;
    }
}
