/*
 * Serializable holder for one status text string; SearchContent extends it with a folder and a
 * background count.
 */
package com.AldaRen.TextOnPhoto.model;

import java.io.Serializable;

public class ContentOnline implements Serializable{

    private String textStatus;

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }
}
