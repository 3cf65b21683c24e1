/*
 * Holds the full state of one editable text item in a single mutable object. The state covers the
 * characters and line count, typeface, size, colour, shader and style preset, stroke and shadow
 * settings, and five typeface flags. It also holds the alignment and the background box (colours,
 * border size, corner radius, alpha, padding, dimensions, drawable). The constructor sets
 * hardcoded defaults for text and effects, and reads the border defaults from the given Activity's
 * resources. Every setter stores its argument as given, with no range or null checks, and object
 * values such as Typeface, Shader, Styles and BackgroundDrawable are held by reference. Only
 * setStyleTypeFaceNormal and clearStrokeAndShadow change more than one field.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.styles.Styles;
import com.xiaopo.flying.sticker.BackgroundDrawable;

import mylibsutil.util.ExtraUtils;

/**
 * Data thuộc tính Text
 */

public class TextData {
    /**
     * Read only by toString in this class.
     */
    private String TAG = "TextData";
    /**
     * Held for the life of this object; the constructor needs it to read resource defaults, and
     * toString prints it.
     */
    private Activity activity;
    /**
     * data chữ
     */
    private CharSequence text = "";
    /**
     * Starts at 1 and is not updated when text changes; callers keep it in step through
     * setTextLine.
     */
    private int textLine = 1;
    /**
     * A plain flag; neither clearStrokeAndShadow nor any other method here sets it.
     */
    private boolean isClearStyle = false;
    /**
     * Starts false and is not changed by setAlignText, so a caller that sets an alignment must
     * also call setAlignSet if it relies on this flag.
     */
    private boolean isAlignSet = false;
    /**
     * data thuộc tính
     */
    private Typeface typeface;
    /**
     * Defaults to AppConst.DEFAULT_FONT_SIZE.
     */
    private int size;
    /**
     * An ARGB colour int, as are the other colour fields; white by default.
     */
    private int textColor;
    private boolean isRandomStyle;
    /**
     * Null until a caller supplies one.
     */
    private Shader shader;
    private Styles styles;
    /**
     * Stroke starts at width 0 in yellow.
     */
    private int strokeWidth;
    private int strokeColor;
    /**
     * A single int rather than separate x and y offsets; 0 by default, with black colour and
     * radius 0.
     */
    private int shadowDxDy;
    private int shadowColor;
    private int shadowRadius;
    /**
     * At start only the normal flag is true; the flags are not kept mutually exclusive except by
     * setStyleTypeFaceNormal(true).
     */
    private boolean styleTypeFaceNormal;
    private boolean styleTypeFaceBold;
    private boolean styleTypeFaceItalic;
    private boolean styleTypeFaceUnderline;
    private boolean styleTypeFaceStriker;
    private AlignText alignText;

    /**
     * data border
     */
    private int colorBackground;
    /**
     * These five border values come from the Activity's colour and integer resources at
     * construction, not from constants.
     */
    private int colorBorder;
    private int sizeBorder;
    private int backgroundRadiusCorner;
    private int backgroundAlpha;
    private int paddingBorder;
    /**
     * Stays 0 until set by a caller; the initializer and the constructor both assign 0.
     */
    private int backgroundWidth = 0;
    private int backgroundHeight = 0;
    private boolean isOpenTabBorder = false;
    /**
     * Null until set; not printed by toString.
     */
    private BackgroundDrawable shapeDrawable;

