/*
 * Stand-in for the sticker library's FlipHorizontallyEvent (not served): the icon mirrors the
 * selected sticker; on a text sticker, which is never mirrored, it asks to edit the text.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
