package com.AldaRen.TextOnPhoto.ui.interfaces;

/**
 * The editor's top and bottom bars.
 */
public interface OnLayoutBottom {
    /**
     * Each method stands for one button of the bars.
     */
    void OnBackClick();

    void OnStickerClick();

    void OnTextClick();

    void OnSaveClick();

    void OnEditPhotoClick(boolean isShowed);
}
