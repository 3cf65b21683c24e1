/*
 * Connects ListStatusTextFragment's three view fields to views found by id in the given root. Each
 * lookup is required, so a missing id or a view of the wrong type throws at bind time. unbind
 * nulls the fields and drops the target, and a second call throws IllegalStateException. The class
 * is not final, and @CallSuper requires any subclass that overrides unbind to call this version.
 */
package com.AldaRen.TextOnPhoto.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class ListStatusTextFragment_ViewBinding implements Unbinder {
    private ListStatusTextFragment target;

    @UiThread
    public ListStatusTextFragment_ViewBinding(ListStatusTextFragment target, View source) {
        this.target = target;

        // The string names the field in the error message raised when the view cannot be found or
        // cast.
        target.mGridStatus = Utils.findRequiredViewAsType(source, R.id.grid_status, "field 'mGridStatus'", GridView.class);
        target.imageLoadError = Utils.findRequiredViewAsType(source, R.id.image_load_error, "field 'imageLoadError'", ImageView.class);
        target.mLayoutAdmob = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAdmob'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListStatusTextFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a repeated unbind fails at the
        // check above.
        this.target = null;

        target.mGridStatus = null;
        target.imageLoadError = null;
        target.mLayoutAdmob = null;
    }
}
