package com.pelnedor.myinterface;

import com.pelnedor.model.Item;

/**
 * Callback handing the tapped album list item to its listener.
 */
public interface OnListAlbum {
    void OnItemListAlbumClick(Item item);
}
