/*
 * Runs the saved-photos flow in Robolectric. PhotoGalleryActivity lists the files in the app's
 * save folder, and tapping one opens PhotoDetailActivity on that photo. The detail screen's
 * buttons start the editor, a share chooser or a set-as chooser, or delete the photo. The static
 * PhotoGalleryActivity.FILE_CHANGED flag is state shared by both screens: the test sets it to
 * force a reload on resume, and expects a delete to set it again. The folder's files are cleared
 * before and after each test, so every listing starts empty.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** My photos: the grid of saved photos and the detail pager with its actions. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {
    /** The app's own save folder, as relative as the app gives it. */
    private final File dir = new File(AppConst.PATH_FILE_SAVE_PHOTO);

    /**
     * Runs both before and after each test. Only plain files are removed, so subfolders and the
     * folder itself stay. A missing folder lists null and is skipped.
     */
    @Before
    @After
    public void clearSavedPhotos() {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) if (f.isFile()) f.delete();
    }

    private File photo(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        // Copies a real JPEG from the stubs data folder, then sets its modified time, so the test
        // fixes the order instead of the write order.
        Files.copy(Paths.get("stubs/server/data/App/Status/Love/StatusOnline/image_0.jpg"), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void myPhotosListsNewestFirstAndTheDetailEditsSharesSetsWallpaperAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reset first, because the static flag outlives earlier tests.
        PhotoGalleryActivity.FILE_CHANGED = false;
        ActivityController<PhotoGalleryActivity> gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        GridView grid = gallery.get().findViewById(R.id.grid_gallery_photo);
        View empty = gallery.get().findViewById(R.id.linear_root_photo_empty);
        // The folder has just been emptied, so the empty view must show. waitFor polls because the
        // listing may not be done when setup returns.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        dir.mkdirs();
        // Modified times of 1e9, 3e9 and 2e9 ms put b, c, a in newest-first order, whatever order
        // the files were created in.
        File old = photo(dir, "a.jpg", 1_000_000_000L);
        File newest = photo(dir, "b.jpeg", 3_000_000_000L);
        File middle = photo(dir, "c.png", 2_000_000_000L);
        // A non-image file that the grid must leave out: four files give three items.
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1});
        PhotoGalleryActivity.FILE_CHANGED = true;
        // Setting the flag and cycling pause and resume makes the gallery relist. The flag is
        // expected to be false afterwards.
        gallery.pause().resume();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertFalse(PhotoGalleryActivity.FILE_CHANGED);
        assertEquals(newest, grid.getAdapter().getItem(0));
        assertEquals(middle, grid.getAdapter().getItem(1));
        assertEquals(old, grid.getAdapter().getItem(2));

        // Position 1 is the middle photo. The detail intent carries its absolute path, and the
        // pager opens at that index.
        grid.performItemClick(null, 1, 0);
        Intent toDetail = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(middle.getAbsolutePath(), toDetail.getStringExtra(AppConst.BUNDLE_KEY_IMAGE_SELECTED));
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, toDetail).setup().get();
        ViewPager pager = detail.findViewById(R.id.pager_photo);
        assertEquals(1, pager.getCurrentItem()); // the tapped photo, not the first

        detail.findViewById(R.id.image_edit_photo).performClick();
        Intent toEditor = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(middle.getAbsolutePath(), toEditor.getStringExtra(AppConst.KEY_PATH_BACKGROUND));

        detail.findViewById(R.id.image_share_photo).performClick();
        // Share and set-as start choosers, and the real intent is carried inside EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.image_set_wallpaper).performClick();
        Intent setAs = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The set-as intent must carry a readable content link to the photo's bytes as its data.
        PhotoEditorActivityTest.assertLinksTo(middle.getPath(), setAs, null);

        detail.findViewById(R.id.image_delete_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the delete run. Afterwards the file is gone, the flag is set for the
        // gallery, and the pager is down to 2 pages.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(middle.exists());
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        assertEquals(2, pager.getAdapter().getCount());
        // On resume the gallery sees the flag and relists, now with 2 photos.
        gallery.pause().resume();
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void aSaveFolderThatCannotBeListedShowsTheEmptyView() throws Exception {
        // The save path is a static. The test swaps it for a plain file, which cannot be listed as
        // a folder, and restores it in finally so later tests see the real path.
        String savePath = AppConst.PATH_FILE_SAVE_PHOTO;
        File notAFolder = File.createTempFile("saved", ".jpg");
        AppConst.PATH_FILE_SAVE_PHOTO = notAFolder.getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            PhotoGalleryActivity gallery = Robolectric.setupActivity(PhotoGalleryActivity.class);
            View empty = gallery.findViewById(R.id.linear_root_photo_empty);
            // With nothing listable, the empty view shows, just as it does for an empty folder.
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
        } finally {
            AppConst.PATH_FILE_SAVE_PHOTO = savePath;
            notAFolder.delete();
        }
    }
}
