/*
 * Drives the settings screen under Robolectric. It checks the labels the screen shows, switches
 * the save mode through the photo-mode dialog, and clicks each row to see which intent that row
 * starts. Started intents are read in click order from the shadow activity's queue, so each
 * assertion consumes the intent started by the click just before it. Before the last two rows,
 * activity checking is turned on so that only intents with a registered handler are started.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogChoosePhotoMode;

import mylibsutil.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsInfoChangesSaveModeAndStartsEachIntent() {
        // setup() takes the activity through create, start and resume, so every label is filled
        // before the test reads it.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(AppConst.PATH_FILE_SAVE_PHOTO, text(activity, R.id.pathSavePhoto));
        assertEquals("Rate Text On Photo", text(activity, R.id.txtRateSetting));
        assertEquals("Share Text On Photo", text(activity, R.id.txtShareSetting));
        assertEquals("Current version: 2.1", text(activity, R.id.txtCurrentVersionSetting));
        // Before any choice is made the label reads Fast. Choosing HD below stores true under the
        // HD preference and changes this same label.
        assertEquals("Fast", text(activity, R.id.txtSaveModeSetting));

        // The save-mode row opens the dialog without its don't-ask-again box; HD is stored and shown.
        activity.findViewById(R.id.btnSaveModeSetting).performClick();
        // The cast fails if the click showed some other dialog, because getLatestDialog returns
        // whichever dialog was shown last.
        DialogChoosePhotoMode dialog = (DialogChoosePhotoMode) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.checkShowAgain).getVisibility());
        dialog.findViewById(R.id.btnHDMode).performClick();
        // Picking a mode closes the dialog as well as storing the choice.
        assertFalse(dialog.isShowing());
        assertTrue(SharePrefUtils.getBoolean(AppConst.SHARE_PREFS_SAVE_HD_PHOTO, false));
        assertEquals("HD quality", text(activity, R.id.txtSaveModeSetting));

        activity.findViewById(R.id.btnShareSetting).performClick();
        // The share row starts a chooser. The text is read from the intent that the chooser wraps
        // under EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConst.BASE_GOOGLE_PLAY + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.btnRateSetting).performClick();
        // The rate and check-update rows open the same store details page, so the same expected
        // data appears twice.
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnCheckUpdateSetting).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnPrivacySetting).performClick();
        assertEquals("https://privacy.example/privacy-policy/", shadow.getNextStartedActivity().getDataString());

        // From here only intents some app handles start: no Gmail, no Facebook app, a browser.
        Application app = RuntimeEnvironment.getApplication();
        // With checking on, an intent that resolves to no activity throws
        // ActivityNotFoundException instead of being queued. The feedback click must therefore
        // cope with that and start nothing.
        shadowOf(app).checkActivities(true);
        String page = "https://www.facebook.com/SamplePage/";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser entry is the only handler registered, and only for a view intent on this
        // exact page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);

        activity.findViewById(R.id.btnFeedbackSetting).performClick();
        // No handler is registered for the feedback intent, so nothing reaches the
        // started-activity queue.
        assertNull(shadow.getNextStartedActivity());
        activity.findViewById(R.id.btnFollowFacebookSetting).performClick();
        assertEquals(page, shadow.getNextStartedActivity().getDataString());
        // Idling the main looper runs any posted work, and the screen must still not be finishing
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads the shown text of a view. This throws ClassCastException if the id is not a TextView.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
