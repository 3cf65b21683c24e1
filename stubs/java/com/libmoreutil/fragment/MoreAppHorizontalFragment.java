// Stand-in for com.libmoreutil.fragment.MoreAppHorizontalFragment (the maker's cross-promotion
// library, not served): the "more apps" strip, with no apps; once its view exists it reports the
// load as failed.
package com.libmoreutil.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mylibsutil.myinterface.IHandlerExtra;

/**
 * Builds a layout holding one empty text view, reachable through getmTextMoreFrame;
 * setBackgroundColor only takes effect after onCreateView has made that layout.
 */
public class MoreAppHorizontalFragment extends Fragment {

    private IHandlerExtra handler;
    private LinearLayout mRootView;
    private TextView mTextMoreFrame;

    public static MoreAppHorizontalFragment newInstance(Bundle data, IHandlerExtra handler) {
        MoreAppHorizontalFragment fragment = new MoreAppHorizontalFragment();
        fragment.setArguments(data);
        fragment.handler = handler;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new LinearLayout(getContext());
        mTextMoreFrame = new TextView(getContext());
        mRootView.addView(mTextMoreFrame);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (handler != null) {
            handler.onLoadFailed();
        }
    }

    public TextView getmTextMoreFrame() {
        return mTextMoreFrame;
    }

    public void setBackgroundColor(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }
}
