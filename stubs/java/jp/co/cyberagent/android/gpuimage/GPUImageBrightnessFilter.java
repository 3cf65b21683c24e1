// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float value;

    public GPUImageBrightnessFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setBrightness(float value) {
        this.value = value;
    }
}
