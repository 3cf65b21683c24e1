/*
 * Reads image files from the app's save folder on a background task, sorts them newest first, and
 * shows them in a grid or in an empty-state layout. Loading starts only once READ_EXTERNAL_STORAGE
 * is granted. A denial leads either to a retry dialog or, when the system will no longer prompt,
 * to AppUtils.showRememberDialog. Tapping a cell opens PhotoDetailActivity with the chosen path
 * and the whole file list. The static FILE_CHANGED flag triggers a reload on the next onResume,
 * and onDestroy releases the ad and cancels the collected task handles.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.CustomLayoutAdvanced;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.adapter.GalleryAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Shows the saved photos in a grid.
 */
public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.layout_ad_gallery)
    LinearLayout mLayoutAds;
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.image_back)
    ImageView buttonBackHome;
    @BindView(R.id.view_shadow_top_common)
    View viewShadow;
    @BindView(R.id.grid_gallery_photo)
    GridView gridPhoto;
    @BindView(R.id.linear_root_photo_empty)
    LinearLayout rootEmptyPhoto;

    private static final String TAG = "PhotoGalleryActivity";
    /**
     * This is replaced on the UI thread after each non-empty load, and it is the list handed to
     * the detail screen.
     */
    private List<File> mPhotoFiles;
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
    /**
     * The creation time in milliseconds is used as the ad key, and the same key is passed to
     * destroy in onDestroy so that this ad is released.
     */
    private String keyAdvanced = "" + System.currentTimeMillis();
    /**
     * This receives one task handle per load through the doBackGround callback, so that onDestroy
     * can cancel them.
     */
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    /**
     * The flag is static, so it is shared across instances. onResume reloads when it is true and
     * then resets it, so one change leads to one reload.
     */
    public static boolean FILE_CHANGED;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        // The list is created before any load starts, since the loader callback adds to it.
        taskLoaderArrayList = new ArrayList<>();
        textTitle.setText(R.string.text_title_gallery);
        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);
        if (AppUtils.isPermissionAllow(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }
        // The listener methods are empty, so loading, closing or failing to load the ad has no
        // effect on the gallery.
        AdManager.getInstance().createAdvancedAndAddView(this, mLayoutAds,
                CustomLayoutAdvanced.getAdMobView100dp(this),
                CustomLayoutAdvanced.getFacebookView100dp(this),
                AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {

                    }

                    @Override
                    public void OnCloseAds() {

                    }

                    @Override
                    public void OnLoadFail() {

                    }
                }, keyAdvanced);
    }

    private void requestPermission(){
        AppUtils.requestPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE,REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * shouldShowRequestPermissionRationale on Activity exists only from API 23, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_CODE_SHOW_PHOTO){
            // The permission state is checked again directly, rather than read from grantResults.
            if (AppUtils.isPermissionAllow(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else {
                if (!this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // user checked "never ask again"
                    L.e(TAG, "Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                    return;
                }
                // A plain denial leads here. The dialog's button calls requestPermission again, so
                // the prompt repeats until the user grants it or the rationale check above turns
                // false.
                showDenyDialog();
                L.e(TAG, "DENIED");
            }
        }
    }

    private void showDenyDialog(){
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }
    private void reloadPhoto(){
        // Exceptions thrown while showListPhoto runs are printed and shown through T.show. The
        // empty-string prefix turns a null message into the text "null".
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG,"FILE CHANGED: "+FILE_CHANGED);
        // The reload is requested before the flag is reset. Because reloadPhoto catches errors,
        // the flag is cleared even if the load fails.
        if(FILE_CHANGED){
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean stopBackGroundNow) {
                // The folder is scanned off the UI thread, and the view changes below are posted
                // back with runOnUiThread, because views may only be touched on the UI thread.
                final File[] files = getListImageFromSDCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result (no folder) and a zero-length array both lead to the
                        // empty-state layout.
                        if (files != null && files.length > 0) {
                            rootEmptyPhoto.setVisibility(View.INVISIBLE);
                            gridPhoto.setVisibility(View.VISIBLE);
                            // The array is copied into an ArrayList, which is Serializable, and
                            // that lets the cast in gotoPhotoDetail succeed.
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files)) ;
                            GalleryAdapter galleryAdapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(galleryAdapter);
                            L.d(TAG,"showListPhoto: DONE "+mPhotoFiles.size());
                        } else {
                            // Removing the adapter clears cells left from an earlier load when the
                            // folder is now empty.
                            gridPhoto.setAdapter(null);
                            gridPhoto.setVisibility(View.INVISIBLE);
                            rootEmptyPhoto.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onCompleted() {

            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader mTaskLoader) {
                taskLoaderArrayList.add(mTaskLoader);

            }
        });

    }

    /**
     * The suffix check uses String.endsWith, which is case-sensitive. A name matches only if its
     * ending equals an entry in IMAGE_ACCEPT_EXTENSIONS exactly, including letter case.
     */
    private File[] getListImageFromSDCard() {
        String pathFile = AppConst.PATH_FILE_SAVE_PHOTO;
        File file = new File(pathFile);
        if (file.exists()) {
            File[] arrFile = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    for (String extension : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (name.endsWith(extension)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            // Newest first: listFiles gives no order, so the files are sorted by modification time.
            if (arrFile != null) Arrays.sort(arrFile, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are reversed to sort in descending order: a file modified at
                    // 200 comes before one modified at 100. Long.compare avoids the overflow that
                    // subtracting two longs could cause.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            return arrFile;
        }
        // A missing or unreadable folder returns null, which the caller treats the same as an empty one.
        return null;
    }


    @OnClick(R.id.image_back)
    public void onClick(View v) {
        onBackPressed();
    }

    private void gotoPhotoDetail(String pathPhoto){
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", pathPhoto);
        // The detail screen gets both the selected path and the full list under these keys, so the
        // reading side must use the same key strings.
        bundle.putSerializable("LIST_PHOTO",(Serializable) mPhotoFiles);
        Intent i = new Intent(this, PhotoDetailActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // The adapter's getItem must return a File for each position, or this cast throws.
        gotoPhotoDetail(((File)parent.getAdapter().getItem(i)).getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy(keyAdvanced);
        if(taskLoaderArrayList != null){
            // Each non-null handle gets cancel(true), and the list is then emptied so that no
            // handles stay referenced.
            for(AsyncTaskLoader asyncTaskLoader : taskLoaderArrayList){
                if(asyncTaskLoader != null){
                    asyncTaskLoader.cancel(true);
                }
            }
            taskLoaderArrayList.clear();
        }
    }
}
