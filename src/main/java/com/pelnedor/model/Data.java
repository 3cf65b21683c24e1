/*
 * Gson-mapped root of the store image response and cache, holding a category list that may be
 * null.
 */
package com.pelnedor.model;

import java.util.List;

public class Data {
    private List<StoreImage> listStoreImage;

    public List<StoreImage> getListStoreImage() {
        return listStoreImage;
    }

    public void setListStoreImage(List<StoreImage> listStoreImage) {
        this.listStoreImage = listStoreImage;
    }
}
