/*
 * Distinct integer codes that tell which started screen or picker returned a result.
 */
package com.AldaRen.TextOnPhoto;

public class RequestCode {

    public static final int PICK_IMAGE      = 110;
    public static final int  SAVE_EFFECT  = 111;
    public static final int  SAVE_PHOTO     = 102;
    public static final int  STICKER_SCREEN = 109;
    public static final int  CROP           = 113;

}
