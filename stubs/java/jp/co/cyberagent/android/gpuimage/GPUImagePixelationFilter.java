// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {

    private float value;

    public GPUImagePixelationFilter(float value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setPixel(float value) {
        this.value = value;
    }
}
