// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter (GPUImage filter, not rendered here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
}
