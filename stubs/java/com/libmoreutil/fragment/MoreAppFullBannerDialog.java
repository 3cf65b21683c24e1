// Stand-in for com.libmoreutil.fragment.MoreAppFullBannerDialog (the maker's cross-promotion
// library, not served): a plain stand-in with no house ad to show, so newInstance gives null.
package com.libmoreutil.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class MoreAppFullBannerDialog extends DialogFragment {

    public interface OnClickDialog {

        void onDownload(String url, String appName);

        void onClose();
    }

    private OnClickDialog listener;

    public static MoreAppFullBannerDialog newInstance(int type, Bundle data) {
        return null;
    }

    public void setListener(OnClickDialog listener) {
        this.listener = listener;
    }

    public boolean isBack() {
        return true;
    }
}
