// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {

    private float value;

    public GPUImageSepiaFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setIntensity(float value) {
        this.value = value;
    }
}
