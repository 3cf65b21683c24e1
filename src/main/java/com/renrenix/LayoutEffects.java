/*
 * A single tappable effect tile. setImageAndFilter gives it a fresh filter, its default strength
 * and a filtered thumbnail; lockEffect decides whether a tap selects it or asks to unlock it, and
 * onClick reports to whichever of the two listeners applies. unlockEffectWithAds flips the tile
 * and writes the change into the JSON list saved under the effects-lock pref at this tile's index,
 * so setIndex must match the tile's position in that list.
 */
package com.renrenix;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import mylibsutil.util.SharePrefUtils;

/**
 * One effect in the list: thumbnail, title, lock and selection. A tap on an unlocked effect
 * selects it; a tap on a locked one asks for the rewarded video.
 */
public class LayoutEffects extends RelativeLayout implements View.OnClickListener {

    public enum UnLock {
        LOCKED, UNLOCKED
    }

    public interface OnClickFilter {
        void onFilterClick(String nameFilter, GPUImageFilter mGPUImageFilter, int progress, int index);
    }

    private ImageView imageThumb;
    private TextView textLock;
    private TextView textTitle;
    private GPUImageFilter filter;
    /**
     * Stays -1 until setImageAndFilter stores the default strength, and onClick passes it on
     * unchanged.
     */
    private int progress = -1;
    private int index;
    private UnLock unLock = UnLock.UNLOCKED;
    private OnClickFilter clickListener;
    private OnClickUnlockEffect unlockListener;

    public LayoutEffects(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_effect, this, true);
        imageThumb = findViewById(R.id.imageThumbEffect);
        textLock = findViewById(R.id.txtLockEffect);
        textTitle = findViewById(R.id.txtTitleEffect);
        setOnClickListener(this);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        textTitle.setText(title);
    }

    public void setImageAndFilter(GPUImageFilterTools.FilterType filterType, int defaultAdjuster) {
        filter = GPUImageFilterTools.createFilterForType(getContext(), filterType);
        progress = defaultAdjuster;
        // A new bitmap is decoded from the effects_thumb drawable on every call and handed, with
        // the type, to GPUImageUtils.applyFilterForBitmap.
        imageThumb.setImageBitmap(GPUImageUtils.applyFilterForBitmap(getContext(),
                BitmapFactory.decodeResource(getResources(), R.drawable.effects_thumb), filterType));
    }

    public void lockEffect(UnLock unLock) {
        this.unLock = unLock;
        textLock.setVisibility(unLock == UnLock.LOCKED ? View.VISIBLE : View.GONE);
    }

    public void showSelected(boolean selected) {
        setSelected(selected);
        imageThumb.setBackgroundColor(selected ? Color.parseColor("#ffc107") : Color.TRANSPARENT);
    }

    public void setClickListener(OnClickFilter clickListener) {
        this.clickListener = clickListener;
    }

    public void setListenerForUnlockAds(OnClickUnlockEffect unlockListener) {
        this.unlockListener = unlockListener;
    }

    /**
     * Unlocks this effect and saves it in the EFFECTS_LOCK pref, which the screen reads when it opens again.
     */
    public void unlockEffectWithAds() {
        // The tile unlocks on screen even when nothing is saved: with an empty pref value the JSON
        // branch is skipped, and the unlock lasts only as long as this view.
        lockEffect(UnLock.UNLOCKED);
        String json = SharePrefUtils.getString(AppConstEffects.SHARE_PREFS_EFFECTS_LOCK, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ListLock listLock = gson.fromJson(json, ListLock.class);
            // index must lie inside the stored list, or List.set throws IndexOutOfBoundsException;
            // the stored names are written back as they were read.
            listLock.getLocks().set(index, UnLock.UNLOCKED);
            SharePrefUtils.putString(AppConstEffects.SHARE_PREFS_EFFECTS_LOCK, gson.toJson(listLock));
        }
    }

    @Override
    public void onClick(View view) {
        // A locked tile neither highlights nor reports a filter; without an unlock listener the
        // tap does nothing.
        if (unLock == UnLock.LOCKED) {
            if (unlockListener != null) {
                unlockListener.onUnlockClick(this);
            }
            return;
        }
        // Only this tile is highlighted here; nothing in this class clears the highlight of other
        // tiles.
        showSelected(true);
        if (clickListener != null) {
            clickListener.onFilterClick(textTitle.getText().toString(), filter, progress, index);
        }
    }
}
