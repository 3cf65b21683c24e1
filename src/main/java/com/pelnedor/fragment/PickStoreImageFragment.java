/*
 * Shows a picker of store images: a category list beside a three-column grid of the selected
 * category's images. On start it reads a JSON cache from shared preferences. If the cache is
 * present, the UI fills at once and a remote config counter is compared with a stored counter to
 * decide on a background refetch. If there is no cache, the list is fetched from the network and
 * shown, or a message appears when offline. The grid's item width is known only after layout, so
 * the grid adapter is rebuilt once the width arrives. A tapped image URL goes to the host activity
 * if it is online or already in the disk cache; otherwise a dialog is shown.
 */
package com.pelnedor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.pelnedor.Constants;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.adapter.GridDetailStoreImageAdapter;
import com.pelnedor.adapter.ListCategoryStoreImageAdapter;
import com.pelnedor.model.Data;
import com.pelnedor.model.StoreImage;
import com.pelnedor.utils.CommonDialog;
import com.pelnedor.utils.MyImageLoader;
import com.piclistphotofromgallery.R;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class PickStoreImageFragment extends BaseFragment implements AdapterView.OnItemClickListener, GridDetailStoreImageAdapter.OnGridDetailStoreImage {

    private View mRootView;
    private String TAG = "PickMyImageFragment";
    private TextView txtMessageNetworkNotConnection;
    private PickGalleryActivity pickGalleryActivity;
    private ListView lisCategory;
    private GridView gridDetail;

    /**
     * One third of the grid's width. It stays 0 until the first global layout, so any adapter
     * built before then gets width 0.
     */
    private int widthItemGridDetail;
    private Data data;
    /**
     * Set once fillDataGridDetail has run, telling the layout callback that an adapter exists and
     * must be rebuilt with the real width.
     */
    private boolean isSetAdapterGridDetail = false;

    private ListCategoryStoreImageAdapter categoryStoreImageAdapter;
    private GridDetailStoreImageAdapter gridDetailStoreImageAdapter;
    private FirebaseUtils firebaseUtils;
    /**
     * Counter read from preferences in checkFirebase and replaced by the remote value when they
     * differ. It is written back only after a successful background refetch.
     */
    private int countLastCache;
    private LinearLayout layoutAdsStoreImage;

    public static PickStoreImageFragment newInstance() {
        return new PickStoreImageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseUtils = FirebaseUtils.getInstance(getActivity());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_pick_store_image, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // Throws ClassCastException if the host activity is not a PickGalleryActivity.
        pickGalleryActivity = (PickGalleryActivity) getActivity();

        txtMessageNetworkNotConnection = mRootView.findViewById(R.id.txtMessageNetworkNotConnection);
        lisCategory = mRootView.findViewById(R.id.lisCategory);
        gridDetail = mRootView.findViewById(R.id.gridDetail);
        layoutAdsStoreImage = mRootView.findViewById(R.id.layout_ad_store_pick_img);

        lisCategory.setOnItemClickListener(this);

        // Runs once, because it removes itself at the end. For example, a grid 1080 px wide gives
        // items 360 px wide.
        gridDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                widthItemGridDetail = gridDetail.getWidth() / 3;
                if (isSetAdapterGridDetail) {
                    L.d(TAG, "Refresh grid detail when get width height item widthItemGridDetail = " + widthItemGridDetail);
                    // With cached data the grid was already filled before layout, using width 0,
                    // so it is rebuilt here with the measured width.
                    newAdapterForGridDetail(selectedStoreImage);
                }
                ExtraUtils.removeGlobalOnLayoutListener(gridDetail, this);
            }
        });

        // When a cache exists, getListStoreImage fills the lists at once, before the layout pass
        // has happened, which is why the listener above exists.
        getListStoreImage();
        showAdAdvanced();
    }

    private void showAdAdvanced() {
        if (layoutAdsStoreImage == null) {
            FirebaseUtils.logCrash(TAG, "Show Ad > layoutAdsStoreImage == null");
            return;
        }
        AdManager.getInstance().createBanner(pickGalleryActivity, layoutAdsStoreImage,
                        AdSizeBanner.HEIGHT_50DP, pickGalleryActivity.keyManagerStoreImage);
    }

    /**
     * Returns without any change when the activity is missing, data is null or the category list
     * is null or empty. Otherwise it builds the category adapter and shows the first category's
     * images.
     */
    private void fillData() {
        if (pickGalleryActivity == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.getListStoreImage() == null || data.getListStoreImage().isEmpty()) {
            return;
        }
        L.d(TAG, "Fill data list category store image");
        categoryStoreImageAdapter = new ListCategoryStoreImageAdapter(pickGalleryActivity, data);
        lisCategory.setAdapter(categoryStoreImageAdapter);

        // The first category is selected by default.
        selectedStoreImage = data.getListStoreImage().get(0);
        fillDataGridDetail(selectedStoreImage);
    }

    /**
     * The first call creates the grid adapter. Later calls reuse it through changeData with the
     * current width and scroll back to the top. The flag is set even when storeImage is null.
     */
    private void fillDataGridDetail(StoreImage storeImage) {
        if (gridDetailStoreImageAdapter == null) {
            newAdapterForGridDetail(storeImage);
        } else {
            gridDetailStoreImageAdapter.changeData(storeImage, widthItemGridDetail);
            gridDetail.smoothScrollToPosition(0);
        }
        isSetAdapterGridDetail = true;
    }

    /**
     * A null storeImage leaves any existing adapter and grid unchanged.
     */
    private void newAdapterForGridDetail(StoreImage storeImage) {
        if (storeImage != null) {
            gridDetailStoreImageAdapter = new GridDetailStoreImageAdapter(pickGalleryActivity, this,
                    storeImage, widthItemGridDetail);
            gridDetail.setAdapter(gridDetailStoreImageAdapter);
            gridDetail.smoothScrollToPosition(0);
        }
    }

    private void getListStoreImage() {
        // An empty default means nothing has been cached yet.
        String cacheDataStoreImage = SharePrefUtils.getString(Constants.KEY_CACHE_DATA_STORE_IMAGE, "");
        if (!ExtraUtils.isBlank(cacheDataStoreImage)) {
            // Gson throws JsonSyntaxException if the stored text is malformed JSON.
            data = new Gson().fromJson(cacheDataStoreImage, Data.class);
            L.d(TAG, "getListStoreImage: Get data from cache data = " + data);
            // Fill Data
            fillData();
            // Check fire base for store image to reload data
            checkFirebase();
            // The cached path never shows the no-network message, even when offline.
            return;
        }

        // Reached only when there is no cache, so an offline first start shows just the message.
        if (!UtilLib.getInstance().haveNetworkConnection(pickGalleryActivity)) {
            txtMessageNetworkNotConnection.setVisibility(View.VISIBLE);
            return;
        }

        getDataFromDatabase(true);
    }

    /**
     * With isFillData true (first load), success fills the UI and failure shows the message. With
     * false (background refresh), only the cache and the counter are updated, and the visible
     * lists keep their current adapters.
     */
    private void getDataFromDatabase(boolean isFillData) {
        L.d(TAG, "getListStoreImage: STARTING.... ");
        getStoreImageService().getListStoreImage().enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                UtilLib.getInstance().hideLoading();
                // This replaces data even in background mode, but the category adapter still holds
                // what it was built with until fillData runs again.
                data = response.getData();
                String json = new Gson().toJson(data);
                // Update cache data
                SharePrefUtils.putString(Constants.KEY_CACHE_DATA_STORE_IMAGE, json);
                // Refresh list category
                if (isFillData) {
                    fillData();
                } else {
                    // The counter is saved only on success, so after a failed refresh the stored
                    // value still differs from the remote one and the next check refetches.
                    SharePrefUtils.putInt(Constants.KEY_LAST_CACHE_STORE_IMAGE, countLastCache);
                    L.d(TAG, "Saved count cache store image countLastCache = " + countLastCache);
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "getListStoreImage FAILED: " + error.getMessage());
                // With nothing cached to show, the message tells the user the list could not come.
                if (isFillData) txtMessageNetworkNotConnection.setVisibility(View.VISIBLE);
            }
        });
    }

    private void checkFirebase() {
        L.d(TAG, "Start check fire base for Store Image....");
        // Get Count cache
        countLastCache = SharePrefUtils.getInt(Constants.KEY_LAST_CACHE_STORE_IMAGE, 1);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, Constants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(pickGalleryActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                // Activation runs whether or not the fetch succeeded.
                frc.activate();
                if (task.isSuccessful()) {
                    // The long value is cast to int, which truncates values beyond the int range.
                    int countRemote = (int) frc.getLong("FIRE_BASE_STORE_IMAGE");
                    // For example, stored 1 and remote 2: countLastCache becomes 2 and a
                    // background fetch starts. On success 2 is stored, so the next launch compares
                    // equal and skips the fetch.
                    if (countRemote != countLastCache) {
                        L.d(TAG, "Fire base changed. Reload data for store image");
                        countLastCache = countRemote;
                        getDataFromDatabase(false);
                    }
                } else {
                    L.e(TAG, "checkFirebase store image fail");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null until fillData has built the category list.
        if (categoryStoreImageAdapter == null) {
            return;
        }
        StoreImage storeImageClicked = categoryStoreImageAdapter.getItem(position);
        if (storeImageClicked == null) {
            return;
        }
        // Compares by identity, so tapping the category already shown does nothing.
        if (selectedStoreImage == storeImageClicked) {
            return;
        }

        L.d(TAG, "List category click storeImage = " + storeImageClicked.toString());

        // Moves the highlight to the tapped row, then redraws the list.
        categoryStoreImageAdapter.setIndexCategorySelected(position);
        categoryStoreImageAdapter.notifyDataSetChanged();

        selectedStoreImage = storeImageClicked;

        fillDataGridDetail(storeImageClicked);
    }

    /**
     * Null until fillData picks the first category. Both the click handler and the layout callback
     * read it.
     */
    private StoreImage selectedStoreImage = null;

    @Override
    public void onItemGridDetailClick(String url) {
        L.d(TAG, "onItemGridDetailClick url = " + url);
        // Online, the URL goes straight to the activity. Offline, it still goes there if the image
        // is in the disk cache; otherwise the no-network dialog is shown.
        if (UtilLib.getInstance().haveNetworkConnection(pickGalleryActivity)) {
            L.d(TAG, "onItemGridDetailClick. Network connect");
            pickGalleryActivity.pickImageDoneWithADs(url);
            return;
        }
        // No network, but image may be cached
        if (MyImageLoader.isImageAvailableInDiskCache(pickGalleryActivity, url)) {
            L.d(TAG, "onItemGridDetailClick .Url is cached ");
            pickGalleryActivity.pickImageDoneWithADs(url);
            return;
        }
        // No network
        L.d(TAG, "onItemGridDetailClick No connect network. Url not cached ");
        // The dialog is posted through the utility's handler instead of being shown directly from
        // this callback.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                CommonDialog.netWorkNotConnect(pickGalleryActivity);
            }
        });
    }
}
