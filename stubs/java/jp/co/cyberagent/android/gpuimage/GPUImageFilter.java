// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilter (GPUImage's base filter, not
// rendered here): the pass-through filter; filter stand-ins extend it and keep their settings.
package jp.co.cyberagent.android.gpuimage;

/**
 * Draws nothing, unlike GPUImage filters, which run OpenGL shaders.
 */
public class GPUImageFilter {
}
