/*
 * Looks up the editor's sticker root, zoom container, main photo view, sticker view and ad
 * container, and stores them in PhotoEditorActivity's fields; unbind sets them back to null. Each
 * lookup checks the view's type and throws with the field name if the id is absent or the type
 * differs. Binding from the decor view needs the content view to be set first.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

public class PhotoEditorActivity_ViewBinding implements Unbinder {
    private PhotoEditorActivity target;

    @UiThread
    public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target) {
        // This delegates to the two-argument constructor with the window's decor view as the
        // search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target, View source) {
        this.target = target;

        target.layoutRootSticker = Utils.findRequiredViewAsType(source, R.id.root_layout_sticker_view, "field 'layoutRootSticker'", RelativeLayout.class);
        target.layoutZoom = Utils.findRequiredViewAsType(source, R.id.layout_zoom_photo, "field 'layoutZoom'", ZoomLayout.class);
        target.photoMain = Utils.findRequiredViewAsType(source, R.id.photo_main, "field 'photoMain'", ScaleImageView.class);
        // These fields are typed as library classes, so the ids in the layout must be declared
        // with those exact view classes or subclasses of them.
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        target.layoutAdsPhotoEditor = Utils.findRequiredViewAsType(source, R.id.layoutAdsPhotoEditor, "field 'layoutAdsPhotoEditor'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoEditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so any repeat call to unbind throws instead of clearing the
        // fields a second time.
        this.target = null;

        target.layoutRootSticker = null;
        target.layoutZoom = null;
        target.photoMain = null;
        target.stickerView = null;
        target.layoutAdsPhotoEditor = null;
    }
}
