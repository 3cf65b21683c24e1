// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter (GPUImage filter, not rendered here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
