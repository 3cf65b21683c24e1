// Stand-in for GPUImage's GPUImageGrayscaleFilter (not served in this package layout): draws no filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
