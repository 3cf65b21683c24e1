package com.AldaRen.TextOnPhoto.model;

import java.io.Serializable;

/**
 * A category of status images: its name, its folder on the server and how many images it holds.
 * Serializable so the list can travel inside an Intent.
 */
public class ListStatus implements Serializable {
    /**
     * Fields are set only by the constructor and there are no setters, so an instance does not
     * change once built.
     */
    private String name;
    private String folder;
    private int totalImage;

    public ListStatus(String name, String folder, int totalImage) {
        this.name = name;
        this.folder = folder;
        this.totalImage = totalImage;
    }

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
