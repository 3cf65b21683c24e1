// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float value;

    public GPUImageSharpenFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setSharpness(float value) {
        this.value = value;
    }
}
