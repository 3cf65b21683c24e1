/*
 * Serializable holder for a category's background and image counts plus its folder and name.
 */
package com.AldaRen.TextOnPhoto.model;

import java.io.Serializable;

public class CateOther implements Serializable{
    /**
     * The counts are public, so callers can read them directly or through the camel case getters.
     */
    public int total_bg;
    public int total_image;
    private String folder;
    private String name;

    /**
     * Leaves both counts at zero and folder and name null.
     */
    public CateOther() {
    }

    /**
     * Folder and name stay null until their setters run.
     */
    public CateOther(int total_bg, int total_image) {
        this.total_bg = total_bg;
        this.total_image = total_image;
    }

    public int getTotalBg() {
        return total_bg;
    }

    public void setTotal_bg(int total_bg) {
        this.total_bg = total_bg;
    }

    public int getTotalImage() {
        return total_image;
    }

    public void setTotal_image(int total_image) {
        this.total_image = total_image;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
