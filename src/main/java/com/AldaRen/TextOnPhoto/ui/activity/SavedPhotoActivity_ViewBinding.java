/*
 * Binds the saved-photo screen's views into the fields of a SavedPhotoActivity and later clears
 * those fields again. The constructor looks up each view by id in a source view and assigns it to
 * the matching activity field. unbind() reverses that field by field and may run only once per
 * instance. No click listeners are set here, so unbinding only has fields to clear.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

/**
 * Pairs with one activity instance: construct it once the layout is set, and call unbind when the
 * views are no longer needed.
 */
public class SavedPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private SavedPhotoActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must be somewhere in the
     * activity's content.
     */
    @UiThread
    public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run after the activity has inflated its layout, otherwise the required lookups below
     * fail.
     */
    @UiThread
    public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the field when the id is
        // missing, and fails again if the view is not of the requested class; no field is left
        // null.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        target.textPhotoPath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
        target.textHome = Utils.findRequiredViewAsType(source, R.id.text_action_bar_home, "field 'textHome'", TextView.class);
        target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.linear_back_save, "field 'buttonBackHome'", RelativeLayout.class);
        target.buttonTopAds = Utils.findRequiredViewAsType(source, R.id.image_right_ads, "field 'buttonTopAds'", ImageView.class);
        // The two shadow views are looked up without a cast, so any view type at these ids is
        // accepted.
        target.viewShadowTop = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadowTop'");
        target.viewShadowBottom = Utils.findRequiredView(source, R.id.view_shadow_bottom_common, "field 'viewShadowBottom'");
        // The share, wallpaper and video-maker entries are LinearLayouts despite their image-style
        // names, so the layout must use that class at those ids.
        target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
        target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
        target.mImageVideoMaker = Utils.findRequiredViewAsType(source, R.id.image_video_maker, "field 'mImageVideoMaker'", LinearLayout.class);
        target.imagePhotoSaved = Utils.findRequiredViewAsType(source, R.id.image_photo_saved, "field 'imagePhotoSaved'", ImageView.class);
        target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
        target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAds'", LinearLayout.class);

        // The share targets come as button/icon pairs, with one extra text view for the last
        // target; each must exist in the layout.
        target.btnShareFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareFacebook, "field 'btnShareFacebook'", LinearLayout.class);
        target.btnShareInstagram = Utils.findRequiredViewAsType(source, R.id.btnShareInstagram, "field 'btnShareInstagram'", LinearLayout.class);
        target.btnShareWeChat = Utils.findRequiredViewAsType(source, R.id.btnShareWeChat, "field 'btnShareWeChat'", LinearLayout.class);
        target.btnShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.btnShareGooglePlus, "field 'btnShareGooglePlus'", LinearLayout.class);
        target.btnShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareMessageFacebook, "field 'btnShareMessageFacebook'", LinearLayout.class);
        target.btnShareMessageMore = Utils.findRequiredViewAsType(source, R.id.btnShareMessageMore, "field 'btnShareMessageMore'", LinearLayout.class);
        target.btnShareTwitter = Utils.findRequiredViewAsType(source, R.id.btnShareTwitter, "field 'btnShareTwitter'", LinearLayout.class);
        target.btnShareZalo = Utils.findRequiredViewAsType(source, R.id.btnShareZalo, "field 'btnShareZalo'", LinearLayout.class);
        target.iconShareFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareFacebook, "field 'iconShareFacebook'", ImageView.class);
        target.iconShareInstagram = Utils.findRequiredViewAsType(source, R.id.iconShareInstagram, "field 'iconShareInstagram'", ImageView.class);
        target.iconShareWeChat = Utils.findRequiredViewAsType(source, R.id.iconShareWeChat, "field 'iconShareWeChat'", ImageView.class);
        target.iconShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.iconShareGooglePlus, "field 'iconShareGooglePlus'", ImageView.class);
        target.iconShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareMessageFacebook, "field 'iconShareMessageFacebook'", ImageView.class);
        target.iconShareMessageMore = Utils.findRequiredViewAsType(source, R.id.iconShareMessageMore, "field 'iconShareMessageMore'", ImageView.class);
        target.iconShareTwitter = Utils.findRequiredViewAsType(source, R.id.iconShareTwitter, "field 'iconShareTwitter'", ImageView.class);
        target.iconShareZalo = Utils.findRequiredViewAsType(source, R.id.iconShareZalo, "field 'iconShareZalo'", ImageView.class);
        target.textShareZalo = Utils.findRequiredViewAsType(source, R.id.textShareZalo, "field 'textShareZalo'", TextView.class);

        // The ad and rate block at the top of the screen, bound the same way as the views above.
        target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.linear_ad_save, "field 'layoutAdTop'", LinearLayout.class);
        target.photoAdsSave = Utils.findRequiredViewAsType(source, R.id.photoAdsSave, "field 'photoAdsSave'", ImageView.class);
        target.photoRateSave = Utils.findRequiredViewAsType(source, R.id.photoRateSave, "field 'photoRateSave'", ImageView.class);
        target.btnAdsSave = Utils.findRequiredViewAsType(source, R.id.btnAdsSave, "field 'btnAdsSave'", TextView.class);
        target.btnRateSave = Utils.findRequiredViewAsType(source, R.id.btnRateSave, "field 'btnRateSave'", TextView.class);

    }

    /**
     * Releases the view references so the activity stops pointing at the inflated hierarchy.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local first, so the field can be cleared before the activity's
        // fields are touched.
        SavedPhotoActivity target = this.target;
        // A second unbind on the same instance ends here with an exception, so callers must call
        // it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target up front makes any later unbind call hit the guard above.
        this.target = null;

        // Every field set in the constructor is set to null below, grouped differently but with
        // the same members.
        target.textTitle = null;
        target.textPhotoPath = null;
        target.textHome = null;
        target.buttonBackHome = null;
        target.buttonTopAds = null;
        target.viewShadowTop = null;
        target.viewShadowBottom = null;
        target.mImageShare = null;
        target.mImageSetWallpaper = null;
        target.mImageVideoMaker = null;
        target.imagePhotoSaved = null;
        target.rootFooter = null;
        target.mLayoutAds = null;

        target.btnShareFacebook  = null;
        target.btnShareInstagram = null;
        target.btnShareWeChat = null;
        target.btnShareGooglePlus = null;
        target.btnShareMessageFacebook = null;
        target.btnShareMessageMore  = null;
        target.btnShareTwitter  = null;

        target.iconShareFacebook = null;
        target.iconShareInstagram = null;
        target.iconShareWeChat = null;
        target.iconShareGooglePlus = null;
        target.iconShareMessageFacebook = null;
        target.iconShareMessageMore = null;
        target.iconShareTwitter  = null;

        // The three views of the last share target are cleared here, apart from the other share
        // buttons and icons.
        target.btnShareZalo  = null;
        target.iconShareZalo  = null;
        target.textShareZalo  = null;

        // The ad and rate views from the top block are cleared last.
        target.layoutAdTop = null;
        target.photoAdsSave = null;
        target.photoRateSave = null;
        target.btnAdsSave = null;
        target.btnRateSave = null;

    }
}
