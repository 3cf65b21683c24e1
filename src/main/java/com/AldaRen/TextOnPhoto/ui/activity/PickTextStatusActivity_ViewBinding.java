/*
 * Connects PickTextStatusActivity's annotated fields and its onClick method to views in the
 * layout. The constructor looks up each view by id and fails with a message naming the field when
 * a required view is missing. It gives the back and write-status buttons debouncing click
 * listeners that both call target.onClick. unbind clears the fields and listeners and may run only
 * once.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class PickTextStatusActivity_ViewBinding implements Unbinder {
  private PickTextStatusActivity target;

  /**
   * Back-button view kept so unbind can remove its click listener.
   */
  private View view7f090128;

  /**
   * Write-status button view, kept for the same reason.
   */
  private View view7f090145;

  @UiThread
  public PickTextStatusActivity_ViewBinding(PickTextStatusActivity target) {
    // Lookups start from the window's decor view, so the content view must already be set, as it
    // is in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickTextStatusActivity_ViewBinding(final PickTextStatusActivity target, View source) {
    this.target = target;

    View view;
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_write_status, "field 'btnWriteStatus' and method 'onClick'");
    target.btnWriteStatus = Utils.castView(view, R.id.image_write_status, "field 'btnWriteStatus'", ImageView.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_search = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'image_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickTextStatusActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
    target.btnWriteStatus = null;
    target.image_search = null;

    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
  }
}
