/*
 * Robolectric tests of FilterEffectsActivity: choosing an effect, adjusting its strength,
 * unlocking locked effects and applying the result. setUp sets the ad keys and writes a 40x30 JPEG
 * into the temporary folder. open() starts the activity with that photo's path and waits until the
 * effect list has one row per name from GPUImageFilterTools.initFilterType(). effect() finds a row
 * by its title. Applying writes under AppConstEffects.PATH_FILE_SAVE_PHOTO, and tearDown removes
 * that folder's top level unless it existed before the test.
 */
package com.renrenix;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;
import mylibsutil.util.SharePrefUtils;

/** Filter effects: the list, adjusting, unlocking with the rewarded video, applying. */
@RunWith(RobolectricTestRunner.class)
public class FilterEffectsActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;
    /**
     * This is evaluated when each test instance is created, before any activity saves there. A
     * folder that was already present is therefore never deleted.
     */
    private final boolean savedBefore = new File(AppConstEffects.PATH_FILE_SAVE_PHOTO).exists();

    @Before
    public void setUp() throws Exception {
        // the ad keys that the home screen sets before the editor opens (BaseActivity.initAds)
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(new KeyAdMobParameter(), new KeyFacebookParameter()));
        photo = tmp.newFile("photo.jpg");
        // The 40x30 size lets applySavesTheImageAndReturnsItsPath check that the saved width is
        // still 40.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @After
    public void tearDown() {
        // the save folder is a path relative to the working folder (on a phone, to "/")
        if (!savedBefore) delete(new File(AppConstEffects.PATH_FILE_SAVE_PHOTO.split("/")[0]));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children are deleted first, because File.delete fails on a folder that still has
        // entries. listFiles returns null for a plain file, which ends the recursion.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** Opens the screen as the editor does (startEffectActivityForResult) and waits for its list. */
    private ActivityController<FilterEffectsActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterEffectsActivity.class)
                .putExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH, photo.getPath());
        ActivityController<FilterEffectsActivity> controller = Robolectric.buildActivity(FilterEffectsActivity.class, intent).setup();
        LinearLayout list = controller.get().findViewById(R.id.listEffect);
        // The list is filled after setup, so the test waits until there is exactly one row per
        // filter name.
        waitFor(() -> list.getChildCount() == GPUImageFilterTools.initFilterType().names.size());
        return controller;
    }

    private static LayoutEffects effect(Activity activity, String name) {
        LinearLayout list = activity.findViewById(R.id.listEffect);
        for (int i = 0; i < list.getChildCount(); i++) {
            LayoutEffects effect = (LayoutEffects) list.getChildAt(i);
            // Rows are matched on their visible title, and the first match is returned.
            if (name.equals(((TextView) effect.findViewById(R.id.txtTitleEffect)).getText().toString())) return effect;
        }
        // A missing title fails the test with the name that was looked for.
        throw new AssertionError(name);
    }

    @Test
    public void tapSelectsAnEffectShowsItsAdjusterAndOriginalResets() {
        Activity activity = open().get();
        View bar = activity.findViewById(R.id.layoutSeekBar);
        SeekBar seekBar = activity.findViewById(R.id.seekBarAdjusterEffect);
        TextView percent = activity.findViewById(R.id.txtPercentageAdjuster);
        // The adjuster bar stays invisible until an adjustable effect is chosen.
        assertEquals(View.INVISIBLE, bar.getVisibility());

        effect(activity, "Contrast").performClick();
        assertTrue(effect(activity, "Contrast").isSelected());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Contrast opens its adjuster at 50%, and the label then follows the progress value, so 80
        // reads 80%.
        assertEquals("50%", percent.getText().toString());
        seekBar.setProgress(80);
        assertEquals("80%", percent.getText().toString());

        // Choosing Grayscale deselects Contrast and hides the bar, since Grayscale shows no
        // adjuster.
        effect(activity, "Grayscale").performClick();
        assertFalse(effect(activity, "Contrast").isSelected());
        assertTrue(effect(activity, "Grayscale").isSelected());
        assertEquals(View.INVISIBLE, bar.getVisibility());

        effect(activity, "Sepia").performClick();
        // Original clears the selection, resets the progress to 0 and hides the bar.
        activity.findViewById(R.id.relative_original).performClick();
        assertFalse(effect(activity, "Sepia").isSelected());
        assertEquals(0, seekBar.getProgress());
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void aLockedEffectUnlocksWithTheVideoAndStaysUnlocked() {
        // saved by an older version that had one filter, which the user had locked
        SharePrefUtils.putString(AppConstEffects.SHARE_PREFS_EFFECTS_LOCK, "{\"locks\":[\"LOCKED\"],\"names\":[\"Contrast\"]}");
        ActivityController<FilterEffectsActivity> first = open();
        // The stored lock for Contrast is honoured even though the list saved with it held only
        // that one filter.
        assertEquals(View.VISIBLE, effect(first.get(), "Contrast").findViewById(R.id.txtLockEffect).getVisibility());
        LayoutEffects blur = effect(first.get(), "Blur");
        View lock = blur.findViewById(R.id.txtLockEffect);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Clicking the locked Blur row hides its lock.
        blur.performClick();
        assertEquals(View.GONE, lock.getVisibility());
        // The first instance is torn down so the second open must read the lock state back from
        // storage.
        first.pause().stop().destroy();

        Activity again = open().get();
        blur = effect(again, "Blur");
        assertEquals(View.GONE, blur.findViewById(R.id.txtLockEffect).getVisibility());
        // Only the clicked effect was unlocked. Pixel keeps its lock.
        assertEquals(View.VISIBLE, effect(again, "Pixel").findViewById(R.id.txtLockEffect).getVisibility());
        // Once unlocked, Blur is selected by a click like any other effect.
        blur.performClick();
        assertTrue(blur.isSelected());
    }

    @Test
    public void applySavesTheImageAndReturnsItsPath() {
        // Storage is granted, so applying saves straight away without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilterEffectsActivity activity = open().get();
        effect(activity, "Sepia").performClick();

        activity.findViewById(R.id.effectApply).performClick();
        // Saving finishes later than the click, so the test waits until the activity is finishing.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // The saved image keeps the source photo's width of 40.
        assertEquals(40, saved.getWidth());
    }

    @Test
    public void applyWithoutStorageLeadsToSettingsAndReturnsNothing() {
        // No storage permission was granted, so applying must first request
        // WRITE_EXTERNAL_STORAGE.
        FilterEffectsActivity activity = open().get();
        activity.findViewById(R.id.effectApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The permission callback is called directly with code 101 and a denial, standing for the
        // user refusing. The activity must then show the dialog that points to settings.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_permission_denied_remember),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the denial the screen stays open and sets no result.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
