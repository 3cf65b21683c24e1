package com.AldaRen.TextOnPhoto.ui.interfaces;

/**
 * Told which status text the user tapped in a list.
 */
public interface OnStatusClickListener {
    /**
     * The argument is the status text itself, not its position in the list.
     */
    void onClickText(String text);
}
