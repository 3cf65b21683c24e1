/*
 * Finds the detail screen's pager, footer controls, bottom shadow and ad container in a view tree
 * and stores each one in a field of PhotoDetailActivity. unbind clears those fields again. The
 * one-argument constructor searches from the window's decor view, so it must run after the
 * activity has set its content view. Each lookup throws if the id is missing or the view has a
 * different type, and the description string names the field in that error.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
    private PhotoDetailActivity target;

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
        // The decor view is the top of the window's tree, so every id in the activity's layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_photo, "field 'mPager'", ViewPager.class);
        target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back_gallery, "field 'mImageBack'", ImageView.class);
        target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit_photo, "field 'mImageEdit'", ImageView.class);
        // mImageShare and the next two fields are typed as LinearLayout, not ImageView. The layout
        // must therefore use a LinearLayout for these ids, or the type check throws.
        target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
        target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
        target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete_photo, "field 'mImageDelete'", LinearLayout.class);
        target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
        target.viewShadowBottom = Utils.findRequiredView(source, R.id.view_shadow_bottom_common, "field 'viewShadowBottom'");
        target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ad_gallery_detail, "field 'mLayoutAds'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so a second unbind call fails at the
        // check above instead of running twice.
        this.target = null;

        // After unbind the activity holds no view references through these fields, and reading any
        // of them gives null.
        target.mPager = null;
        target.mImageBack = null;
        target.mImageEdit = null;
        target.mImageShare = null;
        target.mImageSetWallpaper = null;
        target.mImageDelete = null;
        target.rootFooter = null;
        target.viewShadowBottom = null;
        target.mLayoutAds = null;
    }
}
