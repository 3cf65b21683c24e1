/* Stand-in for the sticker library's BackgroundDrawable (not served): a GradientDrawable that remembers the size it was given, the box of a TextSticker. */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.GradientDrawable;

public class BackgroundDrawable extends GradientDrawable {
    private int width, height;

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
