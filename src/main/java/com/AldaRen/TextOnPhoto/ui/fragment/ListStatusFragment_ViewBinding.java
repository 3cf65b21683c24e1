/*
 * Connects ListStatusFragment's three view fields to views found by id in the given root. Each
 * lookup is required: the ButterKnife helper throws if the id is missing or the view has a
 * different type. unbind nulls the fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.AldaRen.TextOnPhoto.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public final class ListStatusFragment_ViewBinding implements Unbinder {
    private ListStatusFragment target;

    @UiThread
    public ListStatusFragment_ViewBinding(ListStatusFragment target, View source) {
        this.target = target;

        // The string names the field in the error message raised when the lookup fails.
        target.mGridStatus = Utils.findRequiredViewAsType(source, R.id.grid_status, "field 'mGridStatus'", GridView.class);
        target.imageLoadError = Utils.findRequiredViewAsType(source, R.id.image_load_error, "field 'imageLoadError'", ImageView.class);
        target.mLayoutAdmob = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAdmob'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ListStatusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.mGridStatus = null;
        target.imageLoadError = null;
        target.mLayoutAdmob = null;
    }
}
