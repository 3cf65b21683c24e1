/* Stand-in for the photo library's OnZoomLayoutListener (not served): what a ZoomLayout reports of its gestures. */
package com.xiaopo.flying.photo;

public interface OnZoomLayoutListener {
    void onScale(float factorX);

    void onScaleFinished(float factorX);

    void onTouchDown();

    void onTouchUp();

    void onZoomLayoutScale(float factorX);
}
