/*
 * Keeps a bottom panel that lists typefaces for a text sticker: the bundled fonts under
 * assets/fonts plus fonts extracted into subfolders of the font save folder. The constructor binds
 * the panel views, sizes the list to 30% of the screen height and starts a background reload. That
 * reload rebuilds mListFont, then on the UI thread hands it to the adapter and attaches a footer
 * that opens the font download screen. show() reloads only when the font file count on disk
 * differs from the adapter's count, syncs the adapter with the sticker's text and slides the panel
 * in, while hide() slides it out.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.CustomAdsFor;
import com.AldaRen.TextOnPhoto.FirebaseConstants;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.SetupAdManagerForCustomAdvanced;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.adapter.TabFontAdapter;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnTabClickHide;
import com.privoza.libpackfonts.FontsManagerActivity;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;
import mylibsutil.util.UtilLib;

/**
 * Show list of font tabFont and handle click callback
 * Handle animation so view tabFont is the LinearLayout
 */
public class TabFont implements View.OnClickListener {
    @BindView(R.id.list_tab_font)
    ListView listTabFont;
    @BindView(R.id.tabFont)
    LinearLayout tabFont;
    /**
     * Area outside the panel. It is shown and hidden together with the panel, and tapping it while
     * the panel is up asks the listener to close the font tab.
     */
    @BindView(R.id.viewClickFont)
    RelativeLayout viewClickFont;
    /**
     * Rebuilt on each reload, with asset fonts first and extracted fonts after them; the adapter
     * receives this list when the reload completes.
     */
    private ArrayList<Typeface> mListFont = new ArrayList<>();
    private TabFontAdapter mAdapterFont;
    private PhotoEditorActivity photoEditorActivity;
    private TextSticker textSticker;
    /**
     * Inflated once on first need and then reused, so its click listener is attached only once.
     */
    private View mFooterDownload;
    private OnTabClickHide onTabClickHide;
    private static final String TAG = "TabFont";

    public TabFont(PhotoEditorActivity photoEditorActivity, OnTabFont onTabFont) {
        this.photoEditorActivity = photoEditorActivity;
        ButterKnife.bind(this, photoEditorActivity);
        tabFont.setOnClickListener(this);
        viewClickFont.setOnClickListener(this);
        // For example, a screen height of 1920 px gives a list height of 576 px; the float
        // division keeps the fraction until the cast truncates it.
        listTabFont.getLayoutParams().height = (int) (SCREEN.height / 100f * 30);//30% platform height
        mAdapterFont = new TabFontAdapter(photoEditorActivity, onTabFont);
        // Runs after the adapter exists, because the reload loads extracted fonts and attaches the
        // adapter only when mAdapterFont is non-null.
        refreshListTabFont();
    }

    public void setTextSticker(TextSticker textSticker) {
        this.textSticker = textSticker;
    }

    /**
     * Reloads only when the on-disk count no longer matches the adapter, so reopening the panel
     * with no new downloads skips decoding every font again.
     */
    private void checkFontAndDownloadFont(){
        if(isCountingFontChanged()){
            refreshListTabFont();
        }
    }

