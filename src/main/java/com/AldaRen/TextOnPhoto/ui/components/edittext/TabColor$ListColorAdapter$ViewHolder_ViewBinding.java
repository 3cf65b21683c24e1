/*
 * Binds the single swatch view of a color list row to its view_color id when the holder is
 * created, and sets it back to null in unbind. Calling unbind twice throws IllegalStateException.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class TabColor$ListColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TabColor.ListColorAdapter.ViewHolder target;

  @UiThread
  public TabColor$ListColorAdapter$ViewHolder_ViewBinding(TabColor.ListColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if view_color is not present in the inflated row.
    target.viewColor = Utils.findRequiredView(source, R.id.view_color, "field 'viewColor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabColor.ListColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
  }
}