    /**
     * The activity must be non-null and must supply the referenced colour and integer resources,
     * or construction fails while reading them. Several fields that already have initializers are
     * assigned again here to the same values.
     */
    public TextData(Activity activity) {
        this.activity = activity;
        this.isClearStyle = false;
        this.alignText = AlignText.CENTER;
        this.textLine = 1;
        this.text = "";
        this.typeface = null;
        this.size = AppConst.DEFAULT_FONT_SIZE;
        this.textColor = Color.WHITE;
        this.isRandomStyle = false;
        this.shader = null;
        this.styles = null;
        this.strokeWidth = 0;
        this.strokeColor = Color.YELLOW;
        this.shadowDxDy = 0;
        this.shadowColor = Color.BLACK;
        this.shadowRadius = 0;
        this.styleTypeFaceNormal = true;
        this.styleTypeFaceBold = false;
        this.styleTypeFaceItalic = false;
        this.styleTypeFaceUnderline = false;
        this.styleTypeFaceStriker = false;
        this.colorBackground = ExtraUtils.getColor(activity, R.color.color_background_default_textStatus);
        this.colorBorder = ExtraUtils.getColor(activity, R.color.color_border_default_textStatus);
        this.sizeBorder = activity.getResources().getInteger(R.integer.size_border_default_textStatus);
        this.backgroundRadiusCorner = activity.getResources().getInteger(R.integer.radius_default_textStatus);
        this.backgroundAlpha = activity.getResources().getInteger(R.integer.alpha_default_textStatus);
        this.paddingBorder = activity.getResources().getInteger(R.integer.padding_default_textStatus);
        this.backgroundWidth = 0;
        this.backgroundHeight = 0;
        this.isOpenTabBorder = false;
        this.shapeDrawable = null;
    }

