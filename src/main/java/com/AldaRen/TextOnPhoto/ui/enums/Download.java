/*
 * Declares the three download kinds FILTER, FRAME and BACKGROUND as enum constants.
 */
package com.AldaRen.TextOnPhoto.ui.enums;

public enum Download {
    FILTER, FRAME, BACKGROUND
}
