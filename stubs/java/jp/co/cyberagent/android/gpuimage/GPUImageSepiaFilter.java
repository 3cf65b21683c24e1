// Stand-in for GPUImage's GPUImageSepiaFilter (not served in this package layout): keeps its intensity; draws no filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
    private float intensity;

    public GPUImageSepiaFilter(float intensity) {
        this.intensity = intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
