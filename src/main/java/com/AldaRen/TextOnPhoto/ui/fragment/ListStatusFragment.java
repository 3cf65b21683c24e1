/*
 * Shows a grid of the ListStatus handed to newInstance and opens the share screen for a tapped
 * item. The list travels through the arguments bundle and is read back in onCreateView. After the
 * views are bound, the list is given to a StatusOnlineAdapter; when the list is null, the error
 * image is shown instead. A tap goes through gotoShareStatus, which sometimes shows an
 * interstitial ad first. It then calls gotoShare, which starts ShareStatusActivity with the tapped
 * index and the whole list.
 */
package com.AldaRen.TextOnPhoto.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ListStatus;
import com.AldaRen.TextOnPhoto.ui.activity.ShareStatusActivity;
import com.AldaRen.TextOnPhoto.ui.adapter.StatusOnlineAdapter;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.UtilLib;

public final class ListStatusFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * binding's unbind. They are package-private so the binding class can assign them.
     */
    @BindView(R.id.grid_status)
    GridView mGridStatus;

    @BindView(R.id.image_load_error)
    ImageView imageLoadError;

    @BindView(R.id.layoutAds)
    LinearLayout mLayoutAdmob;

    private View mRootView;
    private ListStatus mStatus;

    public ListStatusFragment() {
        // Required empty public constructor
    }

    public static ListStatusFragment newInstance(ListStatus mStatus) {
        ListStatusFragment fragment = new ListStatusFragment();
        // mStatus is held in the arguments bundle, so a fragment recreated by the system keeps it.
        Bundle args = new Bundle();
        args.putSerializable("LIST_STATUS", mStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This is null when newInstance was given null; fillGridViewStatus then shows the error
        // image.
        mStatus = (ListStatus) getArguments().getSerializable("LIST_STATUS");
        mRootView = inflater.inflate(R.layout.fragment_list_status, container, false);
        // Binding has to happen before the view fields below are used, or they are still null.
        ButterKnife.bind(this, mRootView);

        mGridStatus.setOnItemClickListener(this);
        mGridStatus.setNumColumns(AppConst.COLUMNS_STATUS);

        // The error image is hidden first; fillGridViewStatus turns it back on only when there is
        // no list.
        showLoadError(false);
        fillGridViewStatus();

        return mRootView;
    }

    private void fillGridViewStatus() {
        if (mStatus != null) {
            StatusOnlineAdapter mAdapterList = new StatusOnlineAdapter(getActivity(), mStatus);
            mGridStatus.setAdapter(mAdapterList);
        } else {
            showLoadError(true);
        }
    }

    private void showLoadError(boolean isShow) {
        imageLoadError.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is passed through unchanged and becomes the index sent to the share
        // screen.
        gotoShareStatus(position);
    }

    private void gotoShareStatus(final int position) {
        // A random choice decides the path: index 0 tries an interstitial before navigating, and
        // any other value goes straight to the share screen.
        int pos = UtilLib.getInstance().getRandomIndex(0, 1);
        if (pos == 0) {
            // When this flag is set, a loading dialog is shown and the ad is deferred by
            // AppConst.FACEBOOK_FULL_DELAY through the handler.
            if (AdManager.getInstance().isShowInterstitialFacebook()) {
                final AlertDialog dialog = DialogFullAD.showLoadingDialog(getActivity());
                UtilLib.getInstance().handlerDelay(new IHandler() {
                    @Override
                    public void doWork() {
                        // The loading dialog is dismissed before the ad is requested so it does
                        // not stay on screen behind it.
                        DialogFullAD.dismissDialog(getActivity(), dialog);
                        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                            @Override
                            public void OnCloseAds() {
                                // Navigation happens only in the close callback, so the share
                                // screen opens after the user dismisses the ad.
                                gotoShare(position);
                            }

                            @Override
                            public void OnLoaded(AdNetworks adNetworks) {

                            }

                            @Override
                            public void OnLoadFail() {

                            }
                        });
                    }
                }, AppConst.FACEBOOK_FULL_DELAY);
            } else {
                AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                    @Override
                    public void OnCloseAds() {
                        gotoShare(position);
                    }

                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {

                    }

                    @Override
                    public void OnLoadFail() {

                    }
                });
            }
        } else {
            gotoShare(position);
        }
    }

    /**
     * Sends both the tapped index and the whole list, so the receiving activity gets the selected
     * item together with its neighbours.
     */
    private void gotoShare(int pos) {
        Intent mShareStatus = new Intent(getActivity(), ShareStatusActivity.class);
        mShareStatus.putExtra("INDEX_STATUS_ONLINE_SELECTED", pos);
        mShareStatus.putExtra("LIST_STATUS_ONLINE", mStatus);
        // The activity is looked up again at this point because this can run from an ad callback
        // after a delay.
        if (getActivity() != null)
            getActivity().startActivity(mShareStatus);
    }


}
