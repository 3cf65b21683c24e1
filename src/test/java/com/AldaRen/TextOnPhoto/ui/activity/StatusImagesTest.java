/*
 * Runs the online status-image flow end to end against a content server that is started once for
 * the class. The pick screen leads to the category pager, a grid tap leads to the share screen's
 * photo pager, and that screen's download and share buttons write files. Downloads go to the
 * static AppConst.PATH_FILE_SAVE_PHOTO. The tests point it into a temporary folder, and the @After
 * hook restores the value captured when the test instance was built. Further cases cover a storage
 * permission that is refused and later granted, screens rebuilt after a turn under a Persian
 * locale, and empty categories being left out of the pager.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static com.AldaRen.TextOnPhoto.ui.activity.StatusTextsTest.grid;
import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.ListStatus;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Status images: categories, grid, pager, save, share. */
@RunWith(RobolectricTestRunner.class)
public class StatusImagesTest {
    /**
     * TemporaryFolder gives each test a new empty directory, so the saved-file counts below start
     * at zero.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Captured when the test instance is built, before any test changes the static path, so
     * restoreSavePath can put the default back.
     */
    private final String savePath = AppConst.PATH_FILE_SAVE_PHOTO;

    @After
    public void restoreSavePath() {
        AppConst.PATH_FILE_SAVE_PHOTO = savePath;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /**
     * Sends a down event and then an up event at point (1,1) with zero times, so the view goes
     * through its touch handling instead of performClick. Both events land inside any view larger
     * than one pixel.
     */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void statusImagesFromThePickScreenOpenAPagerThatSavesOnceAndShares() throws Exception {
        PickTextStatusActivity pick = Robolectric.setupActivity(PickTextStatusActivity.class);
        View images = pick.findViewById(R.id.image_status_images);
        // The images entry becomes visible only after loading, so the click waits for that first.
        waitFor(() -> images.getVisibility() == View.VISIBLE);
        images.performClick();
        Intent toCategories = shadowOf(pick).getNextStartedActivity();
        assertEquals(StatusOnlineActivity.class.getName(), toCategories.getComponent().getClassName());

        StatusOnlineActivity online = Robolectric.buildActivity(StatusOnlineActivity.class, toCategories).setup().get();
        ViewPager pager = online.findViewById(R.id.pager);
        // The server's list yields two categories, and the second one is titled LIFE.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("LIFE", pager.getAdapter().getPageTitle(1));
        assertEquals(2, grid(online, 0).getAdapter().getCount());
        // Taps position 1, the second image, on the first category page. The view is null and the
        // id is 0 because neither is read here.
        grid(online, 0).performItemClick(null, 1, 0);
        // Moves the main-looper clock on by one second so that any delayed start of the share
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toShare = shadowOf(online).getNextStartedActivity();
        assertEquals(ShareStatusActivity.class.getName(), toShare.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must be set before the share screen is built, so that a download from that screen lands
        // in the temporary folder.
        AppConst.PATH_FILE_SAVE_PHOTO = folder.getRoot() + "/";
        ShareStatusActivity share = Robolectric.buildActivity(ShareStatusActivity.class, toShare).setup().get();
        ViewPager photos = share.findViewById(R.id.pager_status_photo);
        assertEquals(2, photos.getAdapter().getCount());
        // The photo pager opens on the tapped image, position 1, not on the first image.
        assertEquals(1, photos.getCurrentItem());
        ShareStatusActivity.ImageFragment page = (ShareStatusActivity.ImageFragment)
                ((FragmentStatePagerAdapter) photos.getAdapter()).getItem(1);
        // Download saves the page's loaded bitmap, so the tap waits until the bitmap exists.
        waitFor(() -> page.getBitmapSaved() != null);

        tap(share.findViewById(R.id.image_download));
        File[] saved = folder.getRoot().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("TamTrang_"));
        String message = share.getString(R.string.text_path_save_photo) + saved[0].getPath();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts proves that the second tap shows its own message. The single file
        // left afterwards shows the same image is not saved twice.
        ShadowToast.reset();
        tap(share.findViewById(R.id.image_download));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.getRoot().listFiles().length);

        tap(share.findViewById(R.id.image_share_photo));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing writes the current image to a temporary file first. That file must have content
        // for the send intent to carry anything.
        assertTrue(new File(AppConst.PATH_FOLDER_STATUS_ONLINE_TEMP, AppConst.PATH_PICTURE_TEMP_FILE).length() > 0);
    }

