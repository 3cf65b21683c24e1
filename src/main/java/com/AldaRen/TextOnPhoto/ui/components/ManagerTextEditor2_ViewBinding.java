/*
 * Connects ManagerTextEditor2's view fields to views in a given layout and clears them again. The
 * constructor finds each field's view by id under source and checks its type. unbind() sets every
 * field back to null and may run only once per binding.
 */
package com.AldaRen.TextOnPhoto.ui.components;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class ManagerTextEditor2_ViewBinding implements Unbinder {
  private ManagerTextEditor2 target;

  /**
   * findRequiredViewAsType throws if a view is missing or has the wrong type; the quoted field
   * name goes into that error message.
   */
  @UiThread
  public ManagerTextEditor2_ViewBinding(ManagerTextEditor2 target, View source) {
    this.target = target;

    // The id and field names differ here: layoutBottomEditText fills layoutRootEditorTextTools.
    target.layoutRootEditorTextTools = Utils.findRequiredViewAsType(source, R.id.layoutBottomEditText, "field 'layoutRootEditorTextTools'", RelativeLayout.class);
    target.rootMainTools = Utils.findRequiredViewAsType(source, R.id.root_main_text_tools, "field 'rootMainTools'", HorizontalScrollView.class);
    target.ed_btnAdd = Utils.findRequiredViewAsType(source, R.id.ed_btnAdd, "field 'ed_btnAdd'", LinearLayout.class);
    target.ed_btnEditText = Utils.findRequiredViewAsType(source, R.id.ed_btnEditText, "field 'ed_btnEditText'", LinearLayout.class);
    target.ed_btnBorder = Utils.findRequiredViewAsType(source, R.id.ed_btnBorder, "field 'ed_btnBorder'", LinearLayout.class);
    target.ed_btnFont = Utils.findRequiredViewAsType(source, R.id.ed_btnFont, "field 'ed_btnFont'", LinearLayout.class);
    target.ed_btnSize = Utils.findRequiredViewAsType(source, R.id.ed_btnSize, "field 'ed_btnSize'", LinearLayout.class);
    target.ed_btnColor = Utils.findRequiredViewAsType(source, R.id.ed_btnColor, "field 'ed_btnColor'", LinearLayout.class);
    target.ed_btnStyle = Utils.findRequiredViewAsType(source, R.id.ed_btnStyle, "field 'ed_btnStyle'", LinearLayout.class);
    target.ed_iconAdd = Utils.findRequiredViewAsType(source, R.id.ed_iconAdd, "field 'ed_iconAdd'", ImageView.class);
    target.ed_iconText = Utils.findRequiredViewAsType(source, R.id.ed_iconText, "field 'ed_iconText'", ImageView.class);
    target.ed_iconBorder = Utils.findRequiredViewAsType(source, R.id.ed_iconBorder, "field 'ed_iconBorder'", ImageView.class);
    target.ed_iconFont = Utils.findRequiredViewAsType(source, R.id.ed_iconFont, "field 'ed_iconFont'", ImageView.class);
    target.ed_iconSize = Utils.findRequiredViewAsType(source, R.id.ed_iconSize, "field 'ed_iconSize'", ImageView.class);
    target.ed_iconColor = Utils.findRequiredViewAsType(source, R.id.ed_iconColor, "field 'ed_iconColor'", ImageView.class);
    target.ed_iconStyle = Utils.findRequiredViewAsType(source, R.id.ed_iconStyle, "field 'ed_iconStyle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerTextEditor2 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the target's references to the views, so they can be collected
    // once the layout is gone.
    target.layoutRootEditorTextTools = null;
    target.rootMainTools = null;
    target.ed_btnAdd = null;
    target.ed_btnEditText = null;
    target.ed_btnBorder = null;
    target.ed_btnFont = null;
    target.ed_btnSize = null;
    target.ed_btnColor = null;
    target.ed_btnStyle = null;
    target.ed_iconAdd = null;
    target.ed_iconText = null;
    target.ed_iconBorder = null;
    target.ed_iconFont = null;
    target.ed_iconSize = null;
    target.ed_iconColor = null;
    target.ed_iconStyle = null;
  }
}
