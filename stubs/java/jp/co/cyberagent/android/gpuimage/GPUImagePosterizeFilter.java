// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter (GPUImage filter, not rendered here): keeps
// its setting only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {

    private int value;

    public GPUImagePosterizeFilter(int value) {
        this.value = value;
    }

    /**
     * Only kept; GPUImage passes it to the shader.
     */
    public void setColorLevels(int value) {
        this.value = value;
    }
}
