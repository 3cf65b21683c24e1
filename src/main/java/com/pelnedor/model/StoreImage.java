package com.pelnedor.model;

/**
 * One store category as the server sends it: its folder, image count and names.
 */
public class StoreImage {
    /**
     * Filled only from the server's reply; the class has no setters or constructor.
     */
    private String folderName;
    private int totalImage;
    private String nameVi;
    private String nameEn;

    public String getFolderName() {
        return folderName;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameEn() {
        return nameEn;
    }
}
