// Stand-in for GPUImage's GPUImageColorInvertFilter (not served in this package layout): draws no filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
