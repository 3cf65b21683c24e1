// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float value;

    public GPUImageExposureFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setExposure(float value) {
        this.value = value;
    }
}
