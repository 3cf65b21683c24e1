package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * Stand-in for the maker's network library (not served): the font packs list payload.
 */
public class Data {
    private List<FontPacks> fontPacks;

    public List<FontPacks> getFontPacks() {
        return fontPacks;
    }
}
