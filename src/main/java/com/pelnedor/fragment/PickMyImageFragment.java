/*
 * Lets the user pick an image from the device's albums or take one with the camera, and hands the
 * chosen path back to the hosting PickGalleryActivity. onViewCreated finds the views, sets up the
 * camera button, loads albums if storage permission is already granted, and shows an ad. Album
 * loading queries MediaStore for image paths, keeps one Item per parent folder, sorts the folders
 * newest first and gives the list to the album grid. Tapping an album lists its image files in a
 * second grid inside layoutDetailAlbum, and tapping a photo ends the activity with that path as
 * its result. Every background loader is recorded so onDestroy can cancel it.
 */
package com.pelnedor.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelnedor.Constants;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.adapter.AlbumAdapterExtends;
import com.pelnedor.adapter.DetailAlbumAdapter;
import com.pelnedor.model.Item;
import com.pelnedor.myinterface.OnAlbum;
import com.pelnedor.myinterface.OnListAlbum;
import com.piclistphotofromgallery.R;

import dg.admob.AdMobAdvanced;
import dg.admob.OnAppInstallListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * The fragment is its own listener: it registers itself with both grid adapters and with the ad
 * container, so album taps, photo taps and container clicks all come back to the methods below.
 */
public class PickMyImageFragment extends BaseFragment implements
        OnCustomClickListener,
        OnListAlbum,
        OnAlbum,
        View.OnClickListener {
    private String TAG = "PickMyImageFragment";

    public PickMyImageFragment() {

    }

    /**
     * No arguments bundle is set; all state is built in onViewCreated.
     */
    public static PickMyImageFragment newInstance() {
        return new PickMyImageFragment();
    }

    private View mRootView;
    /**
     * Holds one Item per image folder. OnItemAlbumClick indexes it by grid position, so it must
     * stay the list the album adapter was last given.
     */
    private ArrayList<Item> dataAlbum;
    /**
     * Holds the folder paths found by the last album load, in the order they were added.
     */
    private ArrayList<String> pathList;
    private AlbumAdapterExtends adapterExtends;
    private GridView gridViewAlbum;
    private LinearLayout layoutAdsNativeDetailAlbum;
    /**
     * Receives every loader passed to the IGetAsyncTaskLoader callbacks, so onDestroy can cancel
     * any load still running.
     */
    private ArrayList<AsyncTaskLoader> asyncTaskLoaderArrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every later findViewById in this class goes through mRootView, so it must be set here
        // before onViewCreated runs.
        mRootView = inflater.inflate(R.layout.fragment_pick_my_image, container, false);
        return mRootView;
    }

    /**
     * Set by casting the host activity, so this fragment works only inside a PickGalleryActivity.
     * Any other host throws ClassCastException in onViewCreated.
     */
    private PickGalleryActivity pickGalleryActivity;
    private GridView gridViewListAlbum;
    private LinearLayout layoutDetailAlbum;
    private DetailAlbumAdapter listAlbumAdapter;
    private ArrayList<Item> dataListPhoto;
    /**
     * Authority for FileProvider.getUriForFile, built as the package name plus ".fileprovider".
     * For a package "com.example.app" it is "com.example.app.fileprovider". pickCamera and
     * onActivityResult must both use this same value to get the same content URI.
     */
    private String CAPTURE_IMAGE_FILE_PROVIDER;
    /**
     * Serves both as the camera permission request code and as the activity request code, so
     * onRequestPermissionsResult and onActivityResult each branch on this one value.
     */
    private final int REQUEST_CODE_CAMERA = 101;
    private LinearLayout btnPicCamera;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning here leaves every view and helper field unset, so nothing below runs without
        // an activity.
        if (getActivity() == null) return;
        pickGalleryActivity = (PickGalleryActivity) getActivity();

        asyncTaskLoaderArrayList = new ArrayList<>();
        // The URI grants in pickCamera and the revoke in onActivityResult both use this authority.
        CAPTURE_IMAGE_FILE_PROVIDER = pickGalleryActivity.getPackageName() + ".fileprovider";

        if (!UtilLib.getInstance().haveNetworkConnection(pickGalleryActivity)) {
            // Without a network, -1 is passed to the album adapter as the native ad row index,
            // which no row has, so the grid shows no ad row.
            indexRowAdsNative = -1;
        }
        // The grid with id gridViewDetailAlbum shows the photos of one album; gridViewAlbum on the
        // next lines shows the album list.
        gridViewListAlbum = mRootView.findViewById(R.id.gridViewDetailAlbum);
        layoutDetailAlbum = mRootView.findViewById(R.id.layoutDetailAlbum);
        gridViewAlbum = mRootView.findViewById(R.id.gridViewAlbum);

        handleButtonPickCamera();

        boolean isStoragePermissionGranted;

        // The three-argument call passes request code 10001, the same code that
        // onRequestPermissionsResult checks before it starts loadAlbums once storage access is
        // granted.
        isStoragePermissionGranted = UtilLib.getInstance().isPermissionAllow(pickGalleryActivity, 10001, "android.permission.READ_EXTERNAL_STORAGE");

        if (isStoragePermissionGranted) loadAlbums();
        // Runs whether or not storage permission was granted, so the ad area is filled even while
        // the album grid is still empty.
        showAdAdvanced();
    }

    /**
     * Gives touch feedback by scaling the camera icon. Only a touch-up opens the camera flow;
     * moving out or any other event just restores full size.
     */
    private void handleButtonPickCamera() {
        final ImageView icon_camera = mRootView.findViewById(R.id.icon_camera);
        btnPicCamera = mRootView.findViewById(R.id.btnPicCamera);

        UtilLib.getInstance().setOnCustomTouchView(btnPicCamera, new OnCustomTouchListener() {
            private void setScale(float v) {
                icon_camera.setScaleX(v);
                icon_camera.setScaleY(v);
            }

            @Override
            public void OnCustomTouchDown(View view, MotionEvent motionEvent) {
                // Shrinks the icon to 90% while the finger is down.
                setScale(0.9f);
            }

            @Override
            public void OnCustomTouchMoveOut(View view, MotionEvent motionEvent) {
                setScale(1.0f);
            }

            @Override
            public void OnCustomTouchUp(View view, MotionEvent motionEvent) {
                setScale(1.0f);
                // Scale is restored first so the icon is back to normal before a permission dialog
                // or the camera screen appears.
                requestCameraPermission();
            }

            @Override
            public void OnCustomTouchOther(View view, MotionEvent motionEvent) {
                setScale(1.0f);
            }
        });
    }


    /**
     * Takes one of two paths. When AdManager reports advanced ads, it loads a native ad into a
     * 100dp template; otherwise it creates a 100dp banner in the same container. The native path
     * returns with no ad when the key parameters, the AdMob key or the template view are missing.
     */
    private void showAdAdvanced() {
        layoutAdsNativeDetailAlbum = mRootView.findViewById(R.id.layout_ads_detail_album);
        // Clicks on the ad container reach this fragment's onClick, which does nothing.
        layoutAdsNativeDetailAlbum.setOnClickListener(this);

        if (AdManager.getInstance().isAdvanced()) {
            KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
            if (keyAdParameter == null) return;

            KeyAdMobParameter keyAdMobParameter = keyAdParameter.getKeyAdMobParameter();
            if (keyAdMobParameter == null) return;

            String KEY_ADMOB = keyAdMobParameter.KEY_ADMOB_ADVANCED;
            UnifiedNativeAdView layout = AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Detail();

            // A blank key or a missing template view ends the native path with no request made and
            // no banner shown instead.
            if (ExtraUtils.isBlank(KEY_ADMOB) || layout == null) return;

            AdMobAdvanced.getInstance().reloadAdsAppInstall(pickGalleryActivity,
                    KEY_ADMOB,
                    AdSizeAdvanced.HEIGHT_100DP,
                    layoutAdsNativeDetailAlbum,
                    layout,
                    new OnAppInstallListener() {
                        @Override
                        public void OnAdLoaded() {
                            // The container is made visible only after an ad arrives, so a failed
                            // load leaves it as the layout XML defines it.
                            if (layoutAdsNativeDetailAlbum != null) {
                                layoutAdsNativeDetailAlbum.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void OnAdLoadFail(String exception) {

                        }
                    }, null, pickGalleryActivity.keyManagerAdDetail);
        } else {
            AdManager.getInstance().createBanner(pickGalleryActivity,
                    layoutAdsNativeDetailAlbum,
                    AdSizeBanner.HEIGHT_100DP, pickGalleryActivity.keyManagerAdDetail);
        }

    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {

    }
    /*--------------------------------------------------------------*/

    private void loadAlbums() {
        // Each call creates a new GetItemAlbum, so every reload starts from fresh lists.
        new GetItemAlbum().execute();
    }

    /**
     * Native ad row index given to AlbumAdapterExtends, 1 by default. The adapter receives it only
     * when refreshGridViewAlbum constructs it, so the offline check in onViewCreated has to run
     * before the first album load.
     */
    private int indexRowAdsNative = 1;

    /**
     * Returns true only when the exact path string is already in the list. For example, with
     * ["/sdcard/DCIM/Camera"], "/sdcard/DCIM/Camera" gives true and "/sdcard/DCIM" gives false. An
     * empty list returns false at once.
     */
    private boolean isFolderDuplicated(String path, ArrayList<String> pathList) {
        if (pathList.isEmpty()) return false;

        if (pathList.contains(path)) {
            return true;
        }
        return false;
    }

    private class GetItemAlbum {
        void execute() {
            // The fields are reset before the load starts, so an album tap during the load finds
            // an empty dataAlbum and OnItemAlbumClick returns early.
            dataAlbum = new ArrayList<>();
            pathList = new ArrayList<>();

            UtilLib.getInstance().doBackGround(new IDoBackGround() {

                @Override
                public void onCompleted() {
                    L.d(TAG, "GetItemAlbum > onCompleted()");
                }

                @Override
                public void onDoBackGround(boolean isRunBackGround) {
                    // Results are built in local lists and assigned to the fields only at the end,
                    // so the fields never hold a half-filled list.
                    ArrayList<Item> dataAlbumLocal = new ArrayList<>();
                    ArrayList<String> localPathList = new ArrayList<>();

                    final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Both the file path and the bucket name are requested, but only the DATA
                    // column is read.
                    final String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
                    ContentResolver cr = pickGalleryActivity.getContentResolver();

                    // No selection and no sort order, so every external image row is visited in
                    // the provider's default order.
                    Cursor cursor = cr.query(images, projection, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        int column_index_data = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                        // getColumnIndex returns -1 when the column is absent; the loop then never
                        // runs and no albums are found.
                        if (column_index_data != -1 && cursor.moveToFirst()) {
                            do {
                                try {
                                    // --------------------------------------------------
                                    String path = cursor.getString(column_index_data);
                                    // A null path from the cursor makes new File throw
                                    // NullPointerException, and so does a path with no parent at
                                    // getParentFile below. The catch then skips just that row.
                                    File file = new File(path);

                                    if (file.exists()) {
                                        boolean isVerifyFile = checkFile(file);

                                        // Only the first valid image met in each folder creates an
                                        // Item, from the folder name, that image's path and the
                                        // folder path. A folder is recorded only when its image
                                        // passes checkFile, so if ".a.jpg" comes before "b.jpg" in
                                        // the same folder, the folder is still added, with b.jpg.
                                        if (!isFolderDuplicated(file.getParent(), localPathList)) {/*folder not added*/
                                            if (isVerifyFile) {
                                                localPathList.add(file.getParent());

                                                dataAlbumLocal.add(new Item(file.getParentFile().getName(), path, file.getParent()));
                                            }
                                        }

                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            } while (cursor.moveToNext());
                        }
                    }
                    // The cursor is closed whether or not rows were read. An exception other than
                    // NullPointerException thrown inside the loop would skip this.
                    if (cursor != null) {
                        cursor.close();
                    }

                    try {
                        // typeSort 2 sorts by each folder's lastModified, newest first.
                        // commandSort is read only by the size sort, so 1 has no effect here.
                        sortItem(2, dataAlbumLocal, 1);

                        dataAlbum = dataAlbumLocal;
                        pathList = localPathList;

                        // The grid is touched only inside the doWork callback given to
                        // handlerDoWork, not directly in this method.
                        UtilLib.getInstance().handlerDoWork(new IHandler() {
                            @Override
                            public void doWork() {
                                notifyListAlbum();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new IGetAsyncTaskLoader() {
                @Override
                public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                    // Recording the loader lets onDestroy cancel this load if the fragment goes
                    // away first.
                    asyncTaskLoaderArrayList.add(asyncTaskLoader);
                }
            });
        }
    }

    /**
     * typeSort 0 sorts by name, 1 by size and 2 by date; any other value leaves the list as it is.
     * A null or empty list returns at once. In the size and date comparators, an item whose path
     * does not exist compares equal to everything.
     */
    private void sortItem(int typeSort, final ArrayList<Item> data, final int commandSort) {
        if (data == null || data.size() <= 0) return;

        Comparator<Item> comparator = null;
        switch (typeSort) {
            case 0 -> {
                /*sort by name*/
                comparator = new Comparator<Item>() {
                    public int compare(Item item1, Item item2) {

                        // Case is ignored, so "camera" and "Camera" compare equal.
                        return item1.getName().compareToIgnoreCase(item2.getName());
                    }
                };
                L.d(TAG, "showDialogSortAlbum by NAME");
            }
            case 1 -> {
                /*sort by size; commandSort 0 counts images in the folder, otherwise uses file length*/
                comparator = new Comparator<Item>() {
                    public int compare(Item item1, Item item2) {

                        File file1 = new File(item1.getPathFolder());
                        File file2 = new File(item2.getPathFolder());
                        if (file1.exists() && file2.exists()) {
                            // commandSort 0 uses getFolderSize, a count of image files. Any other
                            // value uses File.length on the folder path. A folder holding three
                            // files that end with FORMAT_IMG suffixes and one that does not counts
                            // as 3.
                            long size1 = commandSort == 0 ? getFolderSize(file1) : file1.length();
                            long size2 = commandSort == 0 ? getFolderSize(file2) : file2.length();

                            // Larger values come first. Sizes 5 and 3 give -1, so the size-5
                            // folder sorts ahead.
                            if (size1 > size2) {
                                return -1; // high to low
                            } else if (size1 < size2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }

                        return 0;
                    }
                };
                L.d(TAG, "showDialogSortAlbum by Size");
            }
            case 2 -> {
                /*sort by Date (lastModified)*/
                comparator = new Comparator<Item>() {
                    public int compare(Item item1, Item item2) {

                        File file1 = new File(item1.getPathFolder());
                        File file2 = new File(item2.getPathFolder());
                        if (file1.exists() && file2.exists()) {
                            // Newer comes first: a folder modified at time 200 sorts before one
                            // modified at 100.
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1; // high to low
                            } else if (file1.lastModified() < file2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                };
                L.d(TAG, "showDialogSortAlbum by Date");
            }
        }

        if (comparator != null) {
            ExtraUtils.sortList(data, comparator);
        }
    }

    /**
     * Builds a new adapter from the current dataAlbum and indexRowAdsNative and registers this
     * fragment as its item listener. Any adapter already on the grid is replaced.
     */
    private void refreshGridViewAlbum() {
        adapterExtends = new AlbumAdapterExtends(pickGalleryActivity,
                R.layout.piclist_row_album_extends,
                dataAlbum, indexRowAdsNative);
        adapterExtends.setOnItem(this);
        gridViewAlbum.setAdapter(adapterExtends);

        //toggle visibility to force a redraw
        gridViewAlbum.setVisibility(View.GONE);
        gridViewAlbum.setVisibility(View.VISIBLE);
    }

    /**
     * The first load creates the adapter. Later loads pass the new list to the existing adapter's
     * sortData and scroll back to the top, so the ad row index that adapter got when it was built
     * stays the same.
     */
    private void notifyListAlbum() {
        if (adapterExtends != null) {
            L.d("3XXX", "DATA SIZE REFRESH: " + dataAlbum.size());
            adapterExtends.sortData(dataAlbum);
            // setSelection is posted so it runs after the grid has handled the data change, not
            // before.
            gridViewAlbum.post(new Runnable() {
                @Override
                public void run() {
                    gridViewAlbum.setSelection(0);
                }
            });
        } else {
            L.d("3XXX", "DATA SIZE NEW: " + dataAlbum.size());
            refreshGridViewAlbum();
        }
        L.d("3XXX", "INDEX ADS: " + indexRowAdsNative);
    }

    /**
     * A null or empty photo list returns before any adapter is made, leaving whatever adapter the
     * grid already has.
     */
    public void refreshGridViewListPhotoInAlbum() {
        if (dataListPhoto == null || dataListPhoto.size() <= 0) return;

        listAlbumAdapter = new DetailAlbumAdapter(pickGalleryActivity,
                R.layout.piclist_row_list_album,
                dataListPhoto);

        listAlbumAdapter.setOnListAlbum(this);
        gridViewListAlbum.setAdapter(listAlbumAdapter);

        //toggle visibility to force a redraw
        gridViewListAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);
    }

    /**
     * listAlbumAdapter is null on the first album opened and after onBackPressed clears it, so
     * those cases build a new adapter. In all other cases the current one is reused.
     */
    private void notifyListPhoInAlbum() {
        if (listAlbumAdapter != null) {
            listAlbumAdapter.sortData(dataListPhoto);
            gridViewListAlbum.post(new Runnable() {
                @Override
                public void run() {
                    gridViewListAlbum.setSelection(0);
                }
            });
        } else {
            refreshGridViewListPhotoInAlbum();
        }
    }

    /**
     * Counts the files directly inside the folder whose names end with a FORMAT_IMG suffix. It
     * counts files, not bytes, and does not look in subfolders. A null folder, a missing folder or
     * one that cannot be listed gives 0.
     */
    private long getFolderSize(File folder) {
        if (folder == null) return 0;
        if (!folder.exists()) return 0;
        long size = 0;

        File[] fileList = folder.listFiles();

        if (fileList == null || fileList.length <= 0) return size;
        boolean isFound;
        for (File file : fileList) {
            if (file.isFile()) {
                isFound = false;

                for (String item : Constants.FORMAT_IMG) {
                    // endsWith is case-sensitive, so a file name counts only when its ending
                    // matches a FORMAT_IMG entry letter for letter, case included.
                    if (file.getName().endsWith(item)) {
                        isFound = true;
                        break;
                    }
                }

                if (isFound) {
                    size++;
                }
            }
        }

        return size;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * position indexes dataAlbum directly, so it relies on the adapter showing that same list. A
     * null or empty list ignores the tap.
     */
    @Override
    public void OnItemAlbumClick(int position) {
        if (dataAlbum == null || dataAlbum.isEmpty()) return;
        loadListPhotoInAlbum(dataAlbum.get(position).getPathFolder());
    }

    /**
     * Returns the tapped photo's path under the extra "KEY_PATH_IMAGE_RESULT" with RESULT_OK, then
     * finishes the picker so the caller gets it in its own onActivityResult.
     */
    @Override
    public void OnItemListAlbumClick(Item item) {
        String url = item.getPathFile();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_PATH_IMAGE_RESULT", url);
        pickGalleryActivity.setResult(Activity.RESULT_OK, returnIntent);
        pickGalleryActivity.finish();
    }

    /*
    load photos in album and listener click on album
     */
    private void loadListPhotoInAlbum(String item) {
        // A blank path is ignored, and a path that no longer exists opens nothing.
        if (ExtraUtils.isBlank(item)) return;

        File folder = new File(item);

        if (folder.exists()) {
            // The detail panel is shown before the load finishes, so it shows the grid's current
            // contents until notifyListPhoInAlbum runs.
            layoutDetailAlbum.setVisibility(View.VISIBLE);
            new GetPhotoInAlbum(item).execute();
        }
    }

    /**
     * Lists the image files directly inside one album folder, in the same load-then-publish
     * pattern as GetItemAlbum.
     */
    private class GetPhotoInAlbum {
        private String pathAlbum;

        GetPhotoInAlbum(String byAlbum) {
            this.pathAlbum = byAlbum;
        }

        void execute() {
            // Reset at once, so a back press during the load clears an empty list, not the
            // previous album's photos.
            dataListPhoto = new ArrayList<>();
            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onDoBackGround(boolean isRunBackGround) {

                    ArrayList<Item> localDataListPhoto = new ArrayList<>();

                    File directory = new File(pathAlbum);

                    if (directory.exists() && directory.isDirectory()) {
                        // listFiles is not recursive and returns null on an I/O error, which the
                        // check below treats as an empty folder.
                        File[] files = directory.listFiles();

                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                // Only plain files are kept. Subfolders are skipped here because
                                // checkFile would accept them.
                                if (file == null || !file.exists() || file.isDirectory()) continue;

                                if (checkFile(file)) {
                                    // Both path arguments receive the file's absolute path.
                                    localDataListPhoto.add(new Item(file.getName(), file.getAbsolutePath(), file.getAbsolutePath()));
                                }
                            }
                        }
                    }

                    try {
                        // Photos are ordered newest first by lastModified. commandSort is not used
                        // by this sort type.
                        sortItem(2, localDataListPhoto, 1);

                        dataListPhoto = localDataListPhoto;

                        UtilLib.getInstance().handlerDoWork(new IHandler() {
                            @Override
                            public void doWork() {
                                notifyListPhoInAlbum();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new IGetAsyncTaskLoader() {
                @Override
                public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                    asyncTaskLoaderArrayList.add(asyncTaskLoader);
                }
            });
        }
    }

    /**
     * For a regular file, it rejects names starting with "." and files of zero length, then
     * requires a FORMAT_IMG suffix. For example, ".thumb.jpg" and an empty "a.jpg" both fail. Any
     * path that is not a regular file, such as a directory, returns true.
     */
    private boolean checkFile(File file) {
        if (file == null) return false;

        if (file.isFile()) {
            String name = file.getName();

            if (name.startsWith(".") || file.length() == 0) {
                return false;
            }

            boolean isFound = false;
            for (String item : Constants.FORMAT_IMG) {
                if (name.endsWith(item)) {
                    isFound = true;
                    break;
                }
            }

            return isFound;
        }

        return true;
    }


    /**
     * Handles only RESULT_OK for the camera request code; a cancelled capture does nothing here.
     * The image path is rebuilt from the same folder and file name pickCamera used, not read from
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("FFF", "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:

                    // This folder and "image.jpg" below must match pickCamera exactly, or the URI
                    // revoked and the path passed on would point to a different file.
                    File folder = new File(pickGalleryActivity.getFilesDir(), PATH_FILE_SAVE_TEMP);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    File file = new File(folder, "image.jpg");

                    Uri uri = FileProvider.getUriForFile(pickGalleryActivity,
                            CAPTURE_IMAGE_FILE_PROVIDER,
                            file);
                    // Takes back the read and write grants that pickCamera gave to camera apps for
                    // this URI.
                    pickGalleryActivity.revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    pickGalleryActivity.pickImageDoneWithADs(file.getAbsolutePath());
                    break;

                default:

                    break;
            }

        }
    }

    /**
     * Checks the current permission state again through UtilLib instead of reading grantResults.
     * When access is still denied, it opens app settings if no rationale can be shown, or shows
     * the deny dialog with the same request code. The removeDialog flag is true for storage and
     * false for camera.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        L.e("FFF", "onRequestPermissionsResult");

        if (requestCode == 10001) {

            if (UtilLib.getInstance().isPermissionAllow(pickGalleryActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                loadAlbums();
            } else {
                boolean removeDialog = true;
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, so app settings is the only route left.
                if (!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    UtilLib.getInstance().openAppSettings(pickGalleryActivity, true);
                    return;
                }
                UtilLib.getInstance().showDenyDialog(pickGalleryActivity, "android.permission.READ_EXTERNAL_STORAGE", 10001, removeDialog);
            }

        } else if (requestCode == REQUEST_CODE_CAMERA) {

            if (UtilLib.getInstance().isPermissionAllow(pickGalleryActivity, "android.permission.CAMERA")) {
                // Once camera permission is granted, this launches the capture directly, so the
                // user does not have to tap the button again.
                pickCamera(REQUEST_CODE_CAMERA);
            } else {
                boolean removeDialog = false;
                if (!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    UtilLib.getInstance().openAppSettings(pickGalleryActivity, true);
                    return;
                }
                UtilLib.getInstance().showDenyDialog(pickGalleryActivity, "android.permission.CAMERA", REQUEST_CODE_CAMERA, removeDialog);
            }
        }
    }

    /**
     * When the permission is already granted, the camera opens directly. Otherwise the request
     * result comes back to onRequestPermissionsResult, which opens the camera if access was
     * granted.
     */
    public void requestCameraPermission() {
        boolean isPermissionAllow = UtilLib.getInstance().isPermissionAllow(pickGalleryActivity, "android.permission.CAMERA");
        if (isPermissionAllow) {
            pickCamera(REQUEST_CODE_CAMERA);
        } else {
            UtilLib.getInstance().requestPermission(pickGalleryActivity,
                    "android.permission.CAMERA", REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Subfolder of the app's internal files directory, shared by pickCamera and onActivityResult
     * to find the captured image.
     */
    public String PATH_FILE_SAVE_TEMP = "Temp";

    /**
     * Every capture targets the same Temp/image.jpg, so each new photo overwrites the previous
     * one.
     */
    public void pickCamera(int requestCode) {
        File folder = new File(pickGalleryActivity.getFilesDir(), PATH_FILE_SAVE_TEMP);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File captureImage = new File(folder, "image.jpg");

        Uri capturePhoto = FileProvider.getUriForFile(pickGalleryActivity,
                CAPTURE_IMAGE_FILE_PROVIDER,
                captureImage);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full image to this content URI, which
        // is why onActivityResult rebuilds the path instead of reading the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturePhoto);

        // Grants are given to every activity that can handle the intent, since the camera app the
        // user will end up in is not known beforehand.
        List<ResolveInfo> resInfoList = pickGalleryActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            final String packageName = resolveInfo.activityInfo.packageName;
            pickGalleryActivity.grantUriPermission(packageName,
                    capturePhoto,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Calling the fragment's own startActivityForResult sends the result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /*
        Back press: closes the album detail if shown and returns false, otherwise returns true
     */
    public boolean onBackPressed() {
        L.e(TAG, "onBackPressed");
        if (layoutDetailAlbum != null && layoutDetailAlbum.isShown()) {

            // Dropping the list and the adapter makes notifyListPhoInAlbum build a fresh adapter
            // the next time an album is opened.
            if (dataListPhoto != null) {
                dataListPhoto.clear();
                dataListPhoto = null;

                listAlbumAdapter = null;
            }

            layoutDetailAlbum.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * Cancels every recorded loader with interruption allowed, then empties the list so no
     * cancelled loader is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asyncTaskLoaderArrayList != null) {
            for (AsyncTaskLoader asyncTaskLoader : asyncTaskLoaderArrayList) {
                if (asyncTaskLoader != null) asyncTaskLoader.cancel(true);
            }
            asyncTaskLoaderArrayList.clear();
        }
    }

}