    /**
     * Leaves out textLine, isClearStyle, isAlignSet, alignText and shapeDrawable. Colours print as
     * signed decimal ints, so the default white shows as textColor=-1.
     */
    @Override
    public String toString() {
        return "TextData{" +
                "activity=" + activity +
                ", TAG='" + TAG + '\'' +
                ", text='" + text + '\'' +
                ", typeface=" + typeface +
                ", size=" + size +
                ", textColor=" + textColor +
                ", isRandomStyle=" + isRandomStyle +
                ", shader=" + shader +
                ", styles=" + styles +
                ", strokeWidth=" + strokeWidth +
                ", strokeColor=" + strokeColor +
                ", shadowDxDy=" + shadowDxDy +
                ", shadowColor=" + shadowColor +
                ", shadowRadius=" + shadowRadius +
                ", styleTypeFaceNormal=" + styleTypeFaceNormal +
                ", styleTypeFaceBold=" + styleTypeFaceBold +
                ", styleTypeFaceItalic=" + styleTypeFaceItalic +
                ", styleTypeFaceUnderline=" + styleTypeFaceUnderline +
                ", styleTypeFaceStriker=" + styleTypeFaceStriker +
                ", colorBackground=" + colorBackground +
                ", colorBorder=" + colorBorder +
                ", sizeBorder=" + sizeBorder +
                ", backgroundRadiusCorner=" + backgroundRadiusCorner +
                ", backgroundAlpha=" + backgroundAlpha +
                ", paddingBorder=" + paddingBorder +
                ", backgroundWidth=" + backgroundWidth +
                ", backgroundHeight=" + backgroundHeight +
                ", isOpenTabBorder=" + isOpenTabBorder +
                '}';
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Stores null as given, so getText can return null after a null argument.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isRandomStyle() {
        return isRandomStyle;
    }

    public void setRandomStyle(boolean randomStyle) {
        isRandomStyle = randomStyle;
    }

    public Shader getShader() {
        return shader;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public Styles getStyles() {
        return styles;
    }

    public void setStyles(Styles styles) {
        this.styles = styles;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }

    public void setShadowDxDy(int shadowDxDy) {
        this.shadowDxDy = shadowDxDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public boolean isStyleTypeFaceNormal() {
        return styleTypeFaceNormal;
    }

    /**
     * Passing true clears bold, italic, underline and strike. Passing false changes only this
     * flag, so all five flags can end up false.
     */
    public void setStyleTypeFaceNormal(boolean styleTypeFaceNormal) {
        this.styleTypeFaceNormal = styleTypeFaceNormal;
        if(styleTypeFaceNormal) {
            setStyleTypeFaceBold(false);
            setStyleTypeFaceItalic(false);
            setStyleTypeFaceUnderline(false);
            setStyleTypeFaceStriker(false);
        }
    }

    public boolean isStyleTypeFaceBold() {
        return styleTypeFaceBold;
    }

    /**
     * Does not clear the normal flag; calling setStyleTypeFaceBold(true) on a fresh instance
     * leaves both normal and bold true.
     */
    public void setStyleTypeFaceBold(boolean styleTypeFaceBold) {
        this.styleTypeFaceBold = styleTypeFaceBold;
    }

    public boolean isStyleTypeFaceItalic() {
        return styleTypeFaceItalic;
    }

    public void setStyleTypeFaceItalic(boolean styleTypeFaceItalic) {
        this.styleTypeFaceItalic = styleTypeFaceItalic;
    }

    public boolean isStyleTypeFaceUnderline() {
        return styleTypeFaceUnderline;
    }

    public void setStyleTypeFaceUnderline(boolean styleTypeFaceUnderline) {
        this.styleTypeFaceUnderline = styleTypeFaceUnderline;
    }

    public boolean isStyleTypeFaceStriker() {
        return styleTypeFaceStriker;
    }

    public void setStyleTypeFaceStriker(boolean styleTypeFaceStriker) {
        this.styleTypeFaceStriker = styleTypeFaceStriker;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }

    public int getColorBorder() {
        return colorBorder;
    }

    public void setColorBorder(int colorBorder) {
        this.colorBorder = colorBorder;
    }

    public int getSizeBorder() {
        return sizeBorder;
    }

    public void setSizeBorder(int sizeBorder) {
        this.sizeBorder = sizeBorder;
    }

    public int getBackgroundRadiusCorner() {
        return backgroundRadiusCorner;
    }

    public void setBackgroundRadiusCorner(int backgroundRadiusCorner) {
        this.backgroundRadiusCorner = backgroundRadiusCorner;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public int getPaddingBorder() {
        return paddingBorder;
    }

    public void setPaddingBorder(int paddingBorder) {
        this.paddingBorder = paddingBorder;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public int getBackgroundHeight() {
        return backgroundHeight;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    public boolean isOpenTabBorder() {
        return isOpenTabBorder;
    }

    public void setOpenTabBorder(boolean openTabBorder) {
        isOpenTabBorder = openTabBorder;
    }

    public BackgroundDrawable getShapeDrawable() {
        return shapeDrawable;
    }

    public void setShapeDrawable(BackgroundDrawable shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    public int getTextLine() {
        return textLine;
    }

    public void setTextLine(int textLine) {
        this.textLine = textLine;
    }

    public AlignText getAlignText() {
        return alignText;
    }

    /**
     * Leaves isAlignSet unchanged.
     */
    public void setAlignText(AlignText alignText) {
        this.alignText = alignText;
    }

    public boolean isAlignSet() {
        return isAlignSet;
    }

    public void setAlignSet(boolean alignSet) {
        isAlignSet = alignSet;
    }

    /**
     * Restores the constructor defaults for text colour, stroke and shadow, including setting
     * textColor back to white. It leaves typeface flags, shader, styles, isRandomStyle, alignment
     * and border settings as they are, and does not set isClearStyle.
     */
    public void clearStrokeAndShadow(){
        this.textColor = Color.WHITE;
        this.strokeWidth = 0;
        this.strokeColor = Color.YELLOW;
        this.shadowDxDy = 0;
        this.shadowColor = Color.BLACK;
        this.shadowRadius = 0;
    }

    /**
     * Only stores the flag; clearing the actual values is done separately by clearStrokeAndShadow.
     */
    public void setClearStyle(boolean clearStyle) {
        isClearStyle = clearStyle;
    }

    public boolean isClearStyle() {
        return isClearStyle;
    }
}
