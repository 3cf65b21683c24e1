/*
 * Connects a SettingActivity's fields to the views of its layout and releases them again. The
 * constructor that takes only the activity searches under the window's decor view and passes it to
 * the two-argument constructor, which fills each field by id and checks its type. unbind clears
 * the same fields. The target reference is the shared state: it is set in the constructor and
 * nulled in unbind, so a second unbind call throws.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the search root, so any view in the activity's window with the listed ids
    // can be found; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws, naming the field, if the id is
    // absent or the view is not of the given class, so a layout change that drops or retypes one
    // of these views fails here.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.text_action_bar_title = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'text_action_bar_title'", TextView.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", TextView.class);
    target.btnSaveModeSetting = Utils.findRequiredViewAsType(source, R.id.btnSaveModeSetting, "field 'btnSaveModeSetting'", LinearLayout.class);
    target.btnPrivacySetting = Utils.findRequiredViewAsType(source, R.id.btnPrivacySetting, "field 'btnPrivacySetting'", LinearLayout.class);
    target.btnRateSetting = Utils.findRequiredViewAsType(source, R.id.btnRateSetting, "field 'btnRateSetting'", LinearLayout.class);
    target.btnFeedbackSetting = Utils.findRequiredViewAsType(source, R.id.btnFeedbackSetting, "field 'btnFeedbackSetting'", LinearLayout.class);
    target.btnShareSetting = Utils.findRequiredViewAsType(source, R.id.btnShareSetting, "field 'btnShareSetting'", LinearLayout.class);
    target.btnFollowFacebookSetting = Utils.findRequiredViewAsType(source, R.id.btnFollowFacebookSetting, "field 'btnFollowFacebookSetting'", LinearLayout.class);
    target.btnCheckUpdateSetting = Utils.findRequiredViewAsType(source, R.id.btnCheckUpdateSetting, "field 'btnCheckUpdateSetting'", LinearLayout.class);
    target.pathSavePhoto = Utils.findRequiredViewAsType(source, R.id.pathSavePhoto, "field 'pathSavePhoto'", TextView.class);
    target.txtRateSetting = Utils.findRequiredViewAsType(source, R.id.txtRateSetting, "field 'txtRateSetting'", TextView.class);
    target.txtShareSetting = Utils.findRequiredViewAsType(source, R.id.txtShareSetting, "field 'txtShareSetting'", TextView.class);
    target.txtCurrentVersionSetting = Utils.findRequiredViewAsType(source, R.id.txtCurrentVersionSetting, "field 'txtCurrentVersionSetting'", TextView.class);
    target.txtSaveModeSetting = Utils.findRequiredViewAsType(source, R.id.txtSaveModeSetting, "field 'txtSaveModeSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state check above trips on any later call.
    this.target = null;

    // Every field bound in the constructor is nulled here, which drops the activity's references
    // to its views; the activity must not use them afterwards.
    target.btnBack = null;
    target.text_action_bar_title = null;
    target.btnHome = null;
    target.btnSaveModeSetting = null;
    target.btnPrivacySetting = null;
    target.btnRateSetting = null;
    target.btnFeedbackSetting = null;
    target.btnShareSetting = null;
    target.btnFollowFacebookSetting = null;
    target.btnCheckUpdateSetting = null;
    target.pathSavePhoto = null;
    target.txtRateSetting = null;
    target.txtShareSetting = null;
    target.txtCurrentVersionSetting = null;
    target.txtSaveModeSetting = null;
  }
}
