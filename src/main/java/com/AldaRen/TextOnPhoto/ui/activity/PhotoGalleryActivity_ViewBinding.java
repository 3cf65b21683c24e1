/*
 * Binds the gallery's ad container, title, back button, top shadow, grid and empty-state layout
 * into PhotoGalleryActivity's fields. It also wires the back button's clicks to the activity's
 * onClick. The view that received the listener is kept so that unbind can detach the listener
 * after clearing the fields. If a view is missing or has the wrong type, construction fails with
 * the field's name. unbind works only once; a second call throws.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
    private PhotoGalleryActivity target;

    /**
     * This holds the back-button view so that unbind can remove the click listener set on it.
     */
    private View view7f090128;

    @UiThread
    public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
        // This searches from the decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
        this.target = target;

        View view;
        target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ad_gallery, "field 'mLayoutAds'", LinearLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        // The description names both the field and the method, so a missing view reports both uses
        // in its error.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
        target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
        view7f090128 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so quick double taps call onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
        target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_gallery_photo, "field 'gridPhoto'", GridView.class);
        target.rootEmptyPhoto = Utils.findRequiredViewAsType(source, R.id.linear_root_photo_empty, "field 'rootEmptyPhoto'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoGalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutAds = null;
        target.textTitle = null;
        target.buttonBackHome = null;
        target.viewShadow = null;
        target.gridPhoto = null;
        target.rootEmptyPhoto = null;

        // Removing the listener breaks the link from the view back to the activity through the
        // anonymous listener, which captures target.
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
    }
}
