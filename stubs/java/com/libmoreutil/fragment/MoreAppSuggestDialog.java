// Stand-in for com.libmoreutil.fragment.MoreAppSuggestDialog (the maker's cross-promotion library,
// not served): the exit dialog, with no suggested apps. It asks whether to exit; its Exit and
// Cancel buttons call onExit and onCancel, and the listener dismisses it.
package com.libmoreutil.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.AldaRen.TextOnPhoto.R;

public class MoreAppSuggestDialog extends DialogFragment {

    public interface OnClickDialog {

        void onExit();

        void onCancel();

        void onDownload(String url, String appName);
    }

    private OnClickDialog listener;

    public static MoreAppSuggestDialog newInstance(Bundle data) {
        MoreAppSuggestDialog dialog = new MoreAppSuggestDialog();
        dialog.setArguments(data);
        return dialog;
    }

    public void setListener(OnClickDialog listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.libmoreutil_exit_message)
                .setPositiveButton(R.string.libmoreutil_exit, (d, which) -> {
                    if (listener != null) listener.onExit();
                })
                .setNegativeButton(R.string.libmoreutil_cancel, (d, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
    }
}
