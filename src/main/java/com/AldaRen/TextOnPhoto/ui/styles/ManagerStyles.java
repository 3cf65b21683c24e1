package com.AldaRen.TextOnPhoto.ui.styles;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * The preset styles the styles tab lists.
 */
public class ManagerStyles {
    private ArrayList<Styles> stylesArrayList = new ArrayList<>();

    public ManagerStyles(Context context) {
        // text colour, stroke width, stroke colour, shadow colour, shadow offset
        add("#FFFFFF", 2, "#000000", "#B2000000", 0);
        add("#FFEB3B", 3, "#D32F2F", "#B2000000", 2);
        add("#000000", 2, "#FFFFFF", "#B2FFFFFF", 0);
        add("#FF4081", 2, "#FFFFFF", "#B2880E4F", 3);
        add("#00E5FF", 3, "#0D47A1", "#B2000000", 2);
        add("#FFFFFF", 0, "#000000", "#B2000000", 4);
        add("#76FF03", 2, "#1B5E20", "#B2000000", 2);
        add("#FF9800", 3, "#3E2723", "#B2FFEB3B", 3);
    }

    /**
     * Colours are #RRGGBB or #AARRGGBB (alpha B2 is 178 of 255, about 70%). A malformed string
     * makes Color.parseColor throw inside the constructor.
     */
    private void add(String text, int strokeWidth, String stroke, String shadow, int shadowDxDy) {
        stylesArrayList.add(new Styles(Color.parseColor(text), strokeWidth, Color.parseColor(stroke),
                Color.parseColor(shadow), shadowDxDy));
    }

    public ArrayList<Styles> getStylesArrayList() {
        // Returns the list itself, so callers changing it change the presets.
        return stylesArrayList;
    }

    /**
     * The text without any style markup (spans) on it.
     */
    public static CharSequence ClearStyles(String text) {
        // Null becomes the empty text, and any other text is returned as it is.
        return text == null ? "" : text;
    }
}
