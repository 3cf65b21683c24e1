/*
 * Response payload that may carry status text categories, sticker lists and an extra category.
 */
package com.AldaRen.TextOnPhoto.model;

import java.util.List;

public class Data {
    private List<ListStatusText> listStatusText;
    private List<ListSticker> listStickers;

    private CateOther cateOther;


    public CateOther getCateOther() {
        return cateOther;
    }

    public void setCateOther(CateOther cateOther) {
        this.cateOther = cateOther;
    }

    /**
     * This pair reads and writes the listStickers field.
     */
    public List<ListSticker> getListCateSticker() {
        return listStickers;
    }

    public void setListCateSticker(List<ListSticker> listSticker) {
        this.listStickers = listSticker;
    }

    /**
     * Returns the held list itself, or null when it is unset.
     */
    public List<ListStatusText> getListStatusText() {
        return listStatusText;
    }

    public void setListStatusText(List<ListStatusText> listStatusText) {
        this.listStatusText = listStatusText;
    }

}
