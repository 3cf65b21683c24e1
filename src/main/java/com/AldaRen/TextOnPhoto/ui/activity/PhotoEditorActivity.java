/*
 * Runs the photo editor screen: a background photo is shown in a zoomable layout under a sticker
 * view, the user adds bitmap and text stickers, rotates, flips, zooms, crops or filters the photo,
 * and the composite is written to a file. The starting background comes from the launching intent
 * and is either downloaded in background work or reduced and decoded from a local file. These
 * loads, like the transforms, hand their bitmap to loadStatusBackground, which stores it in
 * currentPhotoBitmap and shows it. Picking, sticker, crop and filter steps run in other activities
 * whose results arrive in onActivityResult as file paths. Photo state is shared through
 * currentPhotoBitmap, the static CropActivity.bitmapCrop and pathFileSaveForOtherApp, which names
 * a file holding the current photo or is empty when only the bitmap exists. isSave records whether
 * there are unsaved edits, and background tasks are kept in taskLoaderArrayList so onDestroy can
 * cancel them along with the font receiver and the banner.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.CustomAdsFor;
import com.AldaRen.TextOnPhoto.FirebaseConstants;
import com.AldaRen.TextOnPhoto.GlobalApplication;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.RequestCode;
import com.AldaRen.TextOnPhoto.SetupAdManagerForCustomAdvanced;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;
import com.AldaRen.TextOnPhoto.ui.components.ManagerViewTopBottom;
import com.AldaRen.TextOnPhoto.ui.components.ToolEditPhoto;
import com.AldaRen.TextOnPhoto.ui.components.edittext.InputText;
import com.AldaRen.TextOnPhoto.ui.dialog.CommonDialog;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogChoosePhotoMode;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogConfirm;
import com.AldaRen.TextOnPhoto.ui.enums.BitmapTransform;
import com.AldaRen.TextOnPhoto.ui.enums.Download;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnFrame;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnLayoutBottom;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnLayoutTools;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnLoadImageFromURL;
import com.privoza.networklibs.utils.DownloadProgress;
import com.renrenix.FilterEffectsActivity;
import com.libsticker.StickerActivityLibSticker;
import com.libsticker.enums.SortTabIcon;
import com.pelnedor.activity.PickGalleryActivity;
import com.xiaopo.flying.photo.OnZoomLayoutListener;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ResetRotationEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.Type;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import mylibsutil.AdSizeBanner;
import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

import okhttp3.ResponseBody;

/**
 * The activity is the listener for the bottom bar, the frame list, the text editor manager and the
 * photo tool bar; initViewsAndData passes this to each component, and their clicks arrive in the
 * On... methods below.
 */
