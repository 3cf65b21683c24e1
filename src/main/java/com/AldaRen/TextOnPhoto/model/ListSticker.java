package com.AldaRen.TextOnPhoto.model;

/**
 * One sticker folder of the server's list: its folder name and how many images it holds.
 */
public class ListSticker {
    /**
     * Nothing here assigns these fields; left unset, getFolder returns null and getTotalImage
     * returns 0.
     */
    private String folder;
    private int totalImage;

    public String getFolder() {
        return folder;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
