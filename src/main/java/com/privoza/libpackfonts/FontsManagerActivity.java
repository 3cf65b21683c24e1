/*
 * Lists downloadable font packs, hides those already extracted, and lets the user download a pack
 * after watching a rewarded video ad. At start the list comes from a JSON cache in shared
 * preferences or from the web service, and a Remote Config counter, raced against a timeout,
 * decides whether the cache is stale. A click checks the storage permission and shows the ad. On
 * reward, the zip is downloaded on a background task, written to disk, checked against the pack's
 * MD5 code and extracted into a folder named by that code. It then broadcasts a reload and removes
 * the row once the user confirms. The fields outZipPath, currentZipUrl and md5Code carry the
 * current download between the listener callbacks and the retry dialog.
 */
package com.privoza.libpackfonts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.libpackfonts.adapter.FontPackAdapter;
import com.privoza.libpackfonts.listener.OnItemFontClick;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.utils.DownloadProgress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.ManagerRewardedVideoAd;
import lib.bazookastudio.admanager.MyRewardedVideoAdListenerShorted;

import mylibsutil.dialog.CommonDialog;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.MD5;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.ResponseBody;

/**
 * Receives pack clicks from FontPackAdapter through OnItemFontClick, and onFontItemClick is where
 * the download flow starts.
 */
public class FontsManagerActivity extends BaseActivityLibFontPacks implements OnItemFontClick {
  private TimeoutUtils timeoutUtils;
  private FirebaseUtils firebaseUtils;

  private String mJsonCached;
  private RecyclerView listFontPacks;
  /**
   * Stays empty unless the starting intent has extras. Each pack's fonts are extracted into
   * PATH_EXTRACT_FONT plus a separator plus the pack's MD5 code, and zips are saved under
   * PATH_SAVE_ZIP.
   */
  private String PATH_EXTRACT_FONT = "";
  private String PATH_SAVE_ZIP = "";
  private ProgressDialog mProgressDialog;
  private FontPacks currentPack;
  private LinearLayout rootEmptyFonts;
  private static final String TAG = "FontsManagerActivity12";
  /**
   * Remote Config key whose long value is compared with the reload counter stored under
   * CACHE_RELOAD_FONT_DATA.
   */
  private String KEY_RELOAD;
  /**
   * Defaults map handed to getRemoteConfig. It is null when the intent lacks that extra.
   */
  private HashMap<String, Object> DEFAULT_ID;
  private ImageView imgBack;
  /**
   * Passed unchanged to FontPackAdapter and set to -1 when there is no network at creation.
   */
  private int indexRowAdsNative = 1;
  private static final int REQUEST_CODE_DOWNLOAD_FONT = 1232;
  /**
   * Current millis followed by the digit 1, so a millis value of 123 gives "1231". It is used in
   * onDestroy to destroy this screen's ads.
   */
  public final String keyManagerAdCategory = System.currentTimeMillis() + "" + 1;

  private String outZipPath;
  private String currentZipUrl;
  private String md5Code;
  private String zipFileName;
  /**
   * Delay handed to the adapter. The default of 1000 ms is replaced in onCreate.
   */
  private long removeDuration = 1000;

