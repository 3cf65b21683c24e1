package com.AldaRen.TextOnPhoto.ui.interfaces;

/**
 * The edit-photo tools; the zoom and rotate buttons pass the MotionEvent action (1 is the release).
 */
public interface OnLayoutTools {
    void OnCropClick();

    void OnFlipVClick();

    void OnFlipHClick();

    /**
     * Called on press and again on release, so a held button can act until release.
     */
    void OnZoomInClick(int motionEvent);

    void OnZoomOutClick(int motionEvent);

    /**
     * ToolEditPhoto passes only the release here, on a tap.
     */
    void OnRotate360Click(int motionEvent);

    void OnFilterClick();

    void OnReplaceClick();

    /**
     * @param state the visibility the tools now have
     */
    void OnShowHideEditPhoto(int state);
}
