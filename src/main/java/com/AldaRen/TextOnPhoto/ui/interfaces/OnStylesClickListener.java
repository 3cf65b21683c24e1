/*
 * Receives the Styles object chosen in a styles list.
 */
package com.AldaRen.TextOnPhoto.ui.interfaces;

import com.AldaRen.TextOnPhoto.ui.styles.Styles;

public interface OnStylesClickListener {
    void OnStylesClick(Styles stylesText);
}