  /**
   * The timeout flag and isCompleted decide which of the Remote Config callback or the timeout
   * runnable goes on, so the list is loaded by only one of them. Both are reset at each
   * checkFirebase.
   */
  private boolean timeout = false;
  private boolean isCompleted = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_font_packs);
    // Must exist before checkFirebase, which runs at the end of onCreate and uses it.
    timeoutUtils = TimeoutUtils.newInstance();
    firebaseUtils = FirebaseUtils.getInstance(this);
    // Loading starts here so an ad can be ready by the time a pack is clicked.
    InitRewardedAds().startLoadingAds();
    listFontPacks = findViewById(R.id.list_font_packs);
    rootEmptyFonts = findViewById(R.id.linear_empty_fonts);
    imgBack = findViewById(R.id.btnBackTitleTextOnPhoto);
    UtilLib.getInstance().setOnCustomTouchViewScale(imgBack, new OnCustomClickListener() {
      @Override
      public void OnCustomClick(View view, MotionEvent motionEvent) {
        onBackPressed();
      }
    });
    // Checked only once, at creation, so a later loss of connection leaves the value at 1.
    if (!UtilLib.getInstance().haveNetworkConnection(this)) {
      //Account for the native ads in the list.
      indexRowAdsNative = -1;
    }

    if (getIntent().getExtras() != null) {
      PATH_EXTRACT_FONT = getIntent().getStringExtra("PATH_TO_SAVE_FONT");
      PATH_SAVE_ZIP = getIntent().getStringExtra("PATH_TO_SAVE_ZIP");

      KEY_RELOAD = getIntent().getStringExtra("KEY_FIREBASE_RELOAD_DATA");
      DEFAULT_ID = (HashMap<String, Object>) getIntent().getSerializableExtra("FIREBASE_DEFAULT_ID");
    }

    listFontPacks.setLayoutManager(new LinearLayoutManager(this));
    DefaultItemAnimator animator = new DefaultItemAnimator();
    // With remove at 120 ms and move and change at 250 ms, this gives 120 + 250 = 370, and the
    // next line makes it 470. The delay covers a remove animation followed by the longer of the
    // move and change animations.
    removeDuration = (animator.getRemoveDuration() + (Math.max(animator.getMoveDuration(), animator.getChangeDuration())));
    removeDuration = removeDuration + 100;
    L.d(TAG, "RELOAD: " + removeDuration);
    listFontPacks.setItemAnimator(animator);
    //Checkup the cached date and firebase to request the list of fonts.
    checkCacheAndFirebaseToRequestFonts();
  }

  /**
   * Chooses test ad units when AdManager is in test mode and configured keys otherwise. It returns
   * the initialised singleton so the caller can chain startLoadingAds.
   */
  private ManagerRewardedVideoAd InitRewardedAds() {
    if (AdManager.getInstance().isTestAd()) {
      return ManagerRewardedVideoAd.getInstance().init(this, "ca-app-pub-3940256099942544/5224354917", "YOUR_PLACEMENT_ID", true);
    } else {
      String KEY_ADMOB_REWARD = AdManager.getInstance().getKeyAdParameter().getKeyAdMobParameter().getKEY_ADMOB_REWARD();
      String KEY_FACEBOOK_REWARD = AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_REWARD();
      L.d(TAG, "REAL ADS: " + KEY_FACEBOOK_REWARD);
      return ManagerRewardedVideoAd.getInstance().init(this, KEY_ADMOB_REWARD, KEY_FACEBOOK_REWARD, false);
    }
  }

  /**
   * An empty cache is treated as a first run: the reload counter is stored as 1 and the list is
   * requested. Offline with no cache, the screen closes. With a cache present, Remote Config
   * decides between the cache and a new request.
   */
  private void checkCacheAndFirebaseToRequestFonts() {
    if (TextUtils.isEmpty(getListFontDataFromCached())) {
      if (UtilLib.getInstance().haveNetworkConnection(this)) {
        // Storing 1 matches the default in getLastCached, so a remote value of 1 later is not seen
        // as a change.
        cachedReloadFontData(1);
        requestListFontPacks();
      } else {
        T.show(R.string.message_network_not_available);
        this.finish();
      }
    } else {
      checkFirebase();
    }
  }

  /**
   * Used whenever the remote counter is unchanged, unavailable or late. It parses the cached JSON
   * back into Data, the same shape cached in requestListFontPacks.
   */
  private void loadDataFromCache() {
    mJsonCached = SharePrefUtils.getString("CACHE_JSON_FONT_DATA", "");
    if (TextUtils.isEmpty(mJsonCached)) {
      //No cached data. Request the list of font packs if the network is available.
      if (UtilLib.getInstance().haveNetworkConnection(this)) {
        requestListFontPacks();
      } else {
        T.show(R.string.message_network_not_available);
        this.finish();
      }
    } else {
      L.d(TAG, "LOAD [FONTS PACK] FROM CACHED");
      Gson gson = new Gson();
      Data dataFromCached = gson.fromJson(mJsonCached, Data.class);
      List<FontPacks> fontPacks = dataFromCached.getFontPacks();
      setListFont(fontPacks);
    }
  }

  private void cacheData(String jsonData) {
    SharePrefUtils.putString("CACHE_JSON_FONT_DATA", jsonData);
  }

  /**
   * Returns an empty string when nothing has been cached.
   */
  private String getListFontDataFromCached() {
    return SharePrefUtils.getString("CACHE_JSON_FONT_DATA", "");
  }

  /**
   * Stores the last reload value of the font list read from Firebase Remote Config.
   * A different remote value causes the font list to be requested again.
   *
   * @param lastChangedTimes reload value
   */
  private void cachedReloadFontData(int lastChangedTimes) {
    SharePrefUtils.putInt("CACHE_RELOAD_FONT_DATA", lastChangedTimes);
  }

  /**
   * The default of 1 matches the value stored before the first request.
   */
  private int getLastCached() {
    return SharePrefUtils.getInt("CACHE_RELOAD_FONT_DATA", 1);
  }

  /**
   * Starts a fetch and a timeout together, and whichever finishes first marks its flag so the
   * other does nothing. Every path ends in requestListFontPacks or loadDataFromCache.
   */
  private void checkFirebase() {
    timeout = false;
    isCompleted = false;
    int lastCached = getLastCached();
    L.d(TAG, "KEY: " + KEY_RELOAD);
    L.d(TAG, "LAST CHANGED: " + lastCached);
    final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);

    // Binding the listener to the activity lets the Tasks API drop it when the activity stops.
    frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(this, new OnCompleteListener<Void>() {
      @Override
      public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
        if (!timeout) {
          isCompleted = true;
          // Activate the fetched data.
          frc.activate();
          if (task.isSuccessful()) {
            // If the remote value is 3 and the cached one is 1, 3 is stored and the list is
            // requested again. The next launch then reads 3 on both sides and loads from cache.
            int timesChanged = (int) frc.getLong(KEY_RELOAD);
            L.d(TAG, "TIMES CHANGED: " + timesChanged);
            if (timesChanged != lastCached) {
              //Remote config data has changed so a new request will be sent to the server to get the latest data response.
              //To update the firebase cached key times
              L.d(TAG, ">> REQUEST NEW...");
              cachedReloadFontData(timesChanged);
              requestListFontPacks();
            } else {
              loadDataFromCache();
            }
          } else {
            //Cannot get remote config data.
            L.d(TAG, "Task UNSUCCESSFUL: ");
            loadDataFromCache();
          }
        }
      }
    });

    timeoutUtils.run(new Runnable() {
      @Override
      public void run() {
        // If the fetch callback already ran, only the flag is reset. Otherwise this path wins and
        // the late callback is skipped.
        if (!isCompleted) {
          timeout = true;
          L.d(TAG, "TIMES OUT");
          loadDataFromCache();
        } else {
          timeout = false;
        }
      }
    });
  }

  /**
   * On success the cache is overwritten and the list shown. On failure any cached JSON is used,
   * and with none the screen closes.
   */
  private void requestListFontPacks() {
    L.d(TAG, "REQUEST LIST FONT PACKS: STARTING.... ");
    UtilLib.getInstance().showLoading(this);
    getWebService().getListFontPacks("com.AldaRen.TextOnPhoto", getLocale()).enqueue(new NetworkCallback<NetResponse<Data>>() {
      @Override
      public void onSuccess(NetResponse<Data> response) {
        UtilLib.getInstance().hideLoading();

        Data data = response.getData();
        // Re-serialising the parsed Data, not the raw response, keeps the cache in the exact shape
        // loadDataFromCache parses.
        String json = new Gson().toJson(data);
        //send json to cached
        cacheData(json);
        List<FontPacks> fontPacks = data.getFontPacks();
        setListFont(fontPacks);
      }

      @Override
      public void onFailed(NetworkError e) {
        UtilLib.getInstance().hideLoading();
        L.d(TAG, "LIST FONT PACKS FAILED: " + e.getMessage());
        mJsonCached = SharePrefUtils.getString("CACHE_JSON_FONT_DATA", "");
        if (!TextUtils.isEmpty(mJsonCached)) {
          L.d(TAG, "LOAD FONT PACKS FROM CACHED");
          Gson gson = new Gson();
          Data dataFromCached = gson.fromJson(FontsManagerActivity.this.mJsonCached, Data.class);
          List<FontPacks> fontPacks = dataFromCached.getFontPacks();
          setListFont(fontPacks);
        } else {
          T.show(R.string.message_network_not_available);
          FontsManagerActivity.this.finish();
        }
      }
    });
  }

  /**
   * A pack counts as installed only when its folder exists and holds exactly totalFonts entries.
   * With totalFonts 12 and 11 files present, it returns false and the pack is offered again.
   */
  private boolean isValidFontAvailable(String folderPath, int totalFonts) {
    File folder = new File(folderPath);
    if (folder.exists()) {
      L.d(TAG, "FOLDER: " + folderPath);
      L.d(TAG, "; total: " + folder.listFiles().length);
    }
    return folder.exists() && folder.listFiles().length == totalFonts;
  }

  private String getExtractFontsPath(String md5Code) {
    return (PATH_EXTRACT_FONT + File.separator + md5Code);
  }

  /**
   * Keeps only packs that are not installed and treats a null list as empty. When nothing remains,
   * only the empty view is shown and no adapter is set.
   */
  private void setListFont(List<FontPacks> fontPacks) {
    List<FontPacks> finalList = new ArrayList<>();
    int total;
    if (fontPacks != null) {
      total = fontPacks.size();
    } else {
      total = 0;
    }

    for (int i = 0; i < total; i++) {
      FontPacks packs = fontPacks.get(i);
      boolean isValid = isValidFontAvailable(getExtractFontsPath(packs.getMd5Code()), packs.getTotalFonts());
      if (!isValid) {
        finalList.add(packs);
      }
    }
    //Show the empty views if the list of fonts is also empty.
    if (finalList.isEmpty()) {
      rootEmptyFonts.setVisibility(View.VISIBLE);
    } else {
      rootEmptyFonts.setVisibility(View.GONE);
      FontPackAdapter packAdapter = new FontPackAdapter(this, finalList, this, indexRowAdsNative);
      // The adapter gets the empty view and the delay computed in onCreate.
      packAdapter.setEmptyFonts(rootEmptyFonts);
      packAdapter.setDelayReloadTime(removeDuration);
      listFontPacks.setAdapter(packAdapter);
    }
  }

  @Override
  public void onFontItemClick(FontPacks fontPacks, int position) {
    // Kept so onRequestPermissionsResult can resume the download for the same pack after the
    // permission dialog.
    this.currentPack = fontPacks;
    // Returns false after asking for the permission, and the flow then carries on in
    // onRequestPermissionsResult.
    if (requestWritePermissionForDownloadFont()) {
      if (UtilLib.getInstance().haveNetworkConnection(this)) {
        downloadFontsByShowAd(this.currentPack);
      } else {
        T.show(R.string.message_network_not_available);
      }
    }
  }

  /**
   * Builds the URL from the server.endpoint system property, which has a built-in default host.
   * For a zip name "serif" the URL ends in Fonts/ZIP/serif.zip and the file goes to PATH_SAVE_ZIP
   * plus "/serif.zip".
   */
  private void downloadFontsByShowAd(FontPacks fontPacks) {
    // Stored for the downloaded flag key written in showDownloadFontSuccess.
    zipFileName = fontPacks.getNameZip();
    String url = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/PhotoEditor/Fonts/ZIP/" + fontPacks.getNameZip() + ".zip";
    String outputFileName = PATH_SAVE_ZIP + "/" + fontPacks.getNameZip() + ".zip";
    L.d(TAG, "OUT ZIP FILES: " + outputFileName);
    showVideoForDownloadFont(outputFileName, url, fontPacks.getMd5Code());
  }

  private void showVideoForDownloadFont(final String finalOutputFileName, final String finalUrl, final String MD5Code) {
    // Checked again because this is also reached from the permission callback, not only from a
    // click.
    if (!UtilLib.getInstance().haveNetworkConnection(this)) {
      T.show(R.string.message_network_not_available);
      L.d(TAG, "message_not_connect_network");
      return;
    }
    // Re-initialises the ad manager if it no longer holds a context before showing.
    if (ManagerRewardedVideoAd.getInstance().isContextNull()) {
      InitRewardedAds();
    }
    // The loading indicator is hidden when the ad loads, shows or fails.
    UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_loading_ads));
    ManagerRewardedVideoAd.getInstance().showRewardedVideo(new MyRewardedVideoAdListenerShorted() {
      @Override
      public void onRewarded() {
        L.d(TAG, "UNLOCKED. DOWNLOAD FONT PACK");
        // Posted to the UI thread because downloadFontPack shows a dialog and starts an AsyncTask.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            downloadFontPack(finalOutputFileName, finalUrl, MD5Code);
          }
        });
      }

      @Override
      public void onFailed() {
        UtilLib.getInstance().hideLoading();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            T.show(R.string.text_video_system_busy, Toast.LENGTH_LONG);
          }
        });
      }

      @Override
      public void onAdLoaded() {
        UtilLib.getInstance().hideLoading();
      }

      @Override
      public void onAdShowed() {
        UtilLib.getInstance().hideLoading();
      }
    });
  }

  /**
   * Creates the progress dialog once and reuses it for later downloads. It cannot be cancelled, so
   * it stays up until the download listener dismisses it.
   */
  private void showDownloadDialog() {
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(FontsManagerActivity.this, R.style.ProgressDialogStyle);
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mProgressDialog.setTitle(R.string.title_download_font_dialog);
      mProgressDialog.setMessage(getString(R.string.message_download_font_dialog));
      mProgressDialog.setCancelable(false);
    }
    mProgressDialog.show();
    // Below Lollipop the dialog window background is made transparent.
    if (ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.LOLLIPOP) {
      mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  /**
   * Yes downloads again with the same zip path, URL and MD5 code. No only closes the dialog.
   */
  private void retryDownloadFont(final String outZIP, final String url, final String MD5Code) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.InfoDialogStyle);
    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
    alertDialogBuilder.setTitle(R.string.title_dialog_download_error);
    alertDialogBuilder.setMessage(R.string.message_download_error);
    alertDialogBuilder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            downloadFont(outZIP, url, MD5Code);
          }
        });
      }
    });
    alertDialogBuilder.setNegativeButton(R.string.text_button_no, null);

    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  private void downloadFont(String ZIPFileName, String zipUrl, String md5Code) {
    L.d(TAG, "Start download file: " + zipUrl);
    downloadFontPack(ZIPFileName, zipUrl, md5Code);
  }

  /**
   * Stores the target in fields so the listener and the retry dialog reuse the same path, URL and
   * code. The network call then runs in an AsyncTask.
   */
  private void downloadFontPack(String ZIPFileName, String zipUrl, String md5Code) {
    this.outZipPath = ZIPFileName;
    this.currentZipUrl = zipUrl;
    this.md5Code = md5Code;

    showDownloadDialog();

    final DownloadProgress.ProgressListener progressListener = new DownloadProgress.ProgressListener() {
      @Override
      public void update(long bytesRead, long contentLength, boolean done) {
        // Reading 512000 of 2048000 bytes gives 25 percent.
        int progress = (int) (bytesRead * 100 / contentLength);
        mProgressDialog.setProgress(progress);
      }

      @Override
      public void onFailed(int statusCode, String message) {
        L.e(TAG, "ERROR Status Code: " + statusCode + "; " + message);
        // The dialog is dismissed before the retry prompt is posted to the UI thread.
        mProgressDialog.dismiss();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            retryDownloadFont(outZipPath, currentZipUrl, FontsManagerActivity.this.md5Code);
          }
        });
      }

      @Override
      public void onResponse(ResponseBody body) {
        // Writing, MD5 checking and extraction all happen in this callback, and the dialog is
        // dismissed only after extraction returns.
        boolean writeToDisk = writeResponseBodyToDisk(outZipPath, body);
        L.d(TAG, "FILE DOWNLOAD SUCCESS > WRITE TO DISK: " + writeToDisk);

        if (writeToDisk) {
          ExtraUtils.createFolder(PATH_EXTRACT_FONT);
          ExtraUtils.createFolder(PATH_SAVE_ZIP);
          File fileZip = new File(outZipPath);
          extractZipFile(fileZip, FontsManagerActivity.this.md5Code);
          mProgressDialog.dismiss();
        } else {
          mProgressDialog.dismiss();
          // A failed write goes through onFailed with status -1, so the user is offered the same
          // retry.
          onFailed(-1, "");
        }
      }
    };

    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        new DownloadProgress().run(currentZipUrl, progressListener);
        return null;
      }
    }.execute();
  }

  /**
   * Deletes any old file, then copies the body in 4096-byte chunks. An IOException while copying
   * returns false. An IOException thrown while closing is caught by the outer block and also
   * returns false, even after the copy succeeded.
   */
  private boolean writeResponseBodyToDisk(String outZipPath, ResponseBody body) {
    try {
      ExtraUtils.createFolder(PATH_EXTRACT_FONT);
      ExtraUtils.createFolder(PATH_SAVE_ZIP);
      File zipFile = new File(outZipPath);
      if (zipFile.exists()) {
        zipFile.delete();
      }
      InputStream inputStream = null;
      OutputStream outputStream = null;

      try {
        byte[] buffer = new byte[4096];

        body.contentLength();

        inputStream = body.byteStream();
        outputStream = new FileOutputStream(zipFile);

        while (true) {
          int read = inputStream.read(buffer);

          if (read == -1) {
            break;
          }

          outputStream.write(buffer, 0, read);
        }

        outputStream.flush();
        L.d(TAG, "File saved to: " + this.outZipPath);
        return true;
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      } finally {
        if (inputStream != null) {
          inputStream.close();
        }

        if (outputStream != null) {
          outputStream.close();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * On an MD5 mismatch it offers a retry and keeps the zip. On a match it extracts into the folder
   * named by the code, then deletes the zip whether or not extraction succeeded.
   */
  private void extractZipFile(final File zipOut, final String md5File) {
    //Checkup MD5 code;
    if (!MD5.checkMD5(md5File, zipOut)) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          retryDownloadFont(outZipPath, currentZipUrl, md5Code);
        }
      });
    } else {
      L.d(TAG, "ZIP CheckMD5 successful ");
      try {
        ExtraUtils.createFolder(PATH_EXTRACT_FONT);
        ExtraUtils.createFolder(PATH_SAVE_ZIP);

        String outPutFolder = getExtractFontsPath(md5File);
        ExtraUtils.createFolder(outPutFolder);

        ZipFile zipFile = new ZipFile(zipOut.getPath());
        // Runs before extractAll so no file is written when any entry would escape the target. Its
        // ZipException lands in the same catch and shows the failure message.
        checkZipEntriesInsideFolder(zipFile, outPutFolder);
        zipFile.extractAll(outPutFolder);
        L.d(TAG, "ZIP Unzip successful");

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The reload broadcast goes out before the success dialog appears.
            refreshListTabFont();
            showDownloadFontSuccess();
          }
        });

      } catch (ZipException e) {
        L.d(TAG, "Unzip UnSuccessful");

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            T.show(R.string.zip_extract_fail);
          }
        });
      }

      boolean deleted = zipOut.delete();
      L.d(TAG, "Deleted ZIP cache? " + deleted);
    }
  }

  /**
   * Canonical paths resolve ".." and links. With base /x/abc, the entry "../a.ttf" resolves to
   * /x/a.ttf and throws. Appending the separator stops a sibling such as /x/abcd from passing the
   * prefix test. An IOException is rethrown as ZipException so the caller handles both in one
   * catch.
   */
  private void checkZipEntriesInsideFolder(ZipFile zipFile, String outPutFolder) throws ZipException {
    try {
      String basePath = new File(outPutFolder).getCanonicalPath();
      for (Object header : zipFile.getFileHeaders()) {
        String name = ((FileHeader) header).getFileName();
        String entryPath = new File(outPutFolder, name).getCanonicalPath();
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
          throw new ZipException("Entry outside target folder: " + name);
        }
      }
    } catch (IOException e) {
      throw new ZipException(e.getMessage());
    }
  }

  /**
   * The flag is stored when the dialog opens, but the row is removed only when OK is pressed.
   */
  private void showDownloadFontSuccess() {
    //need to store flag
    setFontFlagsCached(zipFileName, md5Code);
    CommonDialog.showInfoDialog(
        FontsManagerActivity.this,
        false,
        R.string.message_download_font_success,
        getString(R.string.text_button_ok),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            removeItemInListFonts(md5Code);
          }
        },
        R.style.InfoDialogStyle
    );
  }

  private void removeItemInListFonts(String MD5Code) {
    // The adapter exists here because a pack could only be clicked from a non-empty list.
    FontPackAdapter adapter = (FontPackAdapter) listFontPacks.getAdapter();
    adapter.removeItemInList(MD5Code);
  }

  private void refreshListTabFont() {
    // Sends this action to whatever receivers are registered for it.
    sendBroadcast(new Intent("BAZOOKA_ACTION_RELOAD_FONTS"));
  }

  private boolean isZipFontDownloaded(String fontZipName, String folderName) {
    return SharePrefUtils.getBoolean(getCacheKey(fontZipName, folderName), false);
  }

  private void setFontFlagsCached(String fontZipName, String folderName) {
    SharePrefUtils.putBoolean(getCacheKey(fontZipName, folderName), true);
  }

  /**
   * Plain concatenation, so zip name "serif" and code "ab12" give the key "serifab12".
   */
  private String getCacheKey(String fontZipName, String folderName) {
    return (fontZipName + folderName);
  }

  /**
   * Returns true only when the permission is already granted, and otherwise starts a request.
   */
  public boolean requestWritePermissionForDownloadFont() {
    return isPermissionAllow(REQUEST_CODE_DOWNLOAD_FONT, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  private boolean isPermissionAllow(int requestCode, String permission) {
    if (ExtraUtils.isPermissionAllow(this, permission)) {
      //has available permission
      return true;
    }
    //give a simple request for permission
    ExtraUtils.requestPermission(this, permission, requestCode);
    return false;
  }

  /**
   * When granted, the download resumes for currentPack. When denied with no rationale to show, a
   * dialog offers the app settings. Otherwise the deny dialog offers to ask again.
   */
  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_DOWNLOAD_FONT:
        if (ExtraUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          downloadFontsByShowAd(currentPack);
        } else {
          if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openAppSettings();
          } else {
            showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_DOWNLOAD_FONT);
          }
        }
        break;
    }
  }

  private void openAppSettings() {
    ExtraUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        ExtraUtils.openAppSettings(FontsManagerActivity.this, getPackageName());
      }
    }, null);
  }

  private void showDenyDialog(final String permission, final int requestCode) {
    ExtraUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        ExtraUtils.requestPermission(FontsManagerActivity.this, permission, requestCode);
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Destroys the ads registered under this screen's key, then the rewarded video manager.
    AdManager.getInstance().destroy(keyManagerAdCategory);
    //destroy an ad RewardedVideoAd
    ManagerRewardedVideoAd.getInstance().onDestroy(this);
  }
}
