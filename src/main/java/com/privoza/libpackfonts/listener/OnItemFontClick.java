package com.privoza.libpackfonts.listener;

import com.privoza.networklibs.core.model.FontPacks;

/**
 * Callback from the font list; position is the index of the clicked item in that list.
 */
public interface OnItemFontClick {
    /**
     * triggle when font item is clicked
     *
     * @param fontPacks
     */
    void onFontItemClick(FontPacks fontPacks, int position);
}
