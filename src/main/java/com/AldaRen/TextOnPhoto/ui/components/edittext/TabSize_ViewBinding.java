/*
 * Fills TabSize's three view fields from views found by id under a source view, and clears them
 * again in unbind(). Utils.findRequiredViewAsType fails the binding when a view is missing or has
 * another type.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class TabSize_ViewBinding implements Unbinder {
  private TabSize target;

  @UiThread
  public TabSize_ViewBinding(TabSize target, View source) {
    this.target = target;

    target.tabSize = Utils.findRequiredViewAsType(source, R.id.tabSize, "field 'tabSize'", LinearLayout.class);
    target.viewClickSize = Utils.findRequiredViewAsType(source, R.id.viewClickSize, "field 'viewClickSize'", RelativeLayout.class);
    target.seekBarTextSize = Utils.findRequiredViewAsType(source, R.id.seek_bar_text_size, "field 'seekBarTextSize'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSize target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSize = null;
    target.viewClickSize = null;
    target.seekBarTextSize = null;
  }
}
