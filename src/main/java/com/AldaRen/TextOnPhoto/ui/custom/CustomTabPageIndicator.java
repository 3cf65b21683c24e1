package com.AldaRen.TextOnPhoto.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's tab indicator, under the name the app's screens use.
 */
public class CustomTabPageIndicator extends com.pelnedor.customview.CustomTabPageIndicator {

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        // Everything, tab building included, comes from the parent class.
        super(context, attrs);
    }
}
