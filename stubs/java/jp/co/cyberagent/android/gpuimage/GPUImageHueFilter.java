// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageHueFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    private float value;

    public GPUImageHueFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setHue(float value) {
        this.value = value;
    }
}
