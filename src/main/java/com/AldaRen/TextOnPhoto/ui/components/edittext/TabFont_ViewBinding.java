/*
 * Fills TabFont's three view fields from views found by id under a source view, and clears them
 * again in unbind(). Utils.findRequiredViewAsType fails the binding when a view is missing or has
 * another type.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class TabFont_ViewBinding implements Unbinder {
  private TabFont target;

  @UiThread
  public TabFont_ViewBinding(TabFont target, View source) {
    this.target = target;

    target.tabFont = Utils.findRequiredViewAsType(source, R.id.tabFont, "field 'tabFont'", LinearLayout.class);
    target.listTabFont = Utils.findRequiredViewAsType(source, R.id.list_tab_font, "field 'listTabFont'", ListView.class);
    target.viewClickFont = Utils.findRequiredViewAsType(source, R.id.viewClickFont, "field 'viewClickFont'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFont target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFont = null;
    target.listTabFont = null;
    target.viewClickFont = null;
  }
}
