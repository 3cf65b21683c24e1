/*
 * Attaches the child views of a styles panel to the matching fields of a TabStyles object, and
 * later detaches them. The constructor must run on the UI thread with an inflated layout root. It
 * resolves each resource id under that root and casts the view to its expected widget class. It
 * stores the result straight into the target's field, so TabStyles can use its fields only after
 * this binding is built. unbind() sets every one of those fields back to null and drops the
 * reference to the target, so it can succeed only once per binding.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class TabStyles_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled; a null value here means unbind has already run.
   */
  private TabStyles target;

  /**
   * The source must be a view whose subtree holds every id used below. Each lookup throws with the
   * quoted field description if an id is absent or the view is not of the requested class.
   * Renaming, removing or retyping one of these views in the layout therefore fails here at bind
   * time rather than later in TabStyles.
   */
  @UiThread
  public TabStyles_ViewBinding(TabStyles target, View source) {
    // Stored before the lookups so unbind has the target to clear.
    this.target = target;

    // tabStyles and the style and gravity toggles are bound as LinearLayout, so TabStyles must
    // declare those fields as LinearLayout or a supertype of it.
    target.tabStyles = Utils.findRequiredViewAsType(source, R.id.tabStyle, "field 'tabStyles'", LinearLayout.class);
    target.btnColorStrokeStyle = Utils.findRequiredViewAsType(source, R.id.btnColorStrokeStyle, "field 'btnColorStrokeStyle'", TextView.class);
    target.btnStrokeDownStyle = Utils.findRequiredViewAsType(source, R.id.btnStrokeDownStyle, "field 'btnStrokeDownStyle'", TextView.class);
    target.btnStrokeUpStyle = Utils.findRequiredViewAsType(source, R.id.btnStrokeUpStyle, "field 'btnStrokeUpStyle'", TextView.class);
    target.btnColorShadowStyle = Utils.findRequiredViewAsType(source, R.id.btnColorShadowStyle, "field 'btnColorShadowStyle'", TextView.class);
    target.btnShadowDownStyle = Utils.findRequiredViewAsType(source, R.id.btnShadowDownStyle, "field 'btnShadowDownStyle'", TextView.class);
    target.btnShadowUpStyle = Utils.findRequiredViewAsType(source, R.id.btnShadowUpStyle, "field 'btnShadowUpStyle'", TextView.class);
    target.btnNormalStyle = Utils.findRequiredViewAsType(source, R.id.btnNormalStyle, "field 'btnNormalStyle'", LinearLayout.class);
    target.btnBoldStyle = Utils.findRequiredViewAsType(source, R.id.btnBoldStyle, "field 'btnBoldStyle'", LinearLayout.class);
    target.btnItalicStyle = Utils.findRequiredViewAsType(source, R.id.btnItalicStyle, "field 'btnItalicStyle'", LinearLayout.class);
    target.btnUnderlineStyle = Utils.findRequiredViewAsType(source, R.id.btnUnderlineStyle, "field 'btnUnderlineStyle'", LinearLayout.class);
    target.btnStrikeStyle = Utils.findRequiredViewAsType(source, R.id.btnStrikeStyle, "field 'btnStrikeStyle'", LinearLayout.class);
    target.btnRandomStyles = Utils.findRequiredViewAsType(source, R.id.btnRandomStyles, "field 'btnRandomStyles'", TextView.class);
    target.btnClearStyles = Utils.findRequiredViewAsType(source, R.id.btnClearStyles, "field 'btnClearStyles'", TextView.class);
    target.txtValueStroke = Utils.findRequiredViewAsType(source, R.id.txtValueStroke, "field 'txtValueStroke'", TextView.class);
    target.txtValueShadow = Utils.findRequiredViewAsType(source, R.id.txtValueShadow, "field 'txtValueShadow'", TextView.class);
    // Only the RecyclerView itself is bound here; nothing in this class gives it an adapter or
    // layout manager.
    target.layoutListStyles = Utils.findRequiredViewAsType(source, R.id.layoutListStyles, "field 'layoutListStyles'", RecyclerView.class);
    target.viewClickStyle = Utils.findRequiredViewAsType(source, R.id.viewClickStyle, "field 'viewClickStyle'", RelativeLayout.class);
    target.btnGravityRight = Utils.findRequiredViewAsType(source, R.id.btnGravityRight, "field 'btnGravityRight'", LinearLayout.class);
    target.btnGravityLeft = Utils.findRequiredViewAsType(source, R.id.btnGravityLeft, "field 'btnGravityLeft'", LinearLayout.class);
    target.btnGravityCenter = Utils.findRequiredViewAsType(source, R.id.btnGravityCenter, "field 'btnGravityCenter'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because the first call leaves target null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the target reachable for the nulling below after the field itself is
    // cleared.
    TabStyles target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any TabStyles code that touches these fields after unbind sees null, so listeners or
    // callbacks that outlive the view must check for it.
    target.tabStyles = null;
    target.btnColorStrokeStyle = null;
    target.btnStrokeDownStyle = null;
    target.btnStrokeUpStyle = null;
    target.btnColorShadowStyle = null;
    target.btnShadowDownStyle = null;
    target.btnShadowUpStyle = null;
    target.btnNormalStyle = null;
    target.btnBoldStyle = null;
    target.btnItalicStyle = null;
    target.btnUnderlineStyle = null;
    target.btnStrikeStyle = null;
    target.btnRandomStyles = null;
    target.btnClearStyles = null;
    target.txtValueStroke = null;
    target.txtValueShadow = null;
    target.layoutListStyles = null;
    target.viewClickStyle = null;
    target.btnGravityRight = null;
    target.btnGravityLeft = null;
    target.btnGravityCenter = null;
  }
}
