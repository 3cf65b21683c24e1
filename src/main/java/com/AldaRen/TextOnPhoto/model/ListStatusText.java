/*
 * Serializable status category holding a name, an image folder, background and image counts, and
 * its list of online status texts.
 */
package com.AldaRen.TextOnPhoto.model;

import java.io.Serializable;
import java.util.List;

public class ListStatusText implements Serializable {

    private String name; //ten chu de
    private String folder; //ten thu muc cua anh
    /**
     * Both counts start at zero when not set.
     */
    private int totalBg = 0; //so luong anh nen
    private int totalImage = 0; // count of the folder's status images
    /**
     * Null until set; the getter returns this same list.
     */
    private List<ContentOnline> contentOnline;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public List<ContentOnline> getContentOnline() {
        return contentOnline;
    }

    public void setContentOnline(List<ContentOnline> contentOnline) {
        this.contentOnline = contentOnline;
    }

    public int getTotalBg() {
        return totalBg;
    }

    public void setTotalBg(int totalBg) {
        this.totalBg = totalBg;
    }

    public int getTotalImage() {
        return totalImage;
    }

    /**
     * Output begins with ListStatusOnline and lists name, folder, totalBg and contentOnline; with
     * name A, folder f, totalBg 3 and no content it reads ListStatusOnline{name='A', folder='f',
     * totalBg=3, contentOnline=null}.
     */
    @Override
    public String toString() {
        return "ListStatusOnline{" +
                "name='" + name + '\'' +
                ", folder='" + folder + '\'' +
                ", totalBg=" + totalBg +
                ", contentOnline=" + contentOnline +
                '}';
    }
}
