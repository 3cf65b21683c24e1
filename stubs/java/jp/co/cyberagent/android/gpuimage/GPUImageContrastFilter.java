// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float value;

    public GPUImageContrastFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setContrast(float value) {
        this.value = value;
    }
}
