/* Stand-in for the sticker library's ResetRotationEvent (not served): the icon turns the selected sticker back upright, keeping its size and centre. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ResetRotationEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.resetCurrentStickerRotation();
    }
}
