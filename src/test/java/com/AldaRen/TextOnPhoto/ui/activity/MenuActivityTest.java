/*
 * Checks MenuActivity's buttons and lifecycle in Robolectric. start() grants any given permissions
 * and builds the activity. tap() sends a real down/up touch pair after waiting past the buttons'
 * shared debounce. settle() steps the drawer animation by hand, because Robolectric draws no
 * frames to drive it. Each test reads the intents the shadow activity recorded, oldest first, to
 * see which screen, store page or settings page a button opened. Results from child screens and
 * permission prompts are fed back by hand through receiveResult and onRequestPermissionsResult.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.KeyAds;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.RequestCode;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.pelnedor.activity.PickGalleryActivity;
import com.privoza.networklibs.NetworkConfig;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's jobs, each from MenuActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Grants are made before the activity is built, so its start-up checks already see them.
     * Called with no arguments, it grants nothing.
     */
    private MenuActivity start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Because of this clear, the first getNextStartedActivity in a test returns what that
        // test's own tap started.
        shadowOf(activity).clearNextStartedActivities(); // the start's own permission request
        return activity;
    }

    /** Lets the drawer's slide run to its end: Robolectric draws no frames, which would drive it. */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 20 ms give the slide 800 ms of clock. computeScroll after each step advances
        // the drawer's scroller to match.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** A tap as the touch helpers see it, a second after the last one (the buttons share a debounce). */
    private static void tap(View view) {
        // Advancing the clock 1100 ms places each tap more than a second after the one before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Touch events are used instead of performClick, so listeners that react to touches also
        // see the tap. The point (1,1) lies inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSetsUpLibrariesAsksForStorageAndMakesTheHiddenFolders() {
        // The hidden entries are removed first, which shows that start() creates them again.
        new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).delete();
        new File(AppConst.HIDE_FOLDER_SHARE).delete();
        MenuActivity activity = start();

        // The ad app id constant must match the string resource.
        assertEquals(activity.getString(R.string.admob_ad_app_id), KeyAds.ID_ADMOB);
        // The network library's endpoint must equal the server.endpoint system property.
        assertEquals(System.getProperty("server.endpoint"), NetworkConfig.SERVER_ENDPOINT);
        // The last permission request must include every permission in the app's list. It may also
        // ask for more.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(AppConst.LIST_PERMISSION_REQUEST));
        // Both hidden entries are expected as plain files, not folders.
        assertTrue(new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).isFile());
        assertTrue(new File(AppConst.HIDE_FOLDER_SHARE).isFile());
        assertEquals("com.AldaRen.TextOnPhoto.fileprovider", AppConst.CAPTURE_IMAGE_FILE_PROVIDER);
    }

    @Test
    public void textOnPhotoOpensThePickerAndItsResultTheEditor() {
        MenuActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        tap(activity.findViewById(R.id.btnTextOnPhoto));
        // The picker must be started for a result with the image-pick request code, so its answer
        // comes back to the menu.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(PickGalleryActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(RequestCode.PICK_IMAGE, picker.requestCode);

        // Feeding back an image path under the picker's result key must start the editor with that
        // path as its background.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", "/photos/a.jpg"));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/photos/a.jpg", editor.getStringExtra(AppConst.KEY_PATH_BACKGROUND));
    }

    @Test
    public void myPhotosOpensTheGalleryWhenStorageMayBeRead() {
        // With read access already granted, the tap opens the gallery directly.
        MenuActivity activity = start(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.btnGalleryMenu));
        assertEquals(PhotoGalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPhotosRefusedAsksForStorageThenOffersTheSettings() {
        MenuActivity activity = start();
        tap(activity.findViewById(R.id.btnGalleryMenu));
        // Without the grant, the tap asks for permission under the my-photos request code and
        // opens nothing yet.
        assertEquals(MenuActivity.REQUEST_CODE_NEXT_MY_PHOTO, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The denial is delivered by hand. It brings up a dialog whose positive button opens this
        // app's page in the system settings.
        activity.onRequestPermissionsResult(MenuActivity.REQUEST_CODE_NEXT_MY_PHOTO,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog remember = (AlertDialog) ShadowDialog.getLatestDialog();
        remember.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsAndTutorialOpenTheirScreens() {
        MenuActivity activity = start();
        tap(activity.findViewById(R.id.image_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.image_tutorial));
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(tutorial.getBooleanExtra(AppConst.BUNDLE_KEY_TUTORIAL_DIALOG, false));
    }

    @Test
    public void moreAppsThePromotedAppAndTheDrawer() {
        MenuActivity activity = start();
        tap(activity.findViewById(R.id.btnMoreAppMenu));
        // More apps opens a store search for the publisher, and the promoted-app button opens a
        // store details page.
        assertEquals("market://search?q=pub:" + AppConst.NAME_STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity.findViewById(R.id.btnPhotoEditorMenu));
        assertEquals("market://details?id=com.AldaRen.CatFace.PhotoEditor", shadowOf(activity).getNextStartedActivity().getDataString());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The ads button slides the drawer open. settle() runs the slide so that isDrawerOpen
        // reflects it.
        tap(activity.findViewById(R.id.btnAds));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Home inside the drawer opens the same publisher search as More apps. Back inside the
        // drawer closes it.
        tap(activity.findViewById(R.id.btnHome));
        assertEquals("market://search?q=pub:" + AppConst.NAME_STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity.findViewById(R.id.btnBack));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        MenuActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // toggleSlideMenu opens the drawer directly, without a tap.
        activity.toggleSlideMenu();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back only closes it and the activity keeps running.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // A second back shows the exit dialog as a DialogFragment tagged with its class's
        // canonical name. Idling runs the fragment transaction so the lookup finds it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MoreAppSuggestDialog.class.getCanonicalName())).getDialog();
        ((android.app.AlertDialog) exit).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the dialog and keeps the menu open.
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // A fresh back shows the dialog again, and this time the positive button finishes the
        // activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        exit = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MoreAppSuggestDialog.class.getCanonicalName())).getDialog();
        ((android.app.AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
