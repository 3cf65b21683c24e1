package com.pelnedor.myinterface;

/**
 * Callback reporting the tapped album by its index.
 */
public interface OnAlbum {
    void OnItemAlbumClick(int indexAlbum);
}
