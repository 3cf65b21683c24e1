/*
 * Holds one preset text look as five ints fixed at construction: three ARGB colours, a stroke
 * width and one shadow offset. ManagerStyles fills these from its table. There are no setters, so
 * a preset never changes once it is built.
 */
package com.AldaRen.TextOnPhoto.ui.styles;

/**
 * A preset look for a text: its colour, stroke and shadow.
 */
public class Styles {
    private int textColor;
    private int strokeWidth;
    private int strokeColor;
    private int shadowColor;
    private int shadowDxDy;

    public Styles(int textColor, int strokeWidth, int strokeColor, int shadowColor, int shadowDxDy) {
        this.textColor = textColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
        this.shadowDxDy = shadowDxDy;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }
}
