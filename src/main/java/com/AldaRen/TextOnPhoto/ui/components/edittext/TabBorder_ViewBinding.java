/*
 * Links TabBorder's seven annotated view fields to views found under a source view, and clears
 * them again. The constructor looks up each id under source and casts the result to the field's
 * declared widget type; ButterKnife.bind in TabBorder's constructor relies on this to fill the
 * fields. unbind sets every field to null and drops the target, so the bindings can be released
 * only once.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class TabBorder_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a repeated unbind call is detected.
   */
  private TabBorder target;

  @UiThread
  public TabBorder_ViewBinding(TabBorder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has a
    // different type, and the quoted field name appears in that error message.
    target.tabBorder = Utils.findRequiredViewAsType(source, R.id.tabBorder, "field 'tabBorder'", LinearLayout.class);
    target.btnColorBackground = Utils.findRequiredViewAsType(source, R.id.btnColorBackground, "field 'btnColorBackground'", TextView.class);
    target.seekBarAlphaBackground = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaBackground, "field 'seekBarAlphaBackground'", SeekBar.class);
    target.seekBarRadiusBorder = Utils.findRequiredViewAsType(source, R.id.seekBarRadiusBorder, "field 'seekBarRadiusBorder'", SeekBar.class);
    target.seekBarWidth = Utils.findRequiredViewAsType(source, R.id.seekBarWidth, "field 'seekBarWidth'", SeekBar.class);
    target.seekBarHeight = Utils.findRequiredViewAsType(source, R.id.seekBarHeight, "field 'seekBarHeight'", SeekBar.class);
    target.viewClickBorder = Utils.findRequiredViewAsType(source, R.id.viewClickBorder, "field 'viewClickBorder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBorder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBorder = null;
    target.btnColorBackground = null;
    target.seekBarAlphaBackground = null;
    target.seekBarRadiusBorder = null;
    target.seekBarWidth = null;
    target.seekBarHeight = null;
    target.viewClickBorder = null;
  }
}
