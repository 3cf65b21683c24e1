/*
 * Runs the settings screen. Most rows open dialogs, the store page, a browser, a mail composer or
 * a page link, and one row shows and changes the photo save mode. Clicks come in through two
 * paths: the back button uses a custom scaling touch helper, whose callback forwards to onClick,
 * and every other row uses a plain click listener. All clicks are then handled by one switch on
 * the view id. The save-mode label is read from shared preferences at startup and again after the
 * mode dialog saves.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogChoosePhotoMode;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Implements both listener types so that both click paths end in the same onClick.
 */
public class SettingActivity extends BaseActivity implements OnCustomClickListener,
        View.OnClickListener {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.btnBack) LinearLayout btnBack;
    @BindView(R.id.btnShareSetting) LinearLayout btnShareSetting;
    @BindView(R.id.btnRateSetting) LinearLayout btnRateSetting;
    @BindView(R.id.btnFeedbackSetting) LinearLayout btnFeedbackSetting;
    @BindView(R.id.btnFollowFacebookSetting) LinearLayout btnFollowFacebookSetting;
    @BindView(R.id.btnPrivacySetting) LinearLayout btnPrivacySetting;
    @BindView(R.id.btnSaveModeSetting) LinearLayout btnSaveModeSetting;
    @BindView(R.id.btnCheckUpdateSetting) LinearLayout btnCheckUpdateSetting;

    @BindView(R.id.btnHome) TextView btnHome;
    @BindView(R.id.text_action_bar_title) TextView text_action_bar_title;
    @BindView(R.id.pathSavePhoto) TextView pathSavePhoto;
    @BindView(R.id.txtCurrentVersionSetting) TextView txtCurrentVersionSetting;
    @BindView(R.id.txtShareSetting) TextView txtShareSetting;
    @BindView(R.id.txtRateSetting) TextView txtRateSetting;
    @BindView(R.id.txtSaveModeSetting) TextView txtSaveModeSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting);
        ButterKnife.bind(this);

        text_action_bar_title.setText(R.string.text_setting);

        // The back button is the only view wired through the scaling touch helper; its events
        // reach onClick through OnCustomClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack,this);

        // The home action from the shared action bar is hidden on this screen.
        btnHome.setVisibility(View.GONE);

        String folderPath = AppConst.PATH_FILE_SAVE_PHOTO;
        pathSavePhoto.setText(folderPath);

        // The rate and share labels are format strings filled with the app name.
        String textRate = String.format(getString(R.string.text_setting_rate_app), getString(R.string.app_name));
        txtRateSetting.setText(textRate);

        String textShare = String.format(getString(R.string.text_setting_share_app), getString(R.string.app_name));
        txtShareSetting.setText(textShare);

        // The version shown is the literal passed here, not a value read from the package.
        String textCurrentVersion = String.format(getString(R.string.text_setting_current_version), "2.1");
        txtCurrentVersionSetting.setText(textCurrentVersion);

        // Each remaining row routes to onClick through this activity; a row missing from this list
        // would do nothing when tapped.
        btnSaveModeSetting.setOnClickListener(this);
        btnPrivacySetting.setOnClickListener(this);
        btnRateSetting.setOnClickListener(this);
        btnFeedbackSetting.setOnClickListener(this);
        btnShareSetting.setOnClickListener(this);
        btnFollowFacebookSetting.setOnClickListener(this);
        btnCheckUpdateSetting.setOnClickListener(this);

        // Sets the save-mode label before any user interaction.
        changeTextTypeSaveMode();
    }

    /**
     * Bridges the helper's touch callback into the shared click switch.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;

            // The dialog's show-again option is hidden here, and its save callback refreshes the
            // label from preferences.
            case R.id.btnSaveModeSetting:
                DialogChoosePhotoMode dialogChoosePhotoMode = new DialogChoosePhotoMode(this);
                dialogChoosePhotoMode.setCancelable(true);
                dialogChoosePhotoMode.setCanceledOnTouchOutside(true);

                dialogChoosePhotoMode.hideRadioCheckShowAgain();
                dialogChoosePhotoMode.setListener(new DialogChoosePhotoMode.OnSaveModeListener() {
                    @Override
                    public void onSave(DialogChoosePhotoMode.MODE mode) {
                        changeTextTypeSaveMode();
                    }
                });
                dialogChoosePhotoMode.show();
                break;

            case R.id.btnShareSetting:
                // The store link is built from the running package name, so it follows the
                // installed application id.
                String urlPlay = "https://play.google.com/store/apps/details?id=" + getPackageName();
                UtilLib.getInstance().showDialogShare(SettingActivity.this, urlPlay);
                break;

            case R.id.btnRateSetting:
            // Rate and check-update both open the same store detail page for this package.
            case R.id.btnCheckUpdateSetting:
                UtilLib.getInstance().showDetailApp(this, getPackageName());
                break;

            case R.id.btnPrivacySetting:
                ExtraUtils.openBrowser(this, "https://privacy.example/privacy-policy/");
                break;

            case R.id.btnFeedbackSetting:
                // Any failure while composing the mail is caught and printed, so a tap that fails
                // leaves the screen unchanged.
                try{
                    String recipients = "feedback@mail.example";
                    String subjects = "Feedback " + getPackageName();
                    String content = "";
                    String[] toAddresses = new String[] {recipients};

                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, toAddresses);
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subjects);
                    mailIntent.putExtra(Intent.EXTRA_TEXT, content);
                    mailIntent.setType("message/rfc822");
                    // Targets one mail app by package first; the line below falls back to the
                    // system chooser.
                    mailIntent.setPackage("com.google.android.gm");
                    // Without that mail app, any app that sends mail is asked.
                    if (mailIntent.resolveActivity(getPackageManager()) == null) mailIntent.setPackage(null);
                    startActivity(mailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnFollowFacebookSetting:
                // Tries the app link first; when no app handles it, ActivityNotFoundException is
                // thrown and the web address is opened instead.
                try {
                    Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                    startActivity(facebookAppIntent);
                } catch (ActivityNotFoundException ex) {
                    Intent facebookBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SamplePage/"));
                    startActivity(facebookBrowserIntent);
                }
                break;
        }
    }

    /**
     * Reads the stored flag and falls back to the app's default constant. true shows the HD label
     * and false the fast label.
     */
    private void changeTextTypeSaveMode() {
        boolean isSaveAsHDMode = SharePrefUtils.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", AppConst.DEFAULT_SAVE_PHOTO_FAST_MODE);
        String txtTypeSaveMode;

        if (isSaveAsHDMode) {
            L.e("SAVE", "Save HD Mode");
            txtTypeSaveMode = getString(R.string.text_setting_hd_mode);
        } else {
            L.e("SAVE", "Save Fast Mode");
            txtTypeSaveMode = getString(R.string.text_setting_fast_mode);
        }
        txtSaveModeSetting.setText(txtTypeSaveMode);
    }
}
