// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter (GPUImage filter, not rendered here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
