/*
 * Assigns the eleven @BindView fields of MenuActivity to views found by id, and later clears them.
 * One constructor searches the activity's decor view, the other any root view passed in. Each
 * lookup must find a view of the stated type, and the quoted field name is used in the failure
 * message. unbind nulls every field and can run only once.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the bindings as cleared.
   */
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Searches the decor view, so the whole activity layout is covered; the content must already
    // be set, as MenuActivity binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.textTitleMenuLeft = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitleMenuLeft'", TextView.class);
    target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBackMenuLeft'", LinearLayout.class);
    target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnStoreMenuLeft'", TextView.class);
    target.root_title_bar = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'root_title_bar'", RelativeLayout.class);
    target.layoutScrollMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutScrollMenuLeft, "field 'layoutScrollMenuLeft'", ScrollView.class);
    target.txtMessageNetworkNotConnection = Utils.findRequiredViewAsType(source, R.id.txtMessageNetworkNotConnection, "field 'txtMessageNetworkNotConnection'", TextView.class);
    target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutMenuLeft, "field 'layoutMenuLeft'", LinearLayout.class);
    target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdMenuLeft, "field 'layoutAdMenuLeft'", LinearLayout.class);
    target.layoutTextTitleMore = Utils.findRequiredViewAsType(source, R.id.layoutTextTitleMore, "field 'layoutTextTitleMore'", LinearLayout.class);
    target.txtAd = Utils.findRequiredViewAsType(source, R.id.text_ad_top, "field 'txtAd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.textTitleMenuLeft = null;
    target.btnBackMenuLeft = null;
    target.btnStoreMenuLeft = null;
    target.root_title_bar = null;
    target.layoutScrollMenuLeft = null;
    target.txtMessageNetworkNotConnection = null;
    target.layoutMenuLeft = null;
    target.layoutAdMenuLeft = null;
    target.layoutTextTitleMore = null;
    target.txtAd = null;
  }
}
