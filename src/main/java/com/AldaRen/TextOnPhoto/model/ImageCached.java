/*
 * Tracks one image: its remote folder link, the local path it was saved to, and whether saving has
 * happened.
 */
package com.AldaRen.TextOnPhoto.model;

public class ImageCached {
    private String urlImage; // link folder anh
    private String pathImageSaved; //link anh dc save ve may
    private boolean isSaved = false; //kiem tra save ve may hay chua

    /**
     * The saveImage argument becomes pathImageSaved, and isSaved is always set from the argument.
     */
    public ImageCached(String urlImage, String saveImage, boolean isSaved) {
        this.urlImage = urlImage;
        this.pathImageSaved = saveImage;
        this.isSaved = isSaved;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getPathImageSaved() {
        return pathImageSaved;
    }

    public void setPathImageSaved(String pathImageSaved) {
        this.pathImageSaved = pathImageSaved;
    }

    public boolean isSaved() {
        return isSaved;
    }

    /**
     * Only changes the flag; the saved path is left as it is.
     */
    public void setSaved(boolean saved) {
        isSaved = saved;
    }
}