    private void showFooterDownload() {
        // Nothing to do when the footer exists and is already attached; every completed reload
        // calls this.
        if(mFooterDownload!=null && listTabFont.getFooterViewsCount() > 0) return;
        if (mFooterDownload == null) {
            mFooterDownload = LayoutInflater.from(photoEditorActivity).inflate(R.layout.footer_download_font, null);
            mFooterDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download screen opens only when this returns true; otherwise the tap
                    // does nothing more.
                    if (photoEditorActivity.requestWritePermissionForDownloadFont(PhotoEditorActivity.DownloadFont.TAB)) {
                        showDownloadFontsScreen();
                    }

                }
            });
        }
        if (listTabFont.getFooterViewsCount() == 0) {
            listTabFont.addFooterView(mFooterDownload);
        }
    }

    /**
     * Sets the ad context, then starts the font manager with the folders for extracted fonts and
     * for zip archives. Subfolders of the extract folder are what refreshListTabFont and
     * isCountingFontChanged read back.
     */
    public void showDownloadFontsScreen(){
        SetupAdManagerForCustomAdvanced.setCustomAdsFor(photoEditorActivity, CustomAdsFor.PICK_IMAGE_CATEGORY);
        Intent i = new Intent(photoEditorActivity, FontsManagerActivity.class);
        i.putExtra("PATH_TO_SAVE_FONT", AppConst.FOLDER_SAVE_FONT_EXTRACT);//extract font
        i.putExtra("PATH_TO_SAVE_ZIP", AppConst.FOLDER_SAVE_ZIP);//save zip font
        i.putExtra("KEY_FIREBASE_RELOAD_DATA", "ALL_REQUEST_RELOAD_FONTS");
        i.putExtra("FIREBASE_DEFAULT_ID", FirebaseConstants.getDefaultValues());
        photoEditorActivity.startActivity(i);
    }

    private void removeFooterDownload() {
        if (listTabFont.getFooterViewsCount() != 0) {
            listTabFont.removeFooterView(mFooterDownload);
        }
    }

    /**
     * Appends one typeface per file to mListFont in array order. A null array, which listFiles
     * returns for an unreadable folder or a non-directory, adds nothing.
     */
    private void addMoreFonts(File[] fontFiles) {
        if (fontFiles == null) {
            return;
        }
        if (mListFont == null)
            mListFont = new ArrayList<>();
        for (File fontFile : fontFiles) {
            Typeface tf = null;
            // A file that Typeface cannot parse throws a RuntimeException; it is logged and
            // skipped so the remaining files still load.
            try {
                tf = Typeface.createFromFile(fontFile.getAbsolutePath());
                mListFont.add(tf);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    private void addFontFromAssets() {
        // Starts from a fresh list, so each reload rebuilds the whole set instead of appending
        // duplicates to the previous one.
        mListFont = new ArrayList<>();
        String[] FONT;
        Typeface tf = null;
        try {
            // list returns names relative to the fonts folder, which is why the asset path below
            // is rebuilt with the fonts/ prefix.
            FONT = photoEditorActivity.getAssets().list("fonts");
            if (FONT != null) {
                for (String fontName : FONT) {
                    try {
                        tf = Typeface.createFromAsset(photoEditorActivity.getAssets(), "fonts/" + fontName);
                        mListFont.add(tf);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the font list through UtilLib's background worker, then publishes it to the list
     * view.
     */
    public void refreshListTabFont() {
        L.d("TAG___", "start refreshListTabFont() ");
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean running) {
                addFontFromAssets();
                File folder = new File(AppConst.FOLDER_SAVE_FONT_EXTRACT);
                if (folder.exists() && folder.length() > 0) {
                    File[] listFileFolders = folder.listFiles();
                    if (listFileFolders != null) {
                        // Only one level is read: each direct subfolder's files are loaded, while
                        // plain files in the root folder are not read and deeper folders are not
                        // descended into.
                        for (File folderItem : listFileFolders) {
                            if (folderItem.isDirectory()) {
                                if (mAdapterFont != null) {
                                    addMoreFonts(folderItem.listFiles());
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onCompleted() {
                // Adapter and ListView updates are posted with runOnUiThread, so they run on the
                // UI thread.
                photoEditorActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapterFont != null) {
                            mAdapterFont.setListFont(mListFont);
                            // The first completed reload attaches the adapter; later reloads only
                            // notify it that the list changed.
                            if (listTabFont.getAdapter() == null) {
                                listTabFont.setAdapter(mAdapterFont);
                            } else {
                                mAdapterFont.notifyDataSetChanged();
                            }
                        }
                        showFooterDownload();//refresh count folder download font
                    }
                });
            }
        });
    }


    /**
     * Runs through UtilLib's handler, and the visibility check inside makes repeated calls while
     * the panel is up do nothing.
     */
    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabFont.getVisibility() == View.VISIBLE) return;//prevent call many time animation
                checkFontAndDownloadFont();
                if (mAdapterFont != null) {
                    String statusCurrent = null;
                    // setTextSticker must have been called first, because the sticker is read
                    // without a null check. The adapter is told the text only when it differs from
                    // the text it already holds.
                    if (textSticker.getText() != null) {
                        statusCurrent = textSticker.getText().toString();
                    }
                    if (statusCurrent != null) {
                        if(!statusCurrent.equals(mAdapterFont.getCurrentStatus())) {
                            L.d(TAG, "STATUS CHANGED...");
                            mAdapterFont.updateStatus(statusCurrent);
                        }

                    }
                }
                viewClickFont.setVisibility(View.VISIBLE);
                tabFont.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_in_bottom);
                tabFont.startAnimation(anim);
            }
        });
    }

    /**
     * Mirrors show: the GONE check ignores repeated calls, and passing false hides the panel
     * without the slide-out.
     */
    public void hide(final boolean withAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabFont.getVisibility() == View.GONE) return;//prevent call many time animation
                viewClickFont.setVisibility(View.GONE);
                if (withAnimation) {
                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_out_bottom);
                    tabFont.startAnimation(anim);
                }
                tabFont.setVisibility(View.GONE);
            }
        });
    }

    public boolean isShow() {
        return tabFont.getVisibility() == View.VISIBLE;
    }

    /**
     * Compares the adapter's item count with the files in the extract folder's direct subfolders
     * plus the asset font count. For example, 20 asset fonts and two subfolders holding 3 and 5
     * files give 28, so an adapter count of 28 returns false. If listing the assets fails,
     * AppConst.COUNT_DEFAULT_ASSETS_FONT is used as the asset count, and a null adapter returns
     * true.
     */
    private boolean isCountingFontChanged(){
        if(mAdapterFont != null ){
            int countListTabFont = mAdapterFont.getCount();
            int countListFile = 0;

            File folder = new File(AppConst.FOLDER_SAVE_FONT_EXTRACT);
            if (folder.exists() && folder.listFiles() != null) {
                File[] listFileFolders = folder.listFiles();
                for (File folderItem : listFileFolders) {
                    if (folderItem.isDirectory() && folderItem.listFiles() != null) {
                        countListFile += folderItem.listFiles().length;
                    }
                }
            }
            int size = AppConst.COUNT_DEFAULT_ASSETS_FONT;
            try {
                String[] ASSETS_FONT = photoEditorActivity.getAssets().list("fonts");
                size = ASSETS_FONT.length;//len file in assets
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(countListTabFont == countListFile + size) return false;
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the outside area reacts. The panel's own listener just makes it take taps without
        // doing anything.
        switch (v.getId()) {
            case R.id.viewClickFont: {
                // onTabClickHide must be set before this tap; the FONT tab value tells the
                // listener which panel to close.
                if(isShow()) onTabClickHide.onTabClickHide(ManagerTextEditor2.TAB.FONT);
                break;
            }
        }
    }

    public OnTabClickHide getOnTabClickHide() {
        return onTabClickHide;
    }

    public void setOnTabClickHide(OnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }

    /**
     * Given to the adapter in the constructor so that a picked typeface can be reported.
     */
    public  interface OnTabFont {
        void OnFontChange(Typeface fontTypeface);
    }
}
