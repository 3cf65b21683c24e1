/*
 * Looks up each of the ten views of MenuNative in a source view by id and assigns it to the
 * matching field, then sets those fields back to null on unbind. The target reference doubles as
 * the marker of whether the bindings are still active.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class MenuNative_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private MenuNative target;

  @UiThread
  public MenuNative_ViewBinding(MenuNative target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layoutPhoto, "field 'layoutPhoto'", FrameLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_menu_ads, "field 'layoutAds'", LinearLayout.class);
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", ImageView.class);
    target.imgTut = Utils.findRequiredViewAsType(source, R.id.image_tutorial, "field 'imgTut'", ImageView.class);
    target.imgAppHot = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imgAppHot'", ImageView.class);
    target.btnTextOnPhoto = Utils.findRequiredViewAsType(source, R.id.btnTextOnPhoto, "field 'btnTextOnPhoto'", ImageView.class);
    target.btnGalleryMenu = Utils.findRequiredViewAsType(source, R.id.btnGalleryMenu, "field 'btnGalleryMenu'", ImageView.class);
    target.btnMoreAppMenu = Utils.findRequiredViewAsType(source, R.id.btnMoreAppMenu, "field 'btnMoreAppMenu'", ImageView.class);
    target.btnPhotoEditorMenu = Utils.findRequiredViewAsType(source, R.id.btnPhotoEditorMenu, "field 'btnPhotoEditorMenu'", ImageView.class);
    target.btnAds = Utils.findRequiredViewAsType(source, R.id.btnAds, "field 'btnAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuNative target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any further use of these fields inside MenuNative meets null.
    target.layoutPhoto = null;
    target.layoutAds = null;
    target.imageTop = null;
    target.imgTut = null;
    target.imgAppHot = null;
    target.btnTextOnPhoto = null;
    target.btnGalleryMenu = null;
    target.btnMoreAppMenu = null;
    target.btnPhotoEditorMenu = null;
    target.btnAds = null;
  }
}
