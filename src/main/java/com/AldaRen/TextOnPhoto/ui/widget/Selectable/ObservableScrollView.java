/*
 * Extends ScrollView so that any number of listeners, not just one, hear each change of scroll
 * offset. They are called in the order they were added, with the view itself passed as the source.
 */
package com.AldaRen.TextOnPhoto.ui.widget.Selectable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Each constructor runs init, so the listener list is never null. The list allows duplicates, so a
 * listener added twice is called twice per scroll and remove drops only one copy. The framework's
 * own scroll handling runs before any listener is notified.
 */
public class ObservableScrollView extends ScrollView {    private ArrayList<OnScrollChangedListener> mOnScrollChangedListeners;    public ObservableScrollView(Context context) {        super(context);        init();    }    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {        super(context, attrs, defStyle);        init();    }    public ObservableScrollView(Context context, AttributeSet attrs) {        super(context, attrs);        init();    }    private void init() {        this.mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>(2);    }    public void addOnScrollChangedListener(OnScrollChangedListener pol) {        this.mOnScrollChangedListeners.add(pol);    }    public void removeOnScrollChangedListener(OnScrollChangedListener pol) {        this.mOnScrollChangedListeners.remove(pol);    }    @Override    protected void onScrollChanged(int l, int t, int oldl, int oldt) {        super.onScrollChanged(l, t, oldl, oldt);        for (OnScrollChangedListener pol : this.mOnScrollChangedListeners) {            pol.onScrollChanged(this, l, t, oldl, oldt);        }    }    public interface OnScrollChangedListener {        void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);    }}
