/*
 * Wraps a list of ImageCached entries in one object.
 */
package com.AldaRen.TextOnPhoto.model;

import java.util.List;

public class ListImageCached {
    private List<ImageCached> listImageCached;

    /**
     * Keeps the given list by reference; changes made through either reference show in both.
     */
    public ListImageCached(List<ImageCached> listImageCached) {
        this.listImageCached = listImageCached;
    }

    public List<ImageCached> getListImageCached() {
        return listImageCached;
    }

    public void setListImageCached(List<ImageCached> listImageCached) {
        this.listImageCached = listImageCached;
    }
}
