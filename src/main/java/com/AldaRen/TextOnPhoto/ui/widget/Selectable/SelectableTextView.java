/*
 * Adds no behaviour to TextView. Its three constructors pass their arguments straight to
 * TextView's, so it can be made in code, from XML, or from XML with a default style attribute.
 */
package com.AldaRen.TextOnPhoto.ui.widget.Selectable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The base of the app's outlined text views (StrokedTextView).
 */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
