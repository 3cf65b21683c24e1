/*
 * The three horizontal alignments a text can take: left, centre, right.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

public enum AlignText {
    LEFT, CENTER, RIGHT
}
