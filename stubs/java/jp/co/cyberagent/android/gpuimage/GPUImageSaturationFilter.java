// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float value;

    public GPUImageSaturationFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setSaturation(float value) {
        this.value = value;
    }
}
