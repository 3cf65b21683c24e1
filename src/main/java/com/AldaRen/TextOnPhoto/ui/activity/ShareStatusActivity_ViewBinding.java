/*
 * Binds the share screen's title, save-path text, back and ad buttons, shadow views, action rows,
 * ad container and photo pager into the fields of a ShareStatusActivity by looking each up by id,
 * and clears them again on unbind. The constructor fills every field and unbind nulls the same
 * twelve, so a field added to one list must be added to the other.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class ShareStatusActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private ShareStatusActivity target;

  @UiThread
  public ShareStatusActivity_ViewBinding(ShareStatusActivity target) {
    // Binding against the window's decor view lets lookups reach every view the activity's layout
    // has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStatusActivity_ViewBinding(ShareStatusActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source hierarchy, so a layout
    // lacking any of these ids fails right here.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
    target.textPhotoPath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
    target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    target.buttonTopAds = Utils.findRequiredViewAsType(source, R.id.image_right_ads, "field 'buttonTopAds'", ImageView.class);
    target.viewShadowTop = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadowTop'");
    target.viewShadowBottom = Utils.findRequiredView(source, R.id.view_shadow_bottom_common, "field 'viewShadowBottom'");
    // These three fields and the footer are bound as LinearLayout despite their names, so the
    // layout must use LinearLayout at these ids.
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
    target.mImageDownload = Utils.findRequiredViewAsType(source, R.id.image_download, "field 'mImageDownload'", LinearLayout.class);
    target.mImageVideoMaker = Utils.findRequiredViewAsType(source, R.id.image_video_maker, "field 'mImageVideoMaker'", LinearLayout.class);
    target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAds'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_status_photo, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.textTitle = null;
    target.textPhotoPath = null;
    target.buttonBackHome = null;
    target.buttonTopAds = null;
    target.viewShadowTop = null;
    target.viewShadowBottom = null;
    target.mImageShare = null;
    target.mImageDownload = null;
    target.mImageVideoMaker = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
    target.mViewPager = null;
  }
}
