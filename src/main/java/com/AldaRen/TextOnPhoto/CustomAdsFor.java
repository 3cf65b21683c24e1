/*
 * Enum of three PICK_IMAGE constants plus ALL; no fields or methods.
 */
package com.AldaRen.TextOnPhoto;

public enum CustomAdsFor {
    PICK_IMAGE_DETAIL,PICK_IMAGE_STICKER,PICK_IMAGE_CATEGORY,ALL
}
