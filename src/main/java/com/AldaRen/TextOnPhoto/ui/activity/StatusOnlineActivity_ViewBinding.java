/*
 * Binds the header layout, back button, title and write-status icon into a StatusOnlineActivity
 * and routes back button clicks to its onClick. The back button's view is kept so unbind can
 * detach the click listener after nulling the target's fields.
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

public class StatusOnlineActivity_ViewBinding implements Unbinder {
  private StatusOnlineActivity target;

  /**
   * Held so unbind can remove the click listener after the target fields are gone.
   */
  private View buttonBackHomeView;

  @UiThread
  public StatusOnlineActivity_ViewBinding(StatusOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusOnlineActivity_ViewBinding(final StatusOnlineActivity target, View source) {
    this.target = target;

    View view;
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootHeader'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    buttonBackHomeView = view;
    // ButterKnife's debouncing listener ignores further clicks arriving right after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageWrite = Utils.findRequiredViewAsType(source, R.id.image_write_status, "field 'imageWrite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusOnlineActivity target = this.target;
    // A second unbind throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
    target.imageWrite = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener
    // holds.
    buttonBackHomeView.setOnClickListener(null);
    buttonBackHomeView = null;
  }
}
