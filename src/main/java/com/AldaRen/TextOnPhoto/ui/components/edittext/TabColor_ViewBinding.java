/*
 * Connects TabColor's three annotated fields (the panel, its click area and the color
 * RecyclerView) to views found under a source view. It sets them back to null, together with the
 * target, in unbind. Each lookup throws if the id is missing under source or the view has the
 * wrong type.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class TabColor_ViewBinding implements Unbinder {
  private TabColor target;

  @UiThread
  public TabColor_ViewBinding(TabColor target, View source) {
    this.target = target;

    target.tabColor = Utils.findRequiredViewAsType(source, R.id.tabColor, "field 'tabColor'", LinearLayout.class);
    target.viewClickColor = Utils.findRequiredViewAsType(source, R.id.viewClickColor, "field 'viewClickColor'", RelativeLayout.class);
    target.mListColor = Utils.findRequiredViewAsType(source, R.id.recycle_list_color, "field 'mListColor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabColor target = this.target;
    // Once the target is cleared, a repeated unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabColor = null;
    target.viewClickColor = null;
    target.mListColor = null;
  }
}
