package com.AldaRen.TextOnPhoto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;

import mylibsutil.util.SharePrefUtils;

/**
 * Asks how photos are saved (HD or fast). A choice is stored in SHARE_PREFS_SAVE_HD_PHOTO, and
 * the "don't ask again" box in SHARE_PREFS_DO_NOT_SHOW_AGAIN, before the listener is called.
 */
public class DialogChoosePhotoMode extends Dialog implements View.OnClickListener {

    public enum MODE {
        HD, FAST
    }

    public interface OnSaveModeListener {
        void onSave(MODE mode);
    }

    private final CheckBox checkShowAgain;
    /**
     * May stay null. A choice is then only stored.
     */
    private OnSaveModeListener listener;

    public DialogChoosePhotoMode(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_photo_mode);
        checkShowAgain = findViewById(R.id.checkShowAgain);
        findViewById(R.id.btnHDMode).setOnClickListener(this);
        findViewById(R.id.btnFastMode).setOnClickListener(this);
    }

    public void setListener(OnSaveModeListener listener) {
        this.listener = listener;
    }

    /**
     * Used where the choice is asked on purpose; the stored don't-ask answer is then kept (see
     * onClick).
     */
    public void hideRadioCheckShowAgain() {
        checkShowAgain.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any button other than HD counts as fast.
        MODE mode = v.getId() == R.id.btnHDMode ? MODE.HD : MODE.FAST;
        SharePrefUtils.putBoolean(AppConst.SHARE_PREFS_SAVE_HD_PHOTO, mode == MODE.HD);
        // A hidden box (settings) leaves the stored answer as it was.
        if (checkShowAgain.getVisibility() == View.VISIBLE) {
            SharePrefUtils.putBoolean(AppConst.SHARE_PREFS_DO_NOT_SHOW_AGAIN, checkShowAgain.isChecked());
        }
        // The prefs are written and the dialog dismissed before the listener runs, so the listener
        // already reads the new choice.
        dismiss();
        if (listener != null) {
            listener.onSave(mode);
        }
    }
}
