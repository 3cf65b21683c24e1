/*
 * Declares the five transform constants ROTATE360, FLIP_V, FLIP_H, ROTATE_L and ROTATE_R.
 */
package com.AldaRen.TextOnPhoto.ui.enums;

public enum BitmapTransform {
    ROTATE360, FLIP_V, FLIP_H, ROTATE_L, ROTATE_R
}
