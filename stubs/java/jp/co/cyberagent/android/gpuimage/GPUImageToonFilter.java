// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageToonFilter (GPUImage filter, not rendered here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageToonFilter extends GPUImageFilter {
}
