/*
 * Shows the gallery's photo files one per page in a ViewPager and acts on the page on screen. The
 * file list and the selected path both come from the intent; every file is made absolute so
 * indexOf can find the selected path and open on that page. getCurrentPhoto() ties each button to
 * the visible page, since the adapter reads the same list. Deleting removes the file from disk and
 * from the list, then rebuilds the pages or closes when none are left. A native ad is created
 * under a per-instance key and destroyed with the same key in onDestroy.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.CustomLayoutAdvanced;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.dialog.CommonDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Pages through the saved photos, starting at the one tapped in the gallery, and lets the user
 * edit, share, set as wallpaper or delete the photo shown. A delete sets
 * PhotoGalleryActivity.FILE_CHANGED so the grid reloads.
 */
public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pager_photo)
    ViewPager mPager;
    @BindView(R.id.image_back_gallery)
    ImageView mImageBack;
    @BindView(R.id.image_edit_photo)
    ImageView mImageEdit;
    @BindView(R.id.image_share_photo)
    LinearLayout mImageShare;
    @BindView(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;
    @BindView(R.id.image_delete_photo)
    LinearLayout mImageDelete;
    @BindView(R.id.linear_root_footer)
    LinearLayout rootFooter;
    @BindView(R.id.view_shadow_bottom_common)
    View viewShadowBottom;
    @BindView(R.id.layout_ad_gallery_detail)
    LinearLayout mLayoutAds;

    private List<File> mPhotoFiles;
    /**
     * Unique per instance, so this screen's ad can be told apart from others; the same key is
     * given to createAdvancedAndAddView and to destroy.
     */
    private String keyAdvanced = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        mPhotoFiles = (List<File>) getIntent().getSerializableExtra(AppConst.BUNDLE_KEY_LIST_PHOTO);
        // the gallery's files may be relative to the save folder; the selected path is absolute
        for (int i = 0; i < mPhotoFiles.size(); i++) mPhotoFiles.set(i, mPhotoFiles.get(i).getAbsoluteFile());
        String pathSelected = getIntent().getStringExtra(AppConst.BUNDLE_KEY_IMAGE_SELECTED);
        mPager.setAdapter(new PhotoPagerAdapter());
        // File.equals compares path strings, so this works only because the list was made absolute
        // above; if the path is not in the list, indexOf returns -1.
        mPager.setCurrentItem(mPhotoFiles.indexOf(new File(pathSelected)));
        mImageBack.setOnClickListener(this);
        mImageEdit.setOnClickListener(this);
        mImageShare.setOnClickListener(this);
        mImageSetWallpaper.setOnClickListener(this);
        mImageDelete.setOnClickListener(this);
        // Puts a 100dp native ad into mLayoutAds; the listener ignores every ad event.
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

    private File getCurrentPhoto() {
        // The pager position is also the list index, because the adapter builds its pages from
        // mPhotoFiles.
        return mPhotoFiles.get(mPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back_gallery:
                finish();
                break;
            case R.id.image_edit_photo:
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                intent.putExtra(AppConst.KEY_PATH_BACKGROUND, getCurrentPhoto().getAbsolutePath());
                startActivity(intent);
                break;
            case R.id.image_share_photo:
                UtilLib.getInstance().shareImageAndText(this, getCurrentPhoto().getAbsolutePath(),
                        getString(R.string.app_name), AppConst.MESSAGE_SHARE + AppConst.BASE_GOOGLE_PLAY + getPackageName());
                break;
            case R.id.image_set_wallpaper:
                setWallpaper();
                break;
            case R.id.image_delete_photo:
                // The photo is deleted only after the user confirms; the null second listener
                // makes Cancel just close the dialog.
                CommonDialog.showDialogConfirm(this, R.string.message_delete_photo,
                        getString(R.string.status_btn_delete), getString(R.string.status_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCurrentPhoto();
                            }
                        }, null);
                break;
        }
    }

    private void setWallpaper() {
        AppUtils.setAsWallpaper(this, getCurrentPhoto(), getString(R.string.status_btn_wallpaper));
    }

    private void deleteCurrentPhoto() {
        File photo = getCurrentPhoto();
        // If the file cannot be deleted, the list and pages stay as they are and only a message is
        // shown.
        if (!photo.delete()) {
            T.show(R.string.message_delete_photo_failed);
            return;
        }
        // Static flag read by the gallery to reload its grid on return.
        PhotoGalleryActivity.FILE_CHANGED = true;
        // Removes by File equality, which matches the object just fetched from the list.
        mPhotoFiles.remove(photo);
        if (mPhotoFiles.isEmpty()) {
            finish();
        } else {
            // Together with getItemPosition returning POSITION_NONE, this drops every page and
            // rebuilds it from the shorter list.
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad created in onCreate under the same key.
        AdManager.getInstance().destroy(keyAdvanced);
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so a plain identity
            // test is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imagePhoto = new ImageView(PhotoDetailActivity.this);
            // Glide loads the file asynchronously into a fresh ImageView for each page.
            Glide.with(PhotoDetailActivity.this).load(mPhotoFiles.get(position)).into(imagePhoto);
            container.addView(imagePhoto);
            return imagePhoto;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // POSITION_NONE rebuilds the pages after a delete, so the removed photo is not shown.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
