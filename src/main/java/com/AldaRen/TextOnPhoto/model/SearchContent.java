/*
 * A status text that also carries the folder and background count of its category, in fields of
 * its own rather than inherited ones.
 */
package com.AldaRen.TextOnPhoto.model;

public class SearchContent extends ContentOnline{
    private int totalBg;
    private String folder;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getTotalBg() {
        return totalBg;
    }

    public void setTotalBg(int totalBg) {
        this.totalBg = totalBg;
    }


}
