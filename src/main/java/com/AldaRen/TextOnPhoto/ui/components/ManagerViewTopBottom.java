/*
 * Wires the editor's top and bottom bar buttons to PhotoEditorActivity, which is also the
 * OnLayoutBottom callback. Help goes straight to the activity's showTutorial(); every other button
 * goes through the callback. Edit Photo is a toggle whose on or off state is kept here and shown
 * by its background; clearBackgroundSelectedEditPhoto() lets the editor turn it off without a
 * callback. showBackgroundsStatus() fills a horizontal list of a status folder's background
 * thumbnails and hides it when there are none.
 */
package com.AldaRen.TextOnPhoto.ui.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnFrame;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnLayoutBottom;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;

/**
 * The editor's top bar (back, help, save) and bottom bar (sticker, text, edit photo), and, when
 * the editor was opened for a status folder, the list of that folder's backgrounds.
 */
public class ManagerViewTopBottom implements View.OnClickListener {
    private PhotoEditorActivity activity;
    private OnLayoutBottom onLayoutBottom;
    private View btnEditPhoto;
    private boolean isEditPhotoSelected = false;

    public ManagerViewTopBottom(PhotoEditorActivity activity) {
        this.activity = activity;
        // The same activity is used as the bar-event callback, so PhotoEditorActivity must
        // implement OnLayoutBottom.
        this.onLayoutBottom = activity;
        int[] ids = {R.id.btnBackEditor, R.id.btnHelpEditor, R.id.btnSaveEditor, R.id.btnStickerEditor,
                R.id.btnTextEditor, R.id.btnEditPhotoEditor};
        // All six buttons share this listener; onClick tells them apart by id.
        for (int id : ids) activity.findViewById(id).setOnClickListener(this);
        btnEditPhoto = activity.findViewById(R.id.btnEditPhotoEditor);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBackEditor) onLayoutBottom.OnBackClick();
        else if (id == R.id.btnHelpEditor) activity.showTutorial();
        else if (id == R.id.btnSaveEditor) onLayoutBottom.OnSaveClick();
        else if (id == R.id.btnStickerEditor) onLayoutBottom.OnStickerClick();
        else if (id == R.id.btnTextEditor) onLayoutBottom.OnTextClick();
        else if (id == R.id.btnEditPhotoEditor) {
            // Each tap flips the state; the background colour and the callback both get the new
            // value.
            isEditPhotoSelected = !isEditPhotoSelected;
            btnEditPhoto.setBackgroundColor(ExtraUtils.getColor(activity,
                    isEditPhotoSelected ? R.color.bg_button_bottom_selected : R.color.bg_tran));
            onLayoutBottom.OnEditPhotoClick(isEditPhotoSelected);
        }
    }

    /**
     * Resets the toggle and its background without calling OnEditPhotoClick, so the editor can
     * leave edit mode on its own.
     */
    public void clearBackgroundSelectedEditPhoto() {
        isEditPhotoSelected = false;
        btnEditPhoto.setBackgroundColor(ExtraUtils.getColor(activity, R.color.bg_tran));
    }

    /**
     * Lists the folder's backgrounds (numbered from 0) as thumbnails; a tap gives the full
     * background's URL to {@link OnFrame#onItemFrameClick(String)}.
     */
    public void showBackgroundsStatus(final String folder, final int totalBg, final OnFrame onFrame) {
        RecyclerView list = activity.findViewById(R.id.list_background_status);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_background_status, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // Locale.US keeps the position formatted with ASCII digits in the URL whatever the
                // device locale.
                String thumb = String.format(Locale.US, AppConst.ULR_BG_THUMB_STATUS, folder, position);
                // The cast assumes the root of item_background_status is an ImageView.
                ExtraUtils.displayImage(activity, thumb, (ImageView) holder.itemView, R.anim.fade_in_effect);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full-size URL uses the same folder and position as the thumbnail in
                        // this row.
                        onFrame.onItemFrameClick(String.format(Locale.US, AppConst.ULR_BG_STATUS, folder, position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Positions run from 0 to totalBg - 1, and each one is also the background number
                // in the URLs.
                return totalBg;
            }
        });
        // A count of 0 or less hides the list, so a folder with no backgrounds takes no space.
        list.setVisibility(totalBg > 0 ? View.VISIBLE : View.GONE);
    }
}