public class PhotoEditorActivity extends BaseActivity implements
        OnLayoutBottom, OnFrame,
        ManagerTextEditor2.OnManagerTextEditor, OnLayoutTools,
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoEditorNative";
    /**
     * Request codes for the two runtime permission requests; onRequestPermissionsResult tells them
     * apart to decide whether to retry the save or resume a font download.
     */
    private static final int REQUEST_CODE_DOWNLOAD_FONT = 2222;
    private static final int REQUEST_CODE_SAVE = 111;

    @BindView(R.id.photo_main)
    ScaleImageView photoMain;

    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;

    @BindView(R.id.sticker_view)
    StickerView stickerView;

    @BindView(R.id.root_layout_sticker_view)
    RelativeLayout layoutRootSticker;

    @BindView(R.id.layoutAdsPhotoEditor)
    LinearLayout layoutAdsPhotoEditor;

    /**
     * Collects the loaders handed back by UtilLib's background helper so onDestroy can cancel what
     * is still running; it is created in onCreate, before any background work is started.
     */
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    /**
     * Path or address of the first background; loadDefaultBackgroundFromUrl downloads it when it
     * contains "http:" and otherwise reads it as a local file.
     */
    private String pathBackground = "";
    /**
     * isSave is true while there are no unsaved edits: edits set it false, goSaveScreen sets it
     * true, and onBackPressed only finishes without asking when it is true. isDownloadResourceDone
     * is false for the length of a download so onItemFrameClick ignores further frame clicks.
     */
    private boolean isSave = true, isSortTab = false, isDownloadResourceDone = true, isBitmapPhotoMainChanged = false;
    /**
     * Records why the gallery was opened; onActivityResult only acts on a PICK_IMAGE result when
     * this is 1, the value pickBackgroundFromLocalDevice uses.
     */
    private int actionPicPhoto = -1;
    /**
     * Kept while the write permission is being requested so onRequestPermissionsResult can hand
     * the same value back to the text editor once access is granted.
     */
    private DownloadFont downloadFontType;

    private ManagerViewTopBottom managerViewTopBottom;
    public ManagerTextEditor2 managerTextEditor;
    private ToolEditPhoto toolEditPhoto;

    /**
     * The photo currently on screen; it is the source for rotate and flip, for the file given to
     * the filter screen, and for export when there are no stickers.
     */
    private Bitmap currentPhotoBitmap = null;
    private FontsReload broadcast;
    private SortTabIcon firstTabIcon = SortTabIcon.NONE;

    private Sticker statusTextSticker = null;
    /**
     * Icon sets swapped on the sticker view: bitmap stickers get close, scale and flip, text
     * stickers get close, scale, edit and reset. Both are replaced in initStickerView by
     * fixed-size lists that share the same close and scale icon objects.
     */
    private List<BitmapStickerIcon> iconToolSticker = new ArrayList<>();
    private List<BitmapStickerIcon> iconToolText = new ArrayList<>();

    /**
     * The text sticker last added or touched; the editor manager reads it through
     * getCurrentTextSticker, and onStickerTouchDown compares its key with the touched sticker.
     */
    private TextSticker currentTextSticker;

    private Sticker saveTextSticker = null;
    /**
     * scale mirrors the zoom of the photo layout: scaleView and onScaleFinished write it, and
     * setBitmapTransform resets the layout when it is above 1. dx and dy hold the layout's last
     * pan offsets.
     */
    private float dx = 0, dy = 0, scale = 0;
    /**
     * Direction of the button zoom, 1 for in and 0 for out, set by OnZoomInClick and
     * OnZoomOutClick before the zoom loop starts.
     */
    private int zoom = 1;
    float scaleFactor = 0.05f;

    /**
     * The handler is created together with the activity, so its runnables run on the main thread,
     * where view scale can be changed.
     */
    private Handler mHandler = new Handler();
    /**
     * One tick of button zooming: it changes the layout child's scale by 0.05 and reposts itself
     * through zoom() every 30 ms, so holding a button zooms steadily until the button's ACTION_UP
     * removes the callback. Starting at 1.0, twenty zoom-in ticks, about 600 ms, reach 2.0.
     */
    private Runnable mRunnableZoom = new Runnable() {
        @Override
        public void run() {
            // The step's sign follows the direction, so both branches below add scaleFactor and
            // zoom-out shrinks the view.
            scaleFactor = zoom == 1 ? 0.05f : -0.05f;
            View child = child();
            float scaleX = child.getScaleX();
            float scaleY = child.getScaleY();

            L.i(TAG, "ZOOM X:" + scaleX);
            L.i(TAG, "ZOOM TYPE:" + zoom);
            // Zoom-in is held at 8x. From 7.98 one tick gives 8.03, and the next tick sees a value
            // above 8 and snaps it back to exactly 8; at exactly 8 neither branch runs and the
            // tick only reposts.
            if (zoom == 1) {
                if (scaleX > 8f) {
                    scaleView(child, 8f, 8f);
                } else if (scaleX < 8f) {
                    scaleView(child, scaleX + scaleFactor, scaleY + scaleFactor);
                }
            } else {
                // Zoom-out is clamped at 1x, both scales snapped together.
                if (scaleX <= 1f) {
                    scaleView(child, 1f, 1f);
                } else if (scaleX > 1f) {
                    // Here scaleFactor is -0.05, so 1.02 becomes 0.97, and the next tick snaps it
                    // to 1.
                    scaleView(child, scaleX + scaleFactor, scaleY + scaleFactor);
                }
            }
            // Reposting happens on every tick whatever the branch, so the loop only ends when a
            // button's ACTION_UP removes the runnable.
            zoom();
        }
    };

    /**
     * scaleView
     *
     * @param view  view
     * @param valsX valsX
     * @param valsY valsY
     */
    private void scaleView(View view, float valsX, float valsY) {
        // The new scale is also stored in the scale field and handed to the zoom layout as its
        // last scale, so setBitmapTransform and the layout see the value the buttons produced.
        scale = valsX;
        view.setScaleX(valsX);
        view.setScaleY(valsY);
        layoutZoom.setLastScale(valsX);
    }

    private void zoom() {
        mHandler.postDelayed(mRunnableZoom, 30);
    }

    private View child() {
        return layoutZoom.child();
    }

    private void centerView() {
        layoutZoom.calculator();
    }

    /**
     * Ties the banner to this activity instance; it is built from the current time when the
     * activity object is created and is passed to both createBanner and destroy.
     */
    private String keyManagerBannerPhotoEditor = System.currentTimeMillis() + "110";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        // Views must be bound before anything below touches them, and the receiver registered here
        // is unregistered in onDestroy.
        ButterKnife.bind(this);
        registerReloadEvents();

        AdManager.getInstance().initInterstitialAd(this);
        // When the banner loads, its container gets the banner background and a fixed height of 50
        // dp converted to pixels for this screen; on failure or close the container keeps the size
        // the layout gives it.
        AdManager.getInstance().createBanner(this, layoutAdsPhotoEditor, AdSizeBanner.HEIGHT_50DP, new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                layoutAdsPhotoEditor.setBackground(ExtraUtils.getDrawable(PhotoEditorActivity.this, R.drawable.bg_banner_ad));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutAdsPhotoEditor.getLayoutParams();
                layoutParams.height = (int) ExtraUtils.convertDpToPixel(AdSizeBanner.HEIGHT_50DP.getValue(), PhotoEditorActivity.this);
                layoutAdsPhotoEditor.setLayoutParams(layoutParams);
            }

            @Override
            public void OnLoadFail() {

            }

            @Override
            public void OnCloseAds() {

            }
        }, keyManagerBannerPhotoEditor);

        taskLoaderArrayList = new ArrayList<>();
        SharePrefUtils.putBoolean("isShowFullWhenActivityResult", true);
        // The launching intent must carry extras, and this key has to be present unless
        // STATUS_FOLDER is given, because loadDefaultBackgroundFromUrl calls contains on
        // pathBackground.
        pathBackground = getIntent().getExtras().getString("KEY_PATH_BACKGROUND");
        // The status screens open the editor with a folder: its first background is the photo
        final String statusFolder = getIntent().getStringExtra("STATUS_FOLDER");
        // Locale.US keeps any formatted number in ASCII digits whatever the device language, so
        // the resulting address does not change with locale.
        if (statusFolder != null) pathBackground = String.format(Locale.US, AppConst.ULR_BG_STATUS, statusFolder, 0);
        // Components are created before showStatusFolder, which uses the bottom bar manager and
        // the sticker view, and the background load starts last.
        initViewsAndData();
        if (statusFolder != null) showStatusFolder(statusFolder);
        loadDefaultBackgroundFromUrl();
    }

    /**
     * Each manager is built with this activity as context and callback target; the sticker view is
     * configured after them.
     */
    private void initViewsAndData() {
        managerViewTopBottom = new ManagerViewTopBottom(this);
        managerTextEditor = new ManagerTextEditor2(this);
        toolEditPhoto = new ToolEditPhoto(this);
        initStickerView();
    }

    /**
     * The folder's backgrounds are offered to switch to, and its status text becomes the first
     * text sticker once the sticker view is laid out.
     */
    private void showStatusFolder(String statusFolder) {
        // The number of backgrounds in the folder comes from STATUS_TOTAL_BG and is 0 when the
        // extra is missing.
        managerViewTopBottom.showBackgroundsStatus(statusFolder, getIntent().getIntExtra("STATUS_TOTAL_BG", 0), this);
        final String statusText = getIntent().getStringExtra("STATUS_TEXT");
        if (statusText == null) return;
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                // The line count is the number of parts split on newlines, so "a\nb" counts 2;
                // split drops trailing empty parts, so "a\n" counts 1.
                managerTextEditor.OnDoneInputText(new SpannableStringBuilder(statusText), statusText.split("\n").length,
                        ManagerTextEditor2.TypeTextEditor.NEW_TEXT);
            }
        });
    }

    private void loadDefaultBackgroundFromUrl() {
        // The choice is a plain substring test on the path; anything without "http:" in it is
        // decoded from the file system in background work.
        if (pathBackground.contains("http:"))
            loadPhotoUrl(pathBackground, Download.BACKGROUND);
        else {
            // The source path is recorded first so crop can use it, and loadPhotoFromFile replaces
            // it with the reduced copy's path when reducing succeeds. The zoom is reset so the new
            // photo starts at 1x.
            pathFileSaveForOtherApp = pathBackground;
            unScalePhotoMain();
            UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                @Override
                public void onDoBackGround(boolean isMainThread) {
                    // Passing true reduces large photos before they are shown; the loading dialog
                    // stays up until onCompleted.
                    loadPhotoFromFile(pathBackground, true);
                }

                @Override
                public void onCompleted() {
                    UtilLib.getInstance().hideLoading();
                }
            });
        }
    }

    private void loadPhotoUrl(String url, Download download) {
        downloadResource(url, download);
    }

    /**
     * Photo loads and transforms end here. The zoom listener is set again on each call, replacing
     * the previous one: a finished pinch stores the layout's offsets and scale, a touch on the
     * photo hides the sticker icons and the text editor tools, and each layout scale is passed to
     * the sticker view. The image is set through handlerDoWork because callers include background
     * work such as loadPhotoFromFile.
     */
    private void loadStatusBackground(final Bitmap mBitmap) {
        L.d(TAG, "loadStatusBackground");
        currentPhotoBitmap = mBitmap;
        layoutZoom.setListener(new OnZoomLayoutListener() {
            @Override
            public void onScale(float factorX) {
                L.d(TAG, "SCALE FACTOR X: " + factorX);
            }

            @Override
            public void onScaleFinished(float factorX) {
                L.d(TAG, "onScaleFinished: " + factorX);
                dx = layoutZoom.getPrevDx();
                dy = layoutZoom.getPrevDy();
                scale = factorX;
            }

            @Override
            public void onTouchDown() {
                L.d(TAG, "onTouchDown");
                showStickerTools(false);
                managerTextEditor.hideEditorTools();
            }

            @Override
            public void onTouchUp() {
                //no-op
            }

            @Override
            public void onZoomLayoutScale(float factorX) {
                stickerView.setZoomLayoutScale(factorX);
            }
        });
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                photoMain.setImageBitmap(currentPhotoBitmap);
            }
        });
    }

    /**
     * Builds five corner icons, each resized to a square 7 percent of the screen width (75.6,
     * truncated to 75 pixels, on a 1080-pixel-wide screen), attaches the sticker library's delete,
     * zoom, flip and reset events, and groups them into the bitmap and text icon sets.
     */
    private void initStickerView() {
        stickerView.setOnStickerOperationListener(onStickerListener);
        stickerView.setAutoResetAllStickerToCenter(true);
        //Close | Scale | Flip | Reset | EditText.
        int sizeBtn = (int) ((SCREEN.width / 100f) * 7);
        Drawable drawableCloseTemp = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close);
        drawableCloseTemp = resizeDrawable(drawableCloseTemp, sizeBtn, sizeBtn);
        BitmapStickerIcon closeIcon = new BitmapStickerIcon(drawableCloseTemp, BitmapStickerIcon.LEFT_TOP);
        closeIcon.setIconEvent(new DeleteIconEvent());
        Drawable drawableScaleTemp = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale);
        drawableScaleTemp = resizeDrawable(drawableScaleTemp, sizeBtn, sizeBtn);
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(drawableScaleTemp, BitmapStickerIcon.RIGHT_BOTOM);
        scaleIcon.setIconEvent(new ZoomIconEvent());
        Drawable drawableFlipTemp = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip);
        drawableFlipTemp = resizeDrawable(drawableFlipTemp, sizeBtn, sizeBtn);
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(drawableFlipTemp, BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        Drawable drawableEditTemp = ContextCompat.getDrawable(this, R.drawable.sticker_ic_edit_text);
        drawableEditTemp = resizeDrawable(drawableEditTemp, sizeBtn, sizeBtn);
        BitmapStickerIcon editTextIcon = new BitmapStickerIcon(drawableEditTemp, BitmapStickerIcon.RIGHT_TOP);
        editTextIcon.setIconEvent(new FlipHorizontallyEvent());
        Drawable drawableResetTemp = ContextCompat.getDrawable(this, R.drawable.sticker_ic_reset_rotation);
        drawableResetTemp = resizeDrawable(drawableResetTemp, sizeBtn, sizeBtn);
        BitmapStickerIcon resetIcon = new BitmapStickerIcon(drawableResetTemp, BitmapStickerIcon.LEFT_BOTOM);
        resetIcon.setIconEvent(new ResetRotationEvent());
        // The reset icon appears only in the text set, and the close and scale icons are the same
        // objects in both lists.
        iconToolSticker = Arrays.asList(closeIcon, scaleIcon, flipIcon);
        iconToolText = Arrays.asList(closeIcon, scaleIcon, editTextIcon, resetIcon);
        stickerView.setIcons(iconToolText);
        // Stickers cannot be scaled narrower than 1.3 close icons, about 97 pixels when the icon
        // is 75.
        stickerView.setMinScaleWidth(closeIcon.getWidth() * 1.3f);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * The drawable must be a BitmapDrawable, or the cast fails. The bitmap is scaled without
     * filtering to the given size; on API 28 exactly the new drawable gets no Resources, and on
     * other versions it gets the activity's.
     */
    private Drawable resizeDrawable(Drawable image, int width, int height) {
        Bitmap b = ((BitmapDrawable) image).getBitmap();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return new BitmapDrawable(null, Bitmap.createScaledBitmap(b, width, height, false));
        } else {
            return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(b, width, height, false));
        }
    }

    /**
     * Keeps the tools in step with the touched sticker: icons and border are shown, the icon set
     * matches the sticker's kind, and the photo tool bar closes.
     */
    private StickerView.OnStickerOperationListener onStickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerTouchDown(@NonNull Sticker sticker) {
            showStickerTools(true);
            showStickerToolsCustom(sticker);
            toolEditPhoto.hideToolEditPhoto();
            if (sticker instanceof TextSticker) {
                L.d(TAG, "TextSticker clicked");
                // The editor is reopened only when it is hidden or the touched text sticker has a
                // different key; when it is shown, currentTextSticker is expected to be set. It is
                // hidden first and shown again 150 ms later, with the sticker read at that moment
                // through getCurrentTextSticker.
                if (!managerTextEditor.isEditorShown() || !sticker.getKeyManager().equals(currentTextSticker.getKeyManager())) {
                    currentTextSticker = (TextSticker) sticker;
                    managerTextEditor.hideEditorTools();
                    UtilLib.getInstance().handlerDelay(new IHandler() {
                        @Override
                        public void doWork() {
                            managerTextEditor.showEditorTools(getStickerView(), getCurrentTextSticker());
                        }
                    }, 150);
                }
            } else {
                managerTextEditor.hideEditorTools();
                L.d(TAG, "Normal Sticker");
            }
        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
        }

        private void showStickerToolsCustom(Sticker sticker) {
            // The instanceof test is already false for null, so null gets the bitmap sticker
            // icons.
            if (sticker != null && sticker instanceof TextSticker) stickerView.setIcons(iconToolText);
            else stickerView.setIcons(iconToolSticker);
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
            // The deleted sticker's key is dropped from the editor manager, and the editor closes
            // once no sticker remains.
            managerTextEditor.removeKeyManager(sticker.getKeyManager());
            if (getStickerView().isNoneSticker()) managerTextEditor.hideEditorTools();
        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            // Only text stickers open the text input on double tap.
            if (sticker instanceof TextSticker) {
                if (managerTextEditor != null) managerTextEditor.showEditText();
            }
        }

        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {
            showStickerToolsCustom(sticker);
        }

        @Override
        public void onStickerEditTextClick(@NonNull Sticker sticker) {
            if (managerTextEditor != null) managerTextEditor.showEditText();
        }
    };

    /**
     * Marks the photo unsaved, makes the sticker current for the editor, and shows its icons and
     * border.
     */
    public void addTextSticker(TextSticker textSticker) {
        isSave = false;
        currentTextSticker = textSticker;
        stickerView.addSticker(currentTextSticker);
        showStickerTools(true);
    }

    /**
     * Marks the photo unsaved and hands the edited sticker to the sticker view's replace.
     */
    public void updateTextSticker(TextSticker textSticker) {
        isSave = false;
        stickerView.replace(textSticker);
    }

    public TextSticker getCurrentTextSticker() {
        return currentTextSticker;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    private Intent intentSticker = null;

    /**
     * The intent is built once and reused, so its extras reflect isSortTab and the other values at
     * the first call; only the saved page index is written again each time.
     */
    private Intent getStickerIntent() {
        if (intentSticker == null) {
            intentSticker = new Intent(this, StickerActivityLibSticker.class);
            intentSticker.putExtra("IS_SORT_TAB", isSortTab);
            intentSticker.putExtra("KEY_RELOAD", "TEXT_ON_PHOTO_REQUEST_LIST_STICKER");
            intentSticker.putExtra("DEFAULT_ID", FirebaseConstants.getDefaultValues());
            intentSticker.putExtra("BUNDLE_KEY_URL_STICKER", "App/PhotoEditor/Stickers/TextOnPhoto_ALDAREN_Stickers.php");
            intentSticker.putExtra("BUNDLE_KEY_COLOR_ITEMS", AppConst.STICKER_COLOR);
            if (isSortTab) {
                intentSticker.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", firstTabIcon);
            }
        }
        intentSticker.putExtra("BUNDLE_KEY_STICKER_INDEX_PAGE", getLastIndexStickerPage());
        return intentSticker;
    }

    /**
     * Page index saved in shared preferences, 0 when none is stored.
     */
    private int getLastIndexStickerPage() {
        return SharePrefUtils.getInt("STICKER_INDEX_PAGE", 0);
    }

    /**
     * Pads the picked bitmap with a transparent margin: the canvas is 1.5 times each side,
     * truncated, and the bitmap is centred on it. A 200x100 bitmap goes on a 300x150 canvas at
     * (50, 25); a 101-pixel width gives 151 and a left edge of 75.5 - 50.5 = 25. ARGB_8888 keeps
     * the margin transparent.
     */
    private void addSticker(Bitmap mBitmap) {
        int oldWidth = mBitmap.getWidth();
        int oldHeight = mBitmap.getHeight();
        int newWidth = (int) (oldWidth * 1.5f);
        int newHeight = (int) (oldHeight * 1.5f);
        Bitmap dstBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float left = newWidth / 2f - (oldWidth / 2f);
        float top = newHeight / 2f - oldHeight / 2f;
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(mBitmap, left, top, null);
        Drawable drawable = ExtraUtils.bitmapToDrawable(getResources(), dstBmp);
        Sticker sticker = new DrawableSticker(drawable).setAlpha(255);
        sticker.setType(Type.NORMAL);
        stickerView.addSticker(sticker);
        showStickerTools(true);
    }

    /**
     * The ad manager is told which screen comes next before the sticker picker opens; its result
     * comes back under STICKER_SCREEN.
     */
    private void goStickerScreen() {
        SetupAdManagerForCustomAdvanced.setCustomAdsFor(this, CustomAdsFor.PICK_IMAGE_STICKER);
        startActivityForResult(getStickerIntent(), RequestCode.STICKER_SCREEN);
    }

    /**
     * Back goes to the text editor first, which hides the sticker tools when it consumes the
     * press, then to the photo tool bar. Only when neither handles it does the screen finish, or
     * ask through DialogConfirm when there are unsaved edits.
     */
    @Override
    public void onBackPressed() {
        if (managerTextEditor.onBackPressed()) {
            showStickerTools(false);
        } else if (!toolEditPhoto.onBackPressed()) {
            if (isSave) {
                finish();
            } else {
                new DialogConfirm(this, R.style.AppCompatAlertDialogStyle).show();
            }
        }
    }

    /*                                                   OnLayoutBottom                                             */

    @Override
    public void OnBackClick() {
        onBackPressed();
    }

    @Override
    public void OnStickerClick() {
        goStickerScreen();
        toolEditPhoto.hideToolEditPhoto();
        managerViewTopBottom.clearBackgroundSelectedEditPhoto();
    }

    @Override
    public void OnTextClick() {
        toolEditPhoto.hideToolEditPhoto();
        managerViewTopBottom.clearBackgroundSelectedEditPhoto();
        managerTextEditor.showAddTextDialog();
    }

    /**
     * Returns true when the permission is already granted; otherwise it starts the request and
     * returns false, and the caller's work resumes in onRequestPermissionsResult under the given
     * code.
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        }
        AppUtils.requestPermission(this, permission, requestCode);
        return false;
    }

    @Override
    public void OnSaveClick() {
        // Without write access the save stops here and is retried from onRequestPermissionsResult
        // once access is granted.
        if (!isPermissionAllow(REQUEST_CODE_SAVE, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }

        // The name is built from the current time in milliseconds, Picture plus the millis plus
        // .png, under the app's photo folder.
        final String fileName = "Picture" + System.currentTimeMillis() + ".png";
        final String path = AppConst.PATH_FILE_SAVE_PHOTO + fileName;
        // The mode dialog is shown until the do-not-show preference is set; in both branches the
        // save goes to saveForPhotoEditor with the same path.
        if (!SharePrefUtils.getBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN", false)) {
            DialogChoosePhotoMode dialogChoosePhotoMode = new DialogChoosePhotoMode(this);
            dialogChoosePhotoMode.setCancelable(true);
            dialogChoosePhotoMode.setCanceledOnTouchOutside(true);
            dialogChoosePhotoMode.setListener(new DialogChoosePhotoMode.OnSaveModeListener() {
                @Override
                public void onSave(DialogChoosePhotoMode.MODE mMode) {
                    saveForPhotoEditor(path);
                }
            });
            dialogChoosePhotoMode.show();
        } else {
            saveForPhotoEditor(path);
        }
    }

    @Override
    public void OnEditPhotoClick(boolean isShowed) {
        // Sticker icons are hidden whenever the photo tools are toggled.
        showStickerTools(false);
        if (isShowed) toolEditPhoto.showToolEditPhoto();
        else toolEditPhoto.hideToolEditPhoto();
    }

    @Override
    public void onItemFrameClick(String path) {
        // Frame clicks are ignored while a download runs, so a frame click does not start a second
        // download.
        if (!isDownloadResourceDone) return;
        L.d(TAG, "BACKGROUND PATH: " + path);
        loadPhotoUrl(path, Download.BACKGROUND);
    }

    @Override
    public void OnHideManagerTextEditor() {

    }

    public void pickBackgroundFromLocalDevice() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Action 1 marks the gallery result as a new background for onActivityResult.
                pickImage(1);
            }
        });
    }

    private void pickImage(int action) {
        actionPicPhoto = action;
        Intent intent = new Intent(this, PickGalleryActivity.class);
        intent.putExtra("SHOW_FULL_AD_ON_RESULT", true);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    // Unscale photo
    private void unScalePhotoMain() {
        // Posted so the reset runs on the layout's message queue after pending work; the sticker
        // view is told the scale is back to 1.
        layoutZoom.post(new Runnable() {
            @Override
            public void run() {
                layoutZoom.reset();
                stickerView.setZoomLayoutScale(1f);
            }
        });
    }

    /**
     * synchronized serializes calls on this activity, but the transform itself runs later in
     * background work. The zoom is reset first when the photo is zoomed in, and scale is set to 0
     * so the next call does not reset it again.
     */
    private synchronized void setBitmapTransform(BitmapTransform bitmapTransform) {
        isBitmapPhotoMainChanged = true;
        if (scale > 1f) {
            unScalePhotoMain();
            scale = 0;
        }

        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            private Bitmap newBm;

            @Override
            public void onDoBackGround(boolean isMainThread) {
                // With no photo, newBm stays null and onCompleted does nothing.
                if (currentPhotoBitmap == null) return;
                Bitmap bitmap = currentPhotoBitmap.copy(currentPhotoBitmap.getConfig(), true);
                Matrix matrix = new Matrix();
                // Quarter turns swap width and height, so 1200x800 becomes 800x1200; flips scale
                // one axis by -1. createBitmap with a matrix sizes the result to the transformed
                // bounds and shifts it to start at (0, 0), so no translation is needed here.
                switch (bitmapTransform) {
                    case ROTATE360:
                        matrix.setRotate(90);
                        break;
                    case ROTATE_R:
                        matrix.setRotate(90);
                        break;
                    case ROTATE_L:
                        matrix.setRotate(-90);
                        break;
                    case FLIP_H:
                        matrix.postScale(-1, 1);
                        break;
                    case FLIP_V:
                        matrix.postScale(1, -1);
                        break;
                    default:
                        break;
                }
                if (bitmap != null) {
                    newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }

            @Override
            public void onCompleted() {
                if (newBm != null) {
                    loadStatusBackground(newBm);
                    // crop starts from the transformed photo, as after a download
                    CropActivity.bitmapCrop = newBm;
                    // Clearing the path tells goCropPhotoScreen that the current photo exists only
                    // as a bitmap, so it writes CropActivity.bitmapCrop to a temporary file before
                    // cropping.
                    pathFileSaveForOtherApp = "";
                    stickerView.setAutoResetAllStickerToCenter(true);
                }
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader task) {
                // Kept so onDestroy can cancel the task if the activity goes away first.
                taskLoaderArrayList.add(task);
            }
        });
    }

    @Override
    public void OnCropClick() {
        isSave = false;
        goCropPhotoScreen();
    }

    @Override
    public void OnFlipVClick() {
        isSave = false;
        setBitmapTransform(BitmapTransform.FLIP_V);
    }

    @Override
    public void OnFlipHClick() {
        isSave = false;
        setBitmapTransform(BitmapTransform.FLIP_H);
    }

    @Override
    public void OnZoomInClick(int motionEvent) {
        zoom = 1;
        isSave = false;
        // Any event other than ACTION_UP posts a zoom tick; ACTION_UP removes every pending post
        // of the runnable, including extra ones queued by repeated events, and recentres the
        // child.
        if (motionEvent == MotionEvent.ACTION_UP) {
            mHandler.removeCallbacks(mRunnableZoom);
            L.d(TAG, "ZOOM IN >> TOUCH UP");
            centerView();
        } else zoom();

    }

    @Override
    public void OnZoomOutClick(int motionEvent) {
        // Direction 0 makes the runnable step downward toward 1x.
        zoom = 0;
        isSave = false;
        if (motionEvent == MotionEvent.ACTION_UP) {
            mHandler.removeCallbacks(mRunnableZoom);
            L.d(TAG, "ZOOM OUT >> TOUCH UP");
            centerView();
        } else zoom();

    }

    @Override
    public void OnRotate360Click(int motionEvent) {
        // Rotates a quarter turn counter-clockwise, since ROTATE_L uses -90 degrees.
        isSave = false;
        setBitmapTransform(BitmapTransform.ROTATE_L);
    }

    @Override
    public void OnFilterClick() {
        // The current photo is written to a fixed temporary name and the filter screen opens on
        // that file.
        savePhotoForSomething(".tmp_photo.jpg");
    }

    @Override
    public void OnReplaceClick() {
        pickBackgroundFromLocalDevice();
    }

    @Override
    public void OnShowHideEditPhoto(int state) {
        // The bottom bar's selection is cleared whenever the tool bar stops being visible.
        if (state != View.VISIBLE) {
            managerViewTopBottom.clearBackgroundSelectedEditPhoto();
        }
    }

    private void loadLocalImage(final String finalPathFileImageResult) {
        // Starting the ad timer here means the next local pick, while the timer runs, loads
        // without the ad check in onActivityResult.
        InterstitialAdTimer.getInstance().start();
        unScalePhotoMain();
        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isMainThread) {
                loadPhotoFromFile(finalPathFileImageResult, true);
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; cancelled or failed ones fall through to super,
        // which is called in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.PICK_IMAGE) {
                if (actionPicPhoto == 1) {
                    // The gallery result path must be present; an address with "http:" is
                    // downloaded like a frame, and anything else is read as a local file.
                    final String finalPathFileImageResult = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    if (finalPathFileImageResult.contains("http:")) {
                        loadPhotoUrl(finalPathFileImageResult, Download.BACKGROUND);
                    } else {
                        // A local photo loads straight away while the ad timer runs. Otherwise an
                        // interstitial is shown first when the timer allows it and the photo loads
                        // when the ad is closed; when it does not allow it the photo loads at
                        // once.
                        if (InterstitialAdTimer.getInstance().isRunning()) {
                            loadLocalImage(finalPathFileImageResult);
                        } else {
                            if (InterstitialAdTimer.getInstance().canbeShown()) {
                                showFullAd(new OnAdsListener() {
                                    @Override
                                    public void OnLoaded(AdNetworks adNetworks) {

                                    }

                                    @Override
                                    public void OnLoadFail() {

                                    }

                                    @Override
                                    public void OnCloseAds() {
                                        loadLocalImage(finalPathFileImageResult);
                                    }
                                });
                            } else {
                                loadLocalImage(finalPathFileImageResult);
                            }
                        }
                    }

                }
            } else if (requestCode == RequestCode.STICKER_SCREEN) {
                final String path = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
                // decodeFile returns null for a missing or undecodable file; then no sticker is
                // added and isSave is left as it was.
                Bitmap bm = BitmapFactory.decodeFile(path);
                if (bm != null) {
                    isSave = false;
                    addSticker(bm);
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                isSave = false;
                final String path = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                L.e(TAG, "FILE CROP = " + path);
                // The cropped file is decoded as is on the main thread, without the reduce step.
                loadPhotoFromFile(path, false);
            } else if (requestCode == RequestCode.SAVE_EFFECT) {
                isSave = false;
                final String pathEffectsSave = data.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
                // An empty path from the filter screen leaves the photo unchanged.
                if (pathEffectsSave.length() != 0) {
                    pathFileSaveForOtherApp = pathEffectsSave;
                    layoutZoom.post(new Runnable() {
                        @Override
                        public void run() {
                            layoutZoom.reset();
                        }
                    });
                    UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isMainThread) {
                            // Automatic recentring is turned off during the load so stickers keep
                            // their places on the filtered photo, and turned back on when the load
                            // completes.
                            stickerView.setAutoResetAllStickerToCenter(false);
                            loadPhotoFromFile(pathFileSaveForOtherApp, false);
                        }

                        @Override
                        public void onCompleted() {
                            UtilLib.getInstance().hideLoading();
                            stickerView.setAutoResetAllStickerToCenter(true);
                        }
                    });
                }

            } else if (requestCode == InputText.REQUEST_CODE_STATUS_TEXT && managerTextEditor != null) {
                // The status text chosen on the other screen is read from the application object,
                // not from the result intent.
                GlobalApplication globalApplication = (GlobalApplication) getApplication();
                managerTextEditor.getInputText().setStatusText(globalApplication.getStatusTextClick());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // for effects
    private void savePhotoForSomething(final String outputPath) {
        // Writes the current photo as JPEG into the temporary folder under the given file name,
        // for example TEMP_PHOTO plus ".tmp_photo.jpg", and starts the filter screen for
        // SAVE_EFFECT only when the write succeeded; the loading dialog closes either way.
        UtilLib.getInstance().showLoading(this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            private String pathFileSaved;       //save path
            private boolean isSaveSuccess = false;

            @Override
            public void onDoBackGround(boolean isMainThread) {
                String directPathSaved = AppConst.TEMP_PHOTO;
                ExtraUtils.createFolder(directPathSaved);
                pathFileSaved = directPathSaved + outputPath;
                isSaveSuccess = ExtraUtils.saveBitmapToJPG(currentPhotoBitmap, pathFileSaved);
            }

            @Override
            public void onCompleted() {
                if (isSaveSuccess) {
                    FilterEffectsActivity.startEffectActivityForResult(PhotoEditorActivity.this, pathFileSaved, RequestCode.SAVE_EFFECT, "UA-00000000-0");
                }
                UtilLib.getInstance().hideLoading();
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    public void showTutorial() {
        Intent intentIntroTextStyle = new Intent(this, IntroTextStyleActivity.class);
        startActivity(intentIntroTextStyle);
    }

    /**
     * Wraps a download in callbacks: the flag is cleared before it starts and set again on success
     * and on failure. Only BACKGROUND results replace the photo, and like setBitmapTransform they
     * clear pathFileSaveForOtherApp so crop saves the bitmap first.
     */
    private void downloadResource(String url, final Download type) {
        isDownloadResourceDone = false;
        OnLoadImageFromURL onLoadImageFromURL = new OnLoadImageFromURL() {

            @Override
            public void onStart(String URI) {
                UtilLib.getInstance().showLoadingProgress(PhotoEditorActivity.this);
            }

            @Override
            public void onCompleted(final Bitmap bitmapCrop) {
                // The bitmap is null when the bytes are not an image, since decodeByteArray
                // returns null then, and it is passed on as is.
                if (type == Download.BACKGROUND) {
                    loadStatusBackground(bitmapCrop);
                    CropActivity.bitmapCrop = bitmapCrop;
                    pathFileSaveForOtherApp = "";
                }
                UtilLib.getInstance().hideLoadingDownload();
                isDownloadResourceDone = true;
            }

            @Override
            public void onFail() {
                UtilLib.getInstance().hideLoadingDownload();
                isDownloadResourceDone = true;
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // When there is no photo yet, confirming the network dialog opens the
                        // gallery and finishes this screen; whether a photo exists is also passed
                        // to the dialog.
                        final boolean isCurrentBitmapNotNull = currentPhotoBitmap != null;
                        if (!isFinishing())
                            CommonDialog.netWorkNotConnect(PhotoEditorActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (currentPhotoBitmap == null) {
                                        pickBackgroundFromLocalDevice();
                                        finish();
                                    }
                                }
                            }, isCurrentBitmapNotNull);
                    }
                });
            }

            @Override
            public void onDownloadProgress(int percent) {
                UtilLib.getInstance().updateDialogProgress(percent);
            }
        };

        executeDownload(url, onLoadImageFromURL, type);
    }

    @SuppressLint("StaticFieldLeak")
    private void executeDownload(String url, final OnLoadImageFromURL onLoadImageFromURL, Download download) {
        // onStart runs on the calling thread before the background work starts, so the progress
        // dialog is up before any update arrives.
        onLoadImageFromURL.onStart(url);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isMainThread) {
                final DownloadProgress.ProgressListener listener = new DownloadProgress.ProgressListener() {

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The product is taken before the division, in long arithmetic: 512000 of
                        // 2048000 bytes gives 51200000 / 2048000 = 25, while dividing first would
                        // give 0 until the end.
                        int percent = (int) (100 * bytesRead / contentLength);
                        onLoadImageFromURL.onDownloadProgress(percent);
                    }

                    @Override
                    public void onFailed(int statusCode, String error) {
                        L.e(TAG, "Status Code: " + statusCode + "; " + error + "");
                        onLoadImageFromURL.onFail();
                    }

                    @Override
                    public void onResponse(ResponseBody bodyResponse) {
                        try {
                            // A body that cannot be read is routed to onFailed with -1, so it ends
                            // in the same failure path as an HTTP error.
                            byte[] bytes = bodyResponse.bytes();
                            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            onLoadImageFromURL.onCompleted(bitmap);

                        } catch (IOException e) {
                            e.printStackTrace();
                            onFailed(-1, "");
                        }
                    }
                };

                new DownloadProgress().run(url, listener);
            }

            @Override
            public void onCompleted() {
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader task) {
                taskLoaderArrayList.add(task);
            }
        });
    }
    /**
     * ////STICKER
     */

    private void showStickerTools(boolean isShow) {
        // The flags change at once; the redraw and relayout are posted so they run after the
        // current event on the view's queue.
        stickerView.setShowIcons(isShow);
        stickerView.setShowBorder(isShow);
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                stickerView.postInvalidate();
                stickerView.requestLayout();
            }
        });
    }

    private Bitmap saveStickerToMainView() {
        return AppUtils.saveViewToBitmap(stickerView);
    }

    private Bitmap saveImageStickerView() {
        // With stickers present, icons and borders are hidden and the sticker view is captured;
        // with none, the photo bitmap itself is returned at its own resolution.
        if (!stickerView.isNoneSticker()) {
            showStickerTools(false);
            return saveStickerToMainView();
        }
        return currentPhotoBitmap;
    }

    private boolean saveStickerToPhoto(String pathFileSave) {
        Bitmap bitmapExport = saveImageStickerView();
        // The HD preference writes PNG and the other mode JPEG, to the same path; a null export
        // returns false without writing.
        boolean isHdMode = SharePrefUtils.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", AppConst.DEFAULT_SAVE_PHOTO_FAST_MODE);
        if (isHdMode) {
            L.e("SAVE", "Save HD Mode");
            return bitmapExport != null && ExtraUtils.saveBitmapToPNG(bitmapExport, pathFileSave);
        } else {
            L.e("SAVE", "Save Fast Mode");
            return bitmapExport != null && ExtraUtils.saveBitmapToJPG(bitmapExport, pathFileSave);
        }
    }

    /**
     * On success the file is added to the gallery and the ad flow then leads to the saved-photo
     * screen; on failure only the loading dialog closes.
     */
    private void saveForPhotoEditor(final String path) {
        UtilLib.getInstance().showLoading(this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
                                               private boolean isSaveSuccess = false;

                                               @Override
                                               public void onDoBackGround(boolean isMainThread) {
                                                   isSaveSuccess = saveStickerToPhoto(path);
                                               }

                                               @Override
                                               public void onCompleted() {
                                                   UtilLib.getInstance().hideLoading();
                                                   if (isSaveSuccess) {
                                                       AppUtils.addPhotoToGallery(PhotoEditorActivity.this, path);
                                                       showSaveWithAdsDialog(path);
                                                   }
                                               }
                                           }
                , new IGetAsyncTaskLoader() {
                    @Override
                    public void OnAsyncCallBackReady(AsyncTaskLoader task) {
                        taskLoaderArrayList.add(task);
                    }
                });
    }

    /**
     * When the ad manager reports this kind of interstitial, a loading dialog is shown for the
     * configured delay before the ad; otherwise the ad is shown at once. The given listener
     * receives the ad's callbacks in both cases.
     */
    public void showFullAd(final OnAdsListener onAdsListener) {
        if (AdManager.getInstance().isShowInterstitialFacebook()) {
            final AlertDialog dialog = DialogFullAD.showLoadingDialog(PhotoEditorActivity.this);
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    DialogFullAD.dismissDialog(PhotoEditorActivity.this, dialog);
                    AdManager.getInstance().showInterstitialAd(
                            onAdsListener);
                }
            }, AppConst.FACEBOOK_FULL_DELAY);
        } else {
            AdManager.getInstance().showInterstitialAd(onAdsListener);
        }
    }

    private void showSaveWithAdsDialog(final String pathFile) {
        // Runs on the UI thread, and in both branches the saved-photo screen opens from
        // OnCloseAds.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().isShowInterstitialFacebook()) {
                    final AlertDialog dialog = DialogFullAD.showLoadingDialog(PhotoEditorActivity.this);
                    UtilLib.getInstance().handlerDelay(new IHandler() {
                        @Override
                        public void doWork() {
                            DialogFullAD.dismissDialog(PhotoEditorActivity.this, dialog);
                            AdManager.getInstance().showInterstitialAd(
                                    new OnAdsListener() {
                                        @Override
                                        public void OnLoaded(AdNetworks adNetworks) {

                                        }

                                        @Override
                                        public void OnLoadFail() {

                                        }

                                        @Override
                                        public void OnCloseAds() {
                                            goSaveScreen(pathFile);
                                        }
                                    });
                        }
                    }, AppConst.FACEBOOK_FULL_DELAY);
                } else {
                    AdManager.getInstance().showInterstitialAd(
                            new OnAdsListener() {
                                @Override
                                public void OnLoaded(AdNetworks adNetworks) {

                                }

                                @Override
                                public void OnLoadFail() {

                                }

                                @Override
                                public void OnCloseAds() {
                                    goSaveScreen(pathFile);
                                }
                            });
                }
            }
        });
    }

    /**
     * Restarts the ad timer, marks the work saved so back finishes without asking, and sets
     * PhotoGalleryActivity.FILE_CHANGED before opening the saved-photo screen with BACK_HOME set.
     */
    private void goSaveScreen(String path) {
        InterstitialAdTimer.getInstance().resetTime();
        InterstitialAdTimer.getInstance().start();
        isSave = true;
        PhotoGalleryActivity.FILE_CHANGED = true;
        Intent iPhotoSaved = new Intent(PhotoEditorActivity.this, SavedPhotoActivity.class);
        iPhotoSaved.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        iPhotoSaved.putExtra("BACK_HOME", true);
        startActivity(iPhotoSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The receiver from onCreate is unregistered, each pending loader is cancelled with
        // interruption allowed, and the banner is destroyed under the key it was created with.
        super.onDestroy();
        if (broadcast != null) {
            unregisterReceiver(broadcast);
        }
        if (taskLoaderArrayList != null && !taskLoaderArrayList.isEmpty()) {
            for (AsyncTaskLoader asyncTaskLoader : taskLoaderArrayList) {
                if (asyncTaskLoader != null) {
                    asyncTaskLoader.cancel(true);
                }
            }
            taskLoaderArrayList.clear();
        }

        // The banner was created with keyManagerBannerPhotoEditor.
        AdManager.getInstance().destroy(keyManagerBannerPhotoEditor);
    }

    /**
     * The permission state is read again rather than taken from grantResults. When granted, the
     * waiting action is repeated; when denied but the rationale may be shown, a dialog offers to
     * ask again under the same code; when the system will no longer ask, as after a permanent
     * denial, the user is sent toward app settings.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_SAVE) {
            if (AppUtils.isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                OnSaveClick();
            } else {
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showDenyDialog("android.permission.WRITE_EXTERNAL_STORAGE", REQUEST_CODE_SAVE);
                } else {
                    openAppSettings();
                }
            }
        } else if (requestCode == REQUEST_CODE_DOWNLOAD_FONT) {
            if (AppUtils.isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                managerTextEditor.resultPermissionWriteAllow(downloadFontType);
            } else {
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showDenyDialog("android.permission.WRITE_EXTERNAL_STORAGE", REQUEST_CODE_DOWNLOAD_FONT);
                } else {
                    openAppSettings();
                }
            }
        }
    }

    void showDenyDialog(final String permission, final int requestCode) {
        // Only the positive button acts, repeating the request with the same code so the result
        // comes back to onRequestPermissionsResult.
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoEditorActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    private void openAppSettings() {
        // The positive button opens this app's system settings page; the negative one does
        // nothing.
        AppUtils.showRememberDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExtraUtils.openAppSettings(PhotoEditorActivity.this, getPackageName());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    public boolean requestWritePermissionForDownloadFont(DownloadFont fontType) {
        // Returns true when writing is already allowed; otherwise the font type is kept and the
        // download resumes in onRequestPermissionsResult.
        downloadFontType = fontType;
        return isPermissionAllow(REQUEST_CODE_DOWNLOAD_FONT, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * CROP
     */

    private final int REQUEST_CODE_CROP = 11121;
    /**
     * Path of a file holding the current photo, used as crop input; empty means the photo exists
     * only in memory.
     */
    private String pathFileSaveForOtherApp = "";

    /**
     * Shows a photo from a file, reduced first when asked. Without reducing, or after running out
     * of memory, the original is decoded and rotated from its EXIF data; a null decode leaves the
     * current photo and path unchanged.
     */
    private void loadPhotoFromFile(String path, boolean isReDuce) {
        if (isReDuce) {
            String directPathSaved = AppConst.TEMP_PHOTO;
            ExtraUtils.createFolder(directPathSaved);
            final String outputPath = directPathSaved + "photo_main.jpg";
            // Only OutOfMemoryError is caught here, so other failures in compressImage are
            // absorbed inside it and decodeFile may return null, which loadStatusBackground then
            // shows as an empty image. The last photo's file is deleted first, so it is not shown.
            try {
                new File(outputPath).delete();
                // compressImage has already applied the EXIF rotation, so the reduced copy is
                // shown without autoRotateBitmap.
                compressImage(path, outputPath, 100);
                Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
                CropActivity.bitmapCrop = bitmap;
                loadStatusBackground(bitmap);
                pathFileSaveForOtherApp = outputPath;
                L.d(TAG, "PHOTO IS REDUCE DONE");
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                L.e(TAG, "PHOTO IS REDUCE FAIL ex = " + e.toString());
            }
        }

        // Falls back to decoding the original file when reducing is skipped or ran out of memory
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        if (bitmap != null) {
            CropActivity.bitmapCrop = ExtraUtils.autoRotateBitmap(bitmap, path);
            loadStatusBackground(CropActivity.bitmapCrop);
            pathFileSaveForOtherApp = path;
        }
    }

    /**
     * Writes a screen-sized JPEG copy of the photo with its EXIF rotation applied. Dimensions are
     * read first with inJustDecodeBounds, which decodes no pixels, and the file is then opened
     * again for the real decode.
     */
    public void compressImage(String pathFileSrc, String pathFileDesc, int quality) throws OutOfMemoryError {
        Bitmap bmp = null;
        try {
            Uri filePath = Uri.fromFile(new File(pathFileSrc));
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(filePath);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int height = o.outHeight;
            int width = o.outWidth;

            o.inJustDecodeBounds = false;

            in = getContentResolver().openInputStream(filePath);
            // A photo wider or taller than 1.5 screens is decoded with inSampleSize 2, halving
            // each side. On a 1080x1920 screen a 4000x3000 photo decodes as 2000x1500, while a
            // 1200x1600 photo is under both limits of 1620 and 2880 and decodes whole.
            if (width > SCREEN.width * 1.5f || height > SCREEN.height * 1.5f) {
                o.inSampleSize = 2;
                bmp = BitmapFactory.decodeStream(in, null, o);
            } else {
                bmp = BitmapFactory.decodeStream(in);
            }
            in.close();

            // A result still wider than 1.5 screens is scaled to the screen width with its aspect
            // kept: 2000x1500 becomes 1080 wide and 1500 x 0.54 = 810 high.
            if (bmp.getWidth() > SCREEN.width * 1.5f) {
                int newWidth = SCREEN.width;
                float scale = (float) newWidth / (float) bmp.getWidth();
                int newHeight = (int) (bmp.getHeight() * scale);
                if (bmp.getWidth() > newWidth) {
                    bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
                } else if (bmp.getWidth() < SCREEN.width / 8) {
                    newWidth = SCREEN.width / 8;
                    scale = (float) newWidth / (float) bmp.getWidth();
                    newHeight = (int) (bmp.getHeight() * scale);
                    bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
                }
            }

        } catch (Exception e) {
            // A decoding failure is only logged; bmp may then be null, the write below is skipped
            // and the destination file is not created.
            L.e(TAG, "compressImage Exception error = " + e.toString());
        }

        FileOutputStream out;
        try {

            // Only the three rotation values change the matrix; other orientations leave it as
            // identity.
            ExifInterface ei = new ExifInterface(pathFileSrc);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            L.d(TAG, "Exif: " + orientation);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                L.d(TAG, "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                L.d(TAG, "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                L.d(TAG, "Exif: " + orientation);
            }

            if (bmp != null) {
                // The rotated copy is compressed at the given quality, which is 100 when called
                // from loadPhotoFromFile.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); // rotating bitmap
                try {
                    out = new FileOutputStream(pathFileDesc);
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
            L.e(TAG, "compressImage IOException error = " + e.toString());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

    }

    /**
     * When no file holds the current photo, CropActivity.bitmapCrop is written to the fixed crop
     * temp path, which then becomes the path, so later crops reuse that file until another load
     * replaces it. With no bitmap, or when the write fails, the crop screen is not opened and only
     * the loading dialog closes.
     */
    private void goCropPhotoScreen() {
        UtilLib.getInstance().showLoading(this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            boolean isNext = true;

            @Override
            public void onDoBackGround(boolean isMainThread) {
                L.d("goCropPhotoScreen", "pathFileSaveForOtherApp = " + pathFileSaveForOtherApp);
                if (pathFileSaveForOtherApp.length() == 0) {
                    if (CropActivity.bitmapCrop == null) {
                        isNext = false;
                        L.d("goCropPhotoScreen", "pathFileSaveForOtherApp = 0, isNext = " + isNext);
                        return;
                    }
                    pathFileSaveForOtherApp = AppConst.TEMP_PATH_PHOTO_CROP;
                    isNext = ExtraUtils.saveBitmapToJPG(CropActivity.bitmapCrop, pathFileSaveForOtherApp);
                    L.d("goCropPhotoScreen", " Save photo for crop isSave = " + isNext);
                }
            }

            @Override
            public void onCompleted() {
                if (isNext) {
                    Intent iCrop = new Intent(PhotoEditorActivity.this, CropActivity.class);
                    iCrop.putExtra("BUNDLE_KEY_URI_CROP", pathFileSaveForOtherApp);
                    startActivityForResult(iCrop, REQUEST_CODE_CROP);
                }
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    /**
     * Tells the text editor which font download was waiting for the write permission.
     */
    public enum DownloadFont {
        DIALOG, TAB
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister it.
     */
    private void registerReloadEvents() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BAZOOKA_ACTION_RELOAD_FONTS");
        broadcast = new FontsReload();
        registerReceiver(broadcast, filter);
    }

    private class FontsReload extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked before the text editor's font tabs are reloaded, and nothing
            // happens before the editor exists.
            if (intent.getAction() != null && intent.getAction().equals("BAZOOKA_ACTION_RELOAD_FONTS")) {
                if (managerTextEditor != null) managerTextEditor.reloadListTabFont();
            }
        }
    }
}
