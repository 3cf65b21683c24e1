/*
 * Shows a photo the editor has saved and offers ways to pass it on. The path and the back-home
 * flag come from the intent, and one click listener on every button sends each tap by view id.
 * shareTo() opens either the system share sheet or an ACTION_SEND aimed at one app, and falls back
 * to that app's store page when no activity resolves. With the back-home flag set, both back paths
 * route through goHome(), which relaunches the app's launch activity over this task.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.R;

import java.io.File;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

/**
 * Shows the photo the editor saved and its path; shares it to one of the listed apps (the app's
 * store page when it is not installed) or any app, hands it to the wallpaper setter, opens the video-maker
 * and rate links. Back goes home when {@code BACK_HOME} is set.
 */
public class SavedPhotoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.text_save_path)
    TextView textPhotoPath;
    @BindView(R.id.text_action_bar_home)
    TextView textHome;
    @BindView(R.id.linear_back_save)
    RelativeLayout buttonBackHome;
    @BindView(R.id.image_right_ads)
    ImageView buttonTopAds;
    @BindView(R.id.view_shadow_top_common)
    View viewShadowTop;
    @BindView(R.id.view_shadow_bottom_common)
    View viewShadowBottom;
    @BindView(R.id.image_share_photo)
    LinearLayout mImageShare;
    @BindView(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;
    @BindView(R.id.image_video_maker)
    LinearLayout mImageVideoMaker;
    @BindView(R.id.image_photo_saved)
    ImageView imagePhotoSaved;
    @BindView(R.id.linear_root_footer)
    LinearLayout rootFooter;
    @BindView(R.id.layoutAds)
    LinearLayout mLayoutAds;
    @BindView(R.id.btnShareFacebook)
    LinearLayout btnShareFacebook;
    @BindView(R.id.btnShareInstagram)
    LinearLayout btnShareInstagram;
    @BindView(R.id.btnShareWeChat)
    LinearLayout btnShareWeChat;
    @BindView(R.id.btnShareGooglePlus)
    LinearLayout btnShareGooglePlus;
    @BindView(R.id.btnShareMessageFacebook)
    LinearLayout btnShareMessageFacebook;
    @BindView(R.id.btnShareMessageMore)
    LinearLayout btnShareMessageMore;
    @BindView(R.id.btnShareTwitter)
    LinearLayout btnShareTwitter;
    @BindView(R.id.btnShareZalo)
    LinearLayout btnShareZalo;
    @BindView(R.id.iconShareFacebook)
    ImageView iconShareFacebook;
    @BindView(R.id.iconShareInstagram)
    ImageView iconShareInstagram;
    @BindView(R.id.iconShareWeChat)
    ImageView iconShareWeChat;
    @BindView(R.id.iconShareGooglePlus)
    ImageView iconShareGooglePlus;
    @BindView(R.id.iconShareMessageFacebook)
    ImageView iconShareMessageFacebook;
    @BindView(R.id.iconShareMessageMore)
    ImageView iconShareMessageMore;
    @BindView(R.id.iconShareTwitter)
    ImageView iconShareTwitter;
    @BindView(R.id.iconShareZalo)
    ImageView iconShareZalo;
    @BindView(R.id.textShareZalo)
    TextView textShareZalo;
    @BindView(R.id.linear_ad_save)
    LinearLayout layoutAdTop;
    @BindView(R.id.photoAdsSave)
    ImageView photoAdsSave;
    @BindView(R.id.photoRateSave)
    ImageView photoRateSave;
    @BindView(R.id.btnAdsSave)
    TextView btnAdsSave;
    @BindView(R.id.btnRateSave)
    TextView btnRateSave;

    private String pathPhoto;
    private boolean isBackHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        ButterKnife.bind(this);
        // Both the path and the back-home flag are read once here and used by every later action.
        pathPhoto = getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH);
        isBackHome = getIntent().getBooleanExtra(AppConst.BUNDLE_KEY_HOME, false);
        textTitle.setText(R.string.saved_title);
        textPhotoPath.setText(getString(R.string.saved_path, pathPhoto));
        // The file is decoded at full size; if it cannot be read, decodeFile returns null and the
        // image stays empty.
        imagePhotoSaved.setImageBitmap(BitmapFactory.decodeFile(pathPhoto));
        boolean isVn = ExtraUtils.isLocaleVn();
        // The Zalo share button shows only when ExtraUtils reports a Vietnamese locale.
        btnShareZalo.setVisibility(isVn ? View.VISIBLE : View.GONE);
        // Every tappable view shares this activity as its listener, and onClick tells them apart
        // by id.
        View[] clicks = {buttonBackHome, textHome, mImageShare, mImageSetWallpaper, mImageVideoMaker, btnShareFacebook,
                btnShareInstagram, btnShareWeChat, btnShareGooglePlus, btnShareMessageFacebook, btnShareMessageMore,
                btnShareTwitter, btnShareZalo, photoAdsSave, btnAdsSave, photoRateSave, btnRateSave};
        for (View view : clicks) view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button goes through onBackPressed so the back-home rule applies to it as well.
        if (id == R.id.linear_back_save) onBackPressed();
        else if (id == R.id.text_action_bar_home) goHome();
        else if (id == R.id.image_share_photo || id == R.id.btnShareMessageMore) shareTo(null);
        else if (id == R.id.btnShareFacebook) shareTo("com.facebook.katana");
        else if (id == R.id.btnShareInstagram) shareTo("com.instagram.android");
        else if (id == R.id.btnShareWeChat) shareTo("com.tencent.mm");
        else if (id == R.id.btnShareGooglePlus) shareTo("com.google.android.apps.plus");
        else if (id == R.id.btnShareMessageFacebook) shareTo("com.facebook.orca");
        else if (id == R.id.btnShareTwitter) shareTo("com.twitter.android");
        else if (id == R.id.btnShareZalo) shareTo("com.zing.zalo");
        else if (id == R.id.image_set_wallpaper) setWallpaper();
        else if (id == R.id.image_video_maker) UtilLib.getInstance().showDetailApp(this, AppConst.NAME_STORE_VIDEO_MAKER);
        else if (id == R.id.btnRateSave || id == R.id.photoRateSave) UtilLib.getInstance().showDetailApp(this, getPackageName());
        else if (id == R.id.btnAdsSave || id == R.id.photoAdsSave) UtilLib.getInstance().nextMyListAppOnGooglePlay(this, AppConst.NAME_STORE);
    }

    /**
     * With no package the system chooser offers every app that takes an image.
     */
    private void shareTo(String packageName) {
        // The shared text is the share message followed by the store link and this app's package
        // name.
        String text = AppConst.MESSAGE_SHARE + AppConst.BASE_GOOGLE_PLAY + getPackageName();
        if (packageName == null) {
            UtilLib.getInstance().shareImageAndText(this, pathPhoto, getString(R.string.app_name), text);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The file is passed as a content URI from AppUtils, and the read-grant flag below lets
        // the receiving app open it.
        share.putExtra(Intent.EXTRA_STREAM, AppUtils.getContentUri(this, new File(pathPhoto)));
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setPackage(packageName);
        // resolveActivity returns null when the app is not installed or cannot take an image
        // share; in that case its store page opens instead.
        if (share.resolveActivity(getPackageManager()) != null) startActivity(share);
        else UtilLib.getInstance().showDetailApp(this, packageName);
    }

    private void setWallpaper() {
        AppUtils.setAsWallpaper(this, new File(pathPhoto), getString(R.string.saved_wallpaper));
    }

    private void goHome() {
        // CLEAR_TOP with NEW_TASK brings back the app's launch activity and removes the screens
        // above it; if the package has no launch intent, this screen just closes.
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (home != null) {
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // With the flag set, system back also goes home instead of returning to the editor.
        if (isBackHome) goHome();
        else super.onBackPressed();
    }
}
