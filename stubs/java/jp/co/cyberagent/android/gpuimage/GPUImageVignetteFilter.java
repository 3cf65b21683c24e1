// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private float value;

    public GPUImageVignetteFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setVignetteStart(float value) {
        this.value = value;
    }
}