    @Test
    public void statusPagesComeBackAfterALatePermissionAndATurnOfTheScreenWithPersianDigits() throws Exception {
        // Under the fa locale the numbers in image paths must still come out as ASCII digits, as
        // the image_1 URL below shows. The finally block restores US so that later tests are not
        // affected.
        Locale.setDefault(new Locale("fa"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent toCategories = new Intent(app, StatusOnlineActivity.class).putExtra(AppConst.KEY_LIST_STATUS,
                    new ArrayList<>(Arrays.asList(new ListStatus("LOVE", "Love", 2))));
            ActivityController<StatusOnlineActivity> online = Robolectric.buildActivity(StatusOnlineActivity.class, toCategories).setup();
            // recreate() rebuilds the activity as a screen turn would, and the grid must come back
            // with the same items.
            online.recreate();
            GridView grid = grid(online.get(), 0);
            assertEquals(2, grid.getAdapter().getCount());
            // The base of the expected URL comes from the server.endpoint system property,
            // followed by the category folder Love.
            assertEquals(System.getProperty("server.endpoint") + "App/Status/Love/StatusOnline/image_1.jpg", grid.getAdapter().getItem(1));
            grid.performItemClick(null, 1, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent toShare = shadowOf(online.get()).getNextStartedActivity();

            // storage refused at the start, then granted when download asks again
            ActivityController<ShareStatusActivity> share = Robolectric.buildActivity(ShareStatusActivity.class, toShare).setup();
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Answers, with a denial, the storage request the share screen made during setup.
            share.get().onRequestPermissionsResult(shadowOf(share.get()).getLastRequestedPermission().requestCode,
                    storage, new int[]{PackageManager.PERMISSION_DENIED});
            // Download asks for storage again. The grant is put in place before that second
            // request is answered as granted.
            tap(share.get().findViewById(R.id.image_download));
            shadowOf(app).grantPermissions(storage);
            share.get().onRequestPermissionsResult(shadowOf(share.get()).getLastRequestedPermission().requestCode,
                    storage, new int[]{PackageManager.PERMISSION_GRANTED});
            // The pager still holds both pages after the late grant.
            assertEquals(2, ((ViewPager) share.get().findViewById(R.id.pager_status_photo)).getAdapter().getCount());

            share.recreate();
            // After the rebuild, both image pages must have reloaded their bitmaps before a
            // download can save one.
            waitFor(() -> share.get().getSupportFragmentManager().getFragments().stream()
                    .filter(page -> page instanceof ShareStatusActivity.ImageFragment)
                    .filter(page -> ((ShareStatusActivity.ImageFragment) page).getBitmapSaved() != null).count() == 2);
            AppConst.PATH_FILE_SAVE_PHOTO = folder.getRoot() + "/";
            tap(share.get().findViewById(R.id.image_download));
            // A single download after the rebuild writes exactly one file.
            assertEquals(1, folder.getRoot().listFiles().length);
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void categoriesWithoutImagesAreLeftOutEvenSideBySide() {
        // Three of the five categories have 0 as their last value, and two of those, c and d, are
        // next to each other. Only B and E are expected to get a page.
        ArrayList<ListStatus> cates = new ArrayList<>(Arrays.asList(new ListStatus("a", "A", 0),
                new ListStatus("b", "B", 3), new ListStatus("c", "C", 0), new ListStatus("d", "D", 0),
                new ListStatus("e", "E", 5)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusOnlineActivity.class)
                .putExtra(AppConst.KEY_LIST_STATUS, cates);
        ViewPager pager = Robolectric.buildActivity(StatusOnlineActivity.class, intent).setup().get().findViewById(R.id.pager);
        // Five categories come in and two pages result, still in their input order: B first, then
        // E.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("B", pager.getAdapter().getPageTitle(0));
        assertEquals("E", pager.getAdapter().getPageTitle(1));
    }
}
