/*
 * Shows a pager of online status images for the list passed in the intent, and lets the user save
 * the shown image to storage or share it. onCreate reads the list and start index, wires the
 * buttons and an ad slot, and builds the pager only once write-storage permission is held; save
 * and share check that permission too, and onRequestPermissionsResult resumes whichever action
 * asked. Each page is an ImageFragment that downloads its image and keeps the full bitmap, which
 * the activity reads from the current page to write a JPEG. Saved URLs and file paths are kept as
 * JSON in shared preferences, so an image saved earlier is not written again while its file still
 * exists.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.CustomLayoutAdvanced;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ImageCached;
import com.AldaRen.TextOnPhoto.model.ListImageCached;
import com.AldaRen.TextOnPhoto.model.ListStatus;
import com.AldaRen.TextOnPhoto.ui.fragment.BaseFragment;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class ShareStatusActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener {

  private static final String TAG = "ShareStatusActivity";
  private static final int ICON_ORIGIN_WIDTH = 139;
  private static final int ICON_ORIGIN_HEIGHT = 117;
  private static final int FOOTER_ORIGIN_HEIGHT = 133;
  /**
   * Request codes tell onRequestPermissionsResult which action to resume after the storage
   * permission dialog: showing the pages, sharing, or saving.
   */
  private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
  private static final int REQUEST_CODE_SHARE_PHOTO = 1212;
  private static final int REQUEST_CODE_DOWNLOAD_PHOTO = 1313;
  /**
   * Page to open first, from the intent; 0 when the extra is absent.
   */
  private int mInitialPosition = 0;
  private ListStatus mListStatus;
  @BindView(R.id.view_shadow_top_common)
  View viewShadowTop;
  @BindView(R.id.view_shadow_bottom_common)
  View viewShadowBottom;
  @BindView(R.id.text_action_bar_title)
  TextView textTitle;
  @BindView(R.id.layoutAds)
  LinearLayout mLayoutAds;
  @BindView(R.id.image_back)
  ImageView buttonBackHome;
  @BindView(R.id.image_right_ads)
  ImageView buttonTopAds;
  @BindView(R.id.pager_status_photo)
  ViewPager mViewPager;
  private ListImageAdapter mAdapter;
  @BindView(R.id.image_video_maker)
  LinearLayout mImageVideoMaker;
  @BindView(R.id.text_save_path)
  TextView textPhotoPath;
  @BindView(R.id.image_download)
  LinearLayout mImageDownload;
  @BindView(R.id.image_share_photo)
  LinearLayout mImageShare;
  @BindView(R.id.linear_root_footer)
  LinearLayout rootFooter;
  /**
   * Cache of saved images, loaded from shared preferences in onCreate; it is null when nothing has
   * been stored yet, and getImageCached and cachedImageWhenDownloadSuccess both handle that.
   */
  private List<ImageCached> arrUrlImageDownloaded;
  /**
   * Page fragments, built by ListImageAdapter.init and read by the activity through the adapter;
   * instantiateItem replaces entries with the instances the pager actually shows.
   */
  private List<ImageFragment> fragmentList;
  /**
   * Per-instance key built from the creation time; it is passed when the ad view is created and
   * again in onDestroy, so each activity releases only its own ad.
   */
  private String keyAdvanced = "" + System.currentTimeMillis();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_status);
    ButterKnife.bind(this);
    // The list may be missing; fillPagerStatusAdapter then shows a message and finishes.
    mListStatus = (ListStatus) getIntent().getSerializableExtra("LIST_STATUS_ONLINE");
    mInitialPosition = getIntent().getIntExtra("INDEX_STATUS_ONLINE_SELECTED", 0);
    textTitle.setText(R.string.text_title_save_share);
    buttonTopAds.setVisibility(View.VISIBLE);
    buttonBackHome.setOnClickListener(this);
    // These three buttons report through OnCustomClick, which forwards to onClick, so their ids
    // are handled in the same switch as the back button.
    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageVideoMaker, this);
    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageDownload, this);

    buttonTopAds.setImageResource(R.drawable.ads_fade_animator);
    // The cast requires the ads_fade_animator resource to be an animation drawable; frames
    // cross-fade over 900 ms each way.
    final AnimationDrawable drawableAds = (AnimationDrawable) buttonTopAds.getDrawable();
    drawableAds.setEnterFadeDuration(900);
    drawableAds.setExitFadeDuration(900);
    drawableAds.start();
    UtilLib.getInstance().setOnCustomTouchViewScale(buttonTopAds, new OnCustomClickListener() {
      @Override
      public void OnCustomClick(View view, MotionEvent event) {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(ShareStatusActivity.this, AppConst.NAME_STORE);
      }
    });
    // Builds the pages now or asks for permission; a later grant arrives in
    // onRequestPermissionsResult with REQUEST_CODE_SHOW_PHOTO.
    loadStatusWithPermission();
    // Requests an ad 100 dp high with one custom layout per ad network from CustomLayoutAdvanced;
    // only the loaded callback does any work.
    AdManager.getInstance().createAdvancedAndAddView(this, mLayoutAds,
        CustomLayoutAdvanced.getAdMobView100dp(this),
        CustomLayoutAdvanced.getFacebookView100dp(this),
        AdSizeAdvanced.HEIGHT_100DP,
        new OnAdsListener() {
          @Override
          public void OnLoaded(AdNetworks nameNetwork) {
            // The container is resized to 100 dp in pixels only after an ad has loaded, so the
            // slot keeps its layout height until then.
            int heightBanner = (int) ExtraUtils
                .convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(), getApplicationContext());
            mLayoutAds.getLayoutParams().height = heightBanner;
          }

          @Override
          public void OnCloseAds() {

          }

          @Override
          public void OnLoadFail() {

          }
        }, keyAdvanced);
    // The saved-image cache is read here and used only by downloadPicture.
    arrUrlImageDownloaded = getListImageCached();
  }

  /**
   * Each of the three ...WithPermission methods runs its action at once if write-storage
   * permission is held, else asks for it with its own request code.
   */
  private void loadStatusWithPermission() {
    if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      fillPagerStatusAdapter();
    } else {
      requestPermission(REQUEST_CODE_SHOW_PHOTO);
    }
  }

  private void shareStatusWithPermission() {
    if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      shareImage();
    } else {
      requestPermission(REQUEST_CODE_SHARE_PHOTO);
    }
  }

  private void downloadStatusWithPermission() {
    if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      L.d(TAG, "DOWNLOAD PICTURE GRANTED!");
      downloadPicture();
    } else {
      L.d(TAG, "DOWNLOAD PICTURE REQUEST PERMISSION!");
      requestPermission(REQUEST_CODE_DOWNLOAD_PHOTO);
    }
  }

  /**
   * All three actions ask for the same permission and differ only in the request code.
   */
  private void requestPermission(int requestCode) {
    AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
  }

  private void showDownloadSuccess(String path) {
    T.show(path, Toast.LENGTH_LONG);
  }

  /**
   * Writes the current page's bitmap to one fixed file name in a temp folder, then shares that
   * path with a store link built from this package name, prefixed by text chosen by
   * AppUtils.isLocaleVn.
   */
  private void shareImage() {
    AppUtils.createFolder(AppConst.PATH_FOLDER_STATUS_ONLINE_TEMP);
    AppUtils.addNoMediaToFolder(AppConst.PATH_FOLDER_STATUS_ONLINE_TEMP, TAG);
    String pathStatus = AppConst.PATH_FOLDER_STATUS_ONLINE_TEMP + File.separator + "AnhTamTrang.jpg";

    File file = new File(pathStatus);
    // Removes the previous share image before the current one is written to the same path.
    if (file.exists()) {
      file.delete();
    }

    boolean isWriteSuccess = bitmapToSdCard(pathStatus);
    L.d(TAG, "WRITABLE TEMP PICTURE: " + isWriteSuccess);
    // A failed write shows an error toast instead of sharing.
    if (isWriteSuccess) {
      String message = "https://play.google.com/store/apps/details?id=" + getPackageName();
      if (AppUtils.isLocaleVn()) {
        message = "Ảnh được tạo bởi: " + message;
      } else {
        message = "Photo create by: " + message;
      }
      UtilLib.getInstance()
          .shareImageAndText(this, pathStatus, getString(R.string.app_name),
              message);
    } else {
      T.show(R.string.error_save_image);
    }
  }

  private void gotoListVideoMaker() {
    UtilLib.getInstance().showDetailApp(this, AppConst.NAME_STORE_VIDEO_MAKER);
  }

  /**
   * Returns false for a null path without touching the bitmap; otherwise it returns the result of
   * saving the current page's bitmap as JPEG.
   */
  private boolean bitmapToSdCard(String pathStatus) {
    if (pathStatus == null) return false;
    return ExtraUtils.saveBitmapToJPG(getStatusImageLoaded(), pathStatus);
  }

  /**
   * Returns null when nothing is stored under IMAGE_SAVE_TO_LOCAL; otherwise it returns the list
   * parsed from the JSON that cachedImageWhenDownloadSuccess writes.
   */
  private List<ImageCached> getListImageCached() {
    String json = SharePrefUtils.getString("IMAGE_SAVE_TO_LOCAL", "");
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    Gson gson = new Gson();
    ListImageCached list = gson.fromJson(json, ListImageCached.class);
    return list.getListImageCached();
  }

  /**
   * Case-insensitive linear search by URL that returns the first match, or null when the cache is
   * null or has no match; urlDownloaded must be non-null because equalsIgnoreCase is called on it.
   */
  private ImageCached getImageCached(String urlDownloaded) {
    if (arrUrlImageDownloaded != null) {
      int size = arrUrlImageDownloaded.size();
      for (int i = 0; i < size; i++) {
        ImageCached imageCached = arrUrlImageDownloaded.get(i);
        if (urlDownloaded.equalsIgnoreCase(imageCached.getUrlImage())) {
          return imageCached;
        }
      }
    }
    return null;
  }

  /**
   * Appends an entry and rewrites the whole list as JSON, so after each save the stored copy
   * matches the in-memory list, including entries dropped by isGrantDownloadImage.
   */
  private void cachedImageWhenDownloadSuccess(String urlDownloaded, String pathImageSaved) {
    if (arrUrlImageDownloaded == null) {
      arrUrlImageDownloaded = new ArrayList<>();
    }
    ImageCached imageCached = new ImageCached(urlDownloaded, pathImageSaved, true);
    arrUrlImageDownloaded.add(imageCached);
    ListImageCached listImageCached = new ListImageCached(arrUrlImageDownloaded);
    Gson gson = new Gson();
    SharePrefUtils.putString("IMAGE_SAVE_TO_LOCAL",
        gson.toJson(listImageCached, ListImageCached.class));
  }

  // True when the image has to be saved: it was never cached, or its saved file is gone.
  private boolean isGrantDownloadImage(ImageCached imageCached) {
    if (imageCached != null) {
      String pathImageSaved = imageCached.getPathImageSaved();
      File file = new File(pathImageSaved);
      boolean isExist = file.exists();
      if (!isExist) {
        // A stale entry is removed from the in-memory list only; it leaves shared preferences when
        // the next save rewrites the list.
        arrUrlImageDownloaded.remove(imageCached);
      }
      return !isExist;
    }
    return true;
  }

  /**
   * Saves the shown image under a time-stamped name, unless the cache says its URL was already
   * saved to a file that still exists, in which case only that earlier path is shown.
   */
  private void downloadPicture() {
    String urlImage = getCurrentImage().getImageUrl();
    ImageCached imageCached = getImageCached(urlImage);
    if (!isGrantDownloadImage(imageCached)) {
      L.d(TAG, "IMAGE CACHED BEFORE!");
      showDownloadSuccess(
          getResources().getString(R.string.text_path_save_photo) + imageCached.getPathImageSaved());
      return;
    }

    AppUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);
    // The name carries day, month, year, hour, minute and second in the device locale, so saves
    // made at different seconds get different names.
    SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault());
    String fileName = "TamTrang_" + sdf.format(new Date(System.currentTimeMillis())) + ".jpg";
    // PATH_FILE_SAVE_PHOTO is joined without a separator, so it must end with one.
    String pathStatus = AppConst.PATH_FILE_SAVE_PHOTO + fileName;

    L.d(TAG, "Save Full path:" + pathStatus);

    boolean result = bitmapToSdCard(pathStatus);
    // A successful write is scanned, reported, and then recorded in the cache; a failed write
    // records nothing and shows an error.
    if (result) {
      ExtraUtils.scanFile(getApplicationContext(), pathStatus);
      showDownloadSuccess(getResources().getString(R.string.text_path_save_photo) + pathStatus);
      cachedImageWhenDownloadSuccess(urlImage, pathStatus);
    } else {
      T.show(R.string.error_save_image);
    }
  }

  @Override
  public void onClick(View v) {
    // Handles the back button's plain click and the three custom-touch buttons forwarded from
    // OnCustomClick; other ids do nothing.
    switch (v.getId()) {
      case R.id.image_back:
        finish();
        break;
      case R.id.image_video_maker:
        gotoListVideoMaker();
        break;
      case R.id.image_download:
        downloadStatusWithPermission();
        break;
      case R.id.image_share_photo:
        shareStatusWithPermission();
        break;
      default:
        break;
    }
  }

  /**
   * Every branch re-checks the permission through AppUtils instead of reading grantResults. When
   * it is refused and a rationale should be shown, a dialog offers to ask again with the same
   * code; otherwise AppUtils.showRememberDialog is shown.
   */
  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
      if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        fillPagerStatusAdapter();
      } else {
        boolean isShowRequestAgain = shouldShowRequestPermissionRationale(
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isShowRequestAgain) {
          showDenyDialog(REQUEST_CODE_SHOW_PHOTO);
          L.e(TAG, "SHOW PHOTO DENIED");
        } else {
          AppUtils.showRememberDialog(this);
        }
      }
    } else if (requestCode == REQUEST_CODE_SHARE_PHOTO) {
      if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Permission denied at start left the pages unbuilt; they are shown first.
        if (mAdapter == null) fillPagerStatusAdapter();
        else shareImage();
      } else {
        boolean isShowRequestAgain = shouldShowRequestPermissionRationale(
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isShowRequestAgain) {
          showDenyDialog(REQUEST_CODE_SHARE_PHOTO);
          L.e(TAG, "SHARE PHOTO DENIED");
        } else {
          AppUtils.showRememberDialog(this);
        }
      }
    } else if (requestCode == REQUEST_CODE_DOWNLOAD_PHOTO) {
      if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Permission denied at start left the pages unbuilt; they are shown first.
        if (mAdapter == null) fillPagerStatusAdapter();
        else downloadPicture();
      } else {
        boolean isShowRequestAgain = shouldShowRequestPermissionRationale(
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isShowRequestAgain) {
          showDenyDialog(REQUEST_CODE_DOWNLOAD_PHOTO);
          L.e(TAG, "DOWNLOAD PHOTO DENIED");
        } else {
          AppUtils.showRememberDialog(this);
        }
      }
    }
  }

  /**
   * The listener passed to the dialog re-requests the permission with the same code, so the result
   * returns to the branch that raised it.
   */
  private void showDenyDialog(final int code) {
    AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        requestPermission(code);
      }
    });
  }

  /**
   * A null list or one with no images ends the activity with a message; otherwise a new adapter
   * replaces any earlier one and the pager moves to the start index.
   */
  private void fillPagerStatusAdapter() {
    if (mListStatus == null || mListStatus.getTotalImage() <= 0) {
      T.show(R.string.message_no_photo);
      finish();
      return;
    }
    mAdapter = new ListImageAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAdapter);
    mViewPager.setCurrentItem(mInitialPosition);
  }

  /**
   * Pages come from fragmentList, one per image, all created up front in init;
   * FragmentStatePagerAdapter keeps only nearby pages attached and saves the state of the others.
   */
  private class ListImageAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count, fixed from the status list when the adapter is built.
     */
    private int totalSize = 0;

    public ListImageAdapter(FragmentManager fm) {
      super(fm);
      init();
    }

    /**
     * Builds one fragment for each index from 0 to totalSize - 1. The URL joins a server base,
     * taken from the system property server.endpoint or its default, with the folder name and
     * index: for folder F and index 2 the path part is App/Status/F/StatusOnline/image_2.jpg.
     */
    private void init() {
      String folderName = mListStatus.getFolder();
      totalSize = mListStatus.getTotalImage();
      fragmentList = new ArrayList<>();
      for (int i = 0; i < totalSize; i++) {
        String format = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/StatusOnline/image_%d.jpg";
        // Locale.US keeps the index in ASCII digits whatever the device locale.
        String urlImage = String.format(Locale.US, format, folderName, i);
        ImageFragment fragment = ImageFragment.newInstance(urlImage);
        fragmentList.add(fragment);
      }
    }

    @Override
    public ImageFragment getItem(int i) {
      return fragmentList.get(i);
    }

    // A page restored by the system replaces the unattached one in the list, so save and share
    // read the page that is shown.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageFragment fragment = (ImageFragment) super.instantiateItem(container, position);
      fragmentList.set(position, fragment);
      return fragment;
    }

    @Override
    public int getCount() {
      return totalSize;
    }

    // POSITION_NONE makes it Possible to reload the PagerAdapter
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }

  /**
   * Shows one status image. onViewCreated starts the download, the loading overlay covers the page
   * until a callback ends it, and the full bitmap is kept for the activity to save or share while
   * a screen-sized copy is displayed.
   */
  public static class ImageFragment extends BaseFragment {
    private String urlImage;
    private ImageView mImageStatus;
    private LinearLayout layoutRootLoading;
    private AVLoadingIndicatorView aviLoading;
    /**
     * Full-size bitmap from the last successful load; null until then, and read by
     * getStatusImageLoaded.
     */
    private Bitmap mBitmapSaved;

    public ImageFragment() {
    }

    /**
     * The URL is kept in the arguments too, so a fragment recreated by the system gets it back.
     */
    public static ImageFragment newInstance(String urlImage) {
      ImageFragment fragment = new ImageFragment();
      fragment.init(urlImage);
      return fragment;
    }

    public void init(String urlImage) {
      this.urlImage = urlImage;
      Bundle args = new Bundle();
      args.putString("URL_IMAGE", urlImage);
      setArguments(args);
    }

    public String getImageUrl() {
      return urlImage;
    }

    public Bitmap getBitmapSaved() {
      return mBitmapSaved;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
      // Read again from the arguments because a fragment recreated by the system never passed
      // through init.
      urlImage = getArguments().getString("URL_IMAGE");
      View root = inflater.inflate(R.layout.item_pager_status_online_image, container, false);
      layoutRootLoading = root.findViewById(R.id.linear_root_loading);
      mImageStatus = root.findViewById(R.id.image_status_online);
      aviLoading = root.findViewById(R.id.avi_loading);
      return root;
    }

    private void showLoading(boolean isShow) {
      if (isShow) {
        layoutRootLoading.setVisibility(View.VISIBLE);
        aviLoading.show();
      } else {
        layoutRootLoading.setVisibility(View.GONE);
        aviLoading.hide();
      }
    }

    public void showStatus() {
      showLoading(true);
      // The overlay is already showing, so a fragment whose activity is gone or finishing keeps
      // the overlay and never starts a load.
      if (getActivity() == null || getActivity().isFinishing()) return;
      ExtraUtils.downloadImage(getActivity(), urlImage, R.drawable.mylibsutil_bg_null,
          R.drawable.img_load_photo_failed,
          new IOnResourceReady() {
            // On failure mBitmapSaved is left as it was, and the error image is centred inside the
            // view.
            @Override
            public void onLoadFailed() {
              super.onLoadFailed();
              showLoading(false);
              mImageStatus.setImageResource(R.drawable.img_load_photo_failed);
              mImageStatus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
              L.d(TAG, "Load Status Failed");
            }

            @Override
            public void onLoadCleared() {
              super.onLoadCleared();
              mImageStatus.setImageBitmap(null);
              ExtraUtils.setBackgroundDrawable(mImageStatus, null);
            }

            @Override
            public void OnResourceReady(Bitmap bitmap) {
              showLoading(false);
              // The original is kept for saving; only the display gets the scaled copy.
              mBitmapSaved = bitmap;
              mImageStatus.setImageBitmap(scaleBitmap(mBitmapSaved));
              mImageStatus.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
          });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      showStatus();
    }

    /**
     * Fits the bitmap to the screen by its longer side. A landscape bitmap takes the screen width
     * and its height is divided by the same ratio: 2000x1000 on a 1080-wide screen gives a ratio
     * of about 1.85 and 1080x540. A portrait bitmap is scaled the same way against the screen
     * height. A square bitmap takes the full screen width and height.
     */
    private Bitmap scaleBitmap(Bitmap srcBitmap) {
      DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(getActivity());
      int finalWidth = displayMetrics.widthPixels;
      int finalHeight = displayMetrics.heightPixels;

      int srcWidth = srcBitmap.getWidth();
      int srcHeight = srcBitmap.getHeight();

      if (srcWidth > srcHeight) {
        float radio = srcWidth / (float) finalWidth;
        finalHeight = (int) (srcHeight / radio);
      } else if (srcHeight > srcWidth) {
        float radio = srcHeight / (float) finalHeight;
        finalWidth = (int) (srcWidth / radio);
      }
      return Bitmap.createScaledBitmap(srcBitmap, finalWidth, finalHeight, true);
    }
  }

  /**
   * Null while the current page has not finished loading.
   */
  private Bitmap getStatusImageLoaded() {
    return getCurrentImage().getBitmapSaved();
  }

  /**
   * Reads fragmentList through the adapter, which instantiateItem keeps in line with the shown
   * pages.
   */
  private ImageFragment getCurrentImage() {
    // Assumes the adapter is set; a grant that save or share asked for builds the pages first.
    return ((ListImageAdapter) mViewPager.getAdapter()).getItem(mViewPager.getCurrentItem());
  }

  @Override
  public void OnCustomClick(View v, MotionEvent event) {
    // Sends custom-touch clicks to the same switch as plain clicks.
    onClick(v);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ad created in onCreate under the same key.
    AdManager.getInstance().destroy(keyAdvanced);
  }
}
