/*
 * Wires the edit-photo bar's buttons to an OnLayoutTools listener, which is the hosting
 * PhotoEditorActivity. Six buttons use click events. The two zoom buttons use raw touches, so the
 * listener learns both when a press starts and when it ends. Showing and hiding go through one
 * private helper that reports each real visibility change to the same listener, and onBackPressed
 * lets the activity close the bar before it handles Back itself.
 */
package com.AldaRen.TextOnPhoto.ui.components;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnLayoutTools;

/**
 * The edit-photo tools bar: crop, flip, zoom, rotate, filter, replace. The zoom buttons repeat
 * while held: they pass the touch action, and the release (1) stops them.
 */
public class ToolEditPhoto implements View.OnClickListener, View.OnTouchListener {
    private View layoutTools;
    private OnLayoutTools onLayoutTools;

    public ToolEditPhoto(PhotoEditorActivity activity) {
        // The activity is both the owner of the views and the listener, so it must implement
        // OnLayoutTools.
        this.onLayoutTools = activity;
        layoutTools = activity.findViewById(R.id.layoutToolEditPhoto);
        int[] clicks = {R.id.btnCropPhoto, R.id.btnFlipVPhoto, R.id.btnFlipHPhoto, R.id.btnRotatePhoto,
                R.id.btnFilterPhoto, R.id.btnReplacePhoto};
        for (int id : clicks) activity.findViewById(id).setOnClickListener(this);
        activity.findViewById(R.id.btnZoomInPhoto).setOnTouchListener(this);
        activity.findViewById(R.id.btnZoomOutPhoto).setOnTouchListener(this);
    }

    public void showToolEditPhoto() {
        setVisibility(View.VISIBLE);
    }

    public void hideToolEditPhoto() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        // Setting the visibility the bar already has returns early, so the listener hears only
        // real changes: calling show twice reports VISIBLE once.
        if (layoutTools.getVisibility() == visibility) return;
        layoutTools.setVisibility(visibility);
        onLayoutTools.OnShowHideEditPhoto(visibility);
    }

    public boolean isShow() {
        return layoutTools.getVisibility() == View.VISIBLE;
    }

    /**
     * Back closes the tools when they are open.
     */
    public boolean onBackPressed() {
        if (!isShow()) return false;
        hideToolEditPhoto();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCropPhoto) onLayoutTools.OnCropClick();
        else if (id == R.id.btnFlipVPhoto) onLayoutTools.OnFlipVClick();
        else if (id == R.id.btnFlipHPhoto) onLayoutTools.OnFlipHClick();
        else if (id == R.id.btnRotatePhoto) onLayoutTools.OnRotate360Click(MotionEvent.ACTION_UP);
        else if (id == R.id.btnFilterPhoto) onLayoutTools.OnFilterClick();
        else if (id == R.id.btnReplacePhoto) onLayoutTools.OnReplaceClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Other actions, such as moves, are consumed without a call. Returning true on DOWN is
        // what keeps the UP coming to this view.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) return true;
        if (v.getId() == R.id.btnZoomInPhoto) onLayoutTools.OnZoomInClick(action);
        else onLayoutTools.OnZoomOutClick(action);
        return true;
    }
}
