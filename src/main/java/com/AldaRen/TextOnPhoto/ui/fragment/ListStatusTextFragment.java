/*
 * Shows a grid of the ListStatusText passed through the arguments bundle and reports taps to an
 * OnStatusClickListener. The listener comes from setListener when the fragment is built. It is not
 * stored in the bundle, so a recreated fragment falls back to casting its host activity, and that
 * activity must implement the interface. onCreateView reads the list and a CateOther from the
 * bundle, binds the views and fills the grid with a StatusTextAdapter. When the list is missing,
 * it shows the error image instead.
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
import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.adapter.StatusTextAdapter;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnStatusClickListener;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.UtilLib;

public class ListStatusTextFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_status)
    GridView mGridStatus;

    @BindView(R.id.image_load_error)
    ImageView imageLoadError;

    @BindView(R.id.layoutAds)
    LinearLayout mLayoutAdmob;

    private View mRootView;
    private ListStatusText mStatus;
    /**
     * This field lives only in memory, which is why onCreateView may have to replace it from the
     * activity.
     */
    private OnStatusClickListener mListener;
    /**
     * Read from the arguments bundle together with the list on every onCreateView.
     */
    private CateOther cateOther;

    public ListStatusTextFragment() {
        // Required empty public constructor
    }

    public static ListStatusTextFragment newInstance(ListStatusText mStatus, CateOther cateOther) {
        ListStatusTextFragment fragment = new ListStatusTextFragment();
        // Both values are held in the arguments bundle, so a fragment recreated by the system keeps
        // them.
        Bundle args = new Bundle();
        args.putSerializable("LIST_STATUS", mStatus);
        args.putSerializable("CATE_OTHER", cateOther);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance, for example newInstance(list,
     * cate).setListener(l).
     */
    public ListStatusTextFragment setListener(OnStatusClickListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list and category are read again on each view creation, so both survive the view
        // being rebuilt.
        mStatus = (ListStatusText) getArguments().getSerializable("LIST_STATUS");
        cateOther = (CateOther) getArguments().getSerializable("CATE_OTHER");
        // A fragment recreated by the system has no listener yet; its activity is the one it had.
        if (mListener == null) mListener = (OnStatusClickListener) getActivity();
        mRootView = inflater.inflate(R.layout.fragment_list_status, container, false);
        // Binding fills the view fields used in the lines below; before it, they are null.
        ButterKnife.bind(this, mRootView);

        mGridStatus.setOnItemClickListener(this);
        // The text grid takes its column count from its own constant, separate from the online
        // status grid.
        mGridStatus.setNumColumns(AppConst.COLUMNS_TEXT_STATUS);

        // The error image is hidden first; fillGridViewStatus shows it again only when the list is
        // null.
        showLoadError(false);
        fillGridViewStatus();

        return mRootView;
    }

    private void fillGridViewStatus() {
        if (mStatus != null) {
            // The whole ListStatusText is handed to the adapter, which supplies the items later
            // read back in onItemClick.
            StatusTextAdapter mAdapterList = new StatusTextAdapter(getActivity(), mStatus);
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
        // The item is taken from the adapter of the grid that was tapped, and that adapter's
        // getItem result is forwarded.
        StatusTextAdapter adapter = (StatusTextAdapter) parent.getAdapter();
        // With no listener set and none taken from the activity, a tap does nothing.
        if (mListener != null)
            mListener.onClickText(adapter.getItem(position));
    }

    private void gotoMakeStatus(final String text, final String category, final int bgCount) {
        String fold = category;
        int totalBg = bgCount;
        if (totalBg == 0) {
            fold = cateOther.getFolder();
            totalBg = cateOther.getTotalBg();
        }
        final String folder = fold;
        final int total = totalBg;
        int pos = UtilLib.getInstance().getRandomIndex(0, 1);
        if (pos == 0) {
            if (AdManager.getInstance().isShowInterstitialFacebook()) {
                final AlertDialog dialog = DialogFullAD.showLoadingDialog(getActivity());
                UtilLib.getInstance().handlerDelay(new IHandler() {
                    @Override
                    public void doWork() {
                        DialogFullAD.dismissDialog(getActivity(), dialog);
                        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                            @Override
                            public void OnCloseAds() {
                                gotoMainEditor(text, folder, total);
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
                        gotoMainEditor(text, folder, total);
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
            gotoMainEditor(text, folder, total);
        }
    }

    private void gotoMainEditor(String text, String folder, int total) {
        Intent mIntent = new Intent(getActivity(), PhotoEditorActivity.class);
        mIntent.putExtra("STATUS_TEXT", text);
        mIntent.putExtra("STATUS_FOLDER", folder);
        mIntent.putExtra("STATUS_TOTAL_BG", total);
        if (getActivity() != null)
            getActivity().startActivity(mIntent);
    }

}
