// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAdView (Google Mobile Ads): a plain
// FrameLayout that the native ad layouts inflate; no ad is ever bound to it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
