package com.pelnedor.model;

/**
 * An album (its cover file and folder) or a photo file in an album.
 */
public class Item {
    private String name;
    private String pathFile;
    private String pathFolder;

    /**
     * pathFile is the image the album grid loads and reports on a tap.
     */
    public Item(String name, String pathFile, String pathFolder) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }
}
