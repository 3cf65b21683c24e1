/*
 * Receives the path string of a tapped frame item.
 */
package com.AldaRen.TextOnPhoto.ui.interfaces;

public interface OnFrame {
    void onItemFrameClick(String path);
}
