/*
 * Robolectric tests that drive PickGalleryActivity through its image sources: device albums, the
 * camera, and a store of categories served by ContentServer. They also cover late permission
 * grants, the store cache and back navigation. Each test registers a fresh MediaRows provider
 * under the MediaStore authority, grants storage and camera permissions, and marks the tutorial as
 * already shown. image() writes files under the temporary folder and inserts their rows through
 * the content resolver, so the activity's query finds them. Tests open the screen with start(),
 * act through tap() or clicks, and read the returned path or URL with result().
 */
package com.pelnedor;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.StoreImage;
import com.piclistphotofromgallery.R;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import mylibsutil.util.SharePrefUtils;

@RunWith(RobolectricTestRunner.class)
public class PickGalleryActivityTest {

    /** MediaStore's image table: keeps the rows a test inserts and answers queries from them. */
    public static class MediaRows extends ContentProvider {
        /**
         * Rows kept in insertion order. A row's position plus one is the id that insert hands
         * back.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids count from 1: the first insert returns the table URI with /1 appended, the
            // second with /2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Selection, its arguments and the sort order are ignored, so every stored row comes back
         * in insertion order. The newest-first album order checked later therefore cannot come
         * from this provider.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                // A column the row lacks comes out as null, because ContentValues.get returns null
                // for a missing key. image() stores only DATA and BUCKET_DISPLAY_NAME, so any
                // other requested column is null. The projection must be non-null, since both the
                // cursor and this loop use it.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report zero affected rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Gives each test a fresh root, under which image() creates one folder per album.
     */
    @Rule public TemporaryFolder sd = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws IOException {
        // Started once for the whole class, before any activity is built. storeUrl builds the
        // expected store addresses from the server.endpoint system property.
        ContentServer.start();
    }

    @Before
    public void setUp() {
        // A new MediaRows instance is registered for every test, so rows inserted by an earlier
        // test are not seen.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // Both permissions start granted. permissionsGrantedLaterResumeTheScanAndTheCamera denies
        // them again before building the activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With this flag true the tutorial is treated as already seen. Only
        // backClosesTutorialThenAlbumThenPicker sets it back to false to make the tutorial appear.
        SharePrefUtils.putBoolean(Constants.KEY_IS_SHOW_TUT_ON_PIC_IMG, true);
    }

    /** Glide and FileProvider keep the first test's app folders for the process; each test has its own. */
    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        // FileProvider holds its path roots in a private static map. Clearing it through
        // reflection makes the next test resolve the roots against its own app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void deviceAlbumsListNewestFirstAndReturnTheTappedFile() throws Exception {
        // The Old, New and Hidden folders are built so that only two albums and one photo may
        // appear. empty.jpg and note.txt exist on disk but get no MediaStore row, and .hidden.jpg
        // has a row but starts with a dot.
        File old = image("Old", "o.jpg");
        image("New", ".hidden.jpg");
        File picked = image("New", "n.png");
        new File(picked.getParentFile(), "empty.jpg").createNewFile();
        new File(picked.getParentFile(), "note.txt").createNewFile();
        // The Hidden folder is the newest (3,000,000 ms), but its only image is a dot-file. New
        // (2,000,000) must come first and Old (1,000,000) second.
        image("Hidden", ".h.jpg").getParentFile().setLastModified(3_000_000L);
        picked.getParentFile().setLastModified(2_000_000L);
        old.getParentFile().setLastModified(1_000_000L);
        PickGalleryActivity activity = start();

        GridView albums = activity.findViewById(R.id.gridViewAlbum);
        // The album scan completes later than setup, so the grid is polled until it has an adapter
        // and laid-out rows.
        waitFor(() -> albums.getAdapter() != null && albums.getChildCount() > 0);
        // Two albums, New then Old. Hidden is dropped even though its timestamp is highest.
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals(picked.getParent(), text(albums, 0, R.id.path_album));
        assertEquals(old.getParent(), text(albums, 1, R.id.path_album));

        // The click goes to the row's layoutItem, which opens the album's photo grid.
        albums.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        GridView photos = activity.findViewById(R.id.gridViewDetailAlbum);
        waitFor(() -> photos.getAdapter() != null && photos.getChildCount() > 0);
        // Only n.png counts. The dot-file is left out even though MediaRows returns its row.
        assertEquals(1, photos.getAdapter().getCount());
        // Tapping the only photo must finish the picker at once, with RESULT_OK and the file's
        // path.
        photos.getChildAt(0).findViewById(R.id.image_photo).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picked.getPath(), result(activity));
    }

    @Test
    public void cameraCapturesToTheTempFileAndReturnsItsPath() throws Exception {
        // The full-ad flag is set, yet the test still expects the activity to be finishing right
        // after the camera result arrives.
        PickGalleryActivity activity = start(new Intent(app, PickGalleryActivity.class)
                .putExtra(PickGalleryActivity.KEY_SHOW_FULL_AD_ON_RESULT, true));
        tap(activity.findViewById(R.id.btnPicCamera));

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI uses the app's FileProvider authority with the path temp/image.jpg.
        assertEquals("content://" + app.getPackageName() + ".fileprovider/temp/image.jpg", output.toString());
        // The test writes the empty file the camera would have produced. FileOutputStream does not
        // create folders, so files/Temp must already exist once the capture intent has gone out.
        File file = new File(app.getFilesDir(), "Temp/image.jpg");
        new FileOutputStream(file).close();

        // The reply carries no data intent, so the returned path must come from the activity's own
        // temp file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(file.getAbsolutePath(), result(activity));
    }

    @Test
    public void storeShowsServerCategoriesAndReturnsTheFullImageUrl() {
        PickGalleryActivity activity = start();
        ListView categories = activity.findViewById(R.id.lisCategory);
        GridView grid = activity.findViewById(R.id.gridDetail);
        // More than one category row is awaited because the test clicks row 1.
        waitFor(() -> categories.getChildCount() > 1 && grid.getChildCount() > 0);
        // The fetched category list must have been stored in preferences as the store cache.
        assertFalse(SharePrefUtils.getString(Constants.KEY_CACHE_DATA_STORE_IMAGE, "").isEmpty());

        StoreImage second = (StoreImage) categories.getAdapter().getItem(1);
        assertEquals(second.getNameEn(), text(categories, 1, R.id.txtTitle));
        // After the click the main looper is idled so the detail grid can load the chosen
        // category.
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid shows exactly totalImage cells for the chosen category.
        assertEquals(second.getTotalImage(), grid.getAdapter().getCount());

        // Cell index maps to file number. The third cell, index 2, must return
        // <endpoint>App/Status/<folderName>/Background/bg_2.jpg.
        tap(grid.getChildAt(2).findViewById(R.id.image));
        assertEquals(storeUrl(second, 2), result(activity));
    }

    @Test
    public void offlineStoreSaysNoNetworkWithoutCacheAndPicksOnlyCachedImages() throws Exception {
        // Offline, with nothing cached so far in this test, the store shows only the no-network
        // message.
        setNetwork(false);
        View message = start().findViewById(R.id.txtMessageNetworkNotConnection);
        assertEquals(View.VISIBLE, message.getVisibility());

        // An online run fetches the list and caches it for the offline run that follows.
        setNetwork(true);
        ListView categories = start().findViewById(R.id.lisCategory);
        waitFor(() -> categories.getChildCount() > 0);
        StoreImage first = (StoreImage) categories.getAdapter().getItem(0);

        // Offline again: the grid is now built from the cache, and the no-network message stays
        // hidden.
        setNetwork(false);
        PickGalleryActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridDetail);
        waitFor(() -> grid.getChildCount() > 1);
        assertEquals(View.GONE, activity.findViewById(R.id.txtMessageNetworkNotConnection).getVisibility());
        // bg_1 has not been downloaded yet, so the tap returns nothing and opens a dialog instead.
        tap(grid.getChildAt(1).findViewById(R.id.image));
        assertNull(shadowOf(activity).getResultIntent());
        assertNotNull(ShadowDialog.getLatestDialog());

        // Glide's submit().get() blocks and may not be called on the main thread, so the download
        // runs on its own thread. join waits at most 20 seconds for it.
        Thread download = new Thread(() -> {
            try {
                Glide.with(app).downloadOnly().load(storeUrl(first, 1)).submit().get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        download.start();
        download.join(20_000);
        // Once Glide's cache holds the first category's bg_1, the same tap returns that URL even
        // though the device is still offline.
        tap(grid.getChildAt(1).findViewById(R.id.image));
        assertEquals(storeUrl(first, 1), result(activity));
    }

    @Test
    public void permissionsGrantedLaterResumeTheScanAndTheCamera() throws Exception {
        // Both permissions are denied before the activity starts. The scan and the camera must
        // wait for the later grants.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        image("Album", "a.jpg");
        PickGalleryActivity activity = start();
        GridView albums = activity.findViewById(R.id.gridViewAlbum);
        // Without storage permission no album adapter is set at all.
        assertNull(albums.getAdapter());
        // The activity must have requested storage with request code 10001. Granting it and
        // replying starts the scan without reopening the screen.
        grantLater(activity, 10001, Manifest.permission.READ_EXTERNAL_STORAGE);
        waitFor(() -> albums.getChildCount() > 0);

        // The camera tap asks for the camera permission with code 101 first. Only after the grant
        // is the capture intent started.
        tap(activity.findViewById(R.id.btnPicCamera));
        grantLater(activity, 101, Manifest.permission.CAMERA);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void changedRemoteCounterRefreshesTheCacheBehindTheCachedList() {
        // A one-category cache with its stored counter at 0. The activity must notice the remote
        // counter differs and fetch again.
        SharePrefUtils.putString(Constants.KEY_CACHE_DATA_STORE_IMAGE,
                "{\"listStoreImage\":[{\"folderName\":\"Old\",\"totalImage\":1,\"nameEn\":\"Old\"}]}");
        SharePrefUtils.putInt(Constants.KEY_LAST_CACHE_STORE_IMAGE, 0);
        ListView categories = start().findViewById(R.id.lisCategory);
        // The stored counter becoming 1 marks the end of the refetch.
        waitFor(() -> SharePrefUtils.getInt(Constants.KEY_LAST_CACHE_STORE_IMAGE, 0) == 1);

        // The screen keeps the cached single category while the refetch rewrites only the stored
        // JSON, which must now contain the Love folder.
        assertEquals(1, categories.getAdapter().getCount());
        assertTrue(SharePrefUtils.getString(Constants.KEY_CACHE_DATA_STORE_IMAGE, "").contains("\"folderName\":\"Love\""));
    }

    @Test
    public void aCachedListWithNoCategoriesOrNoDataOpensAnEmptyStore() {
        // Both an empty category array and the JSON literal null must open with no rows rather
        // than crash.
        for (String cache : new String[]{"{\"listStoreImage\":[]}", "null"}) {
            SharePrefUtils.putString(Constants.KEY_CACHE_DATA_STORE_IMAGE, cache);
            // The counter is set to 1, the value the previous test saw stored after a refresh, so
            // the cached text is used as it stands.
            SharePrefUtils.putInt(Constants.KEY_LAST_CACHE_STORE_IMAGE, 1);
            ListView categories = start().findViewById(R.id.lisCategory);
            assertEquals(0, categories.getChildCount());
        }
    }

    @Test
    public void backClosesTutorialThenAlbumThenPicker() throws Exception {
        // The tutorial is marked unseen here, so this is the only test in which it appears.
        SharePrefUtils.putBoolean(Constants.KEY_IS_SHOW_TUT_ON_PIC_IMG, false);
        image("Album", "a.jpg");
        ActivityController<PickGalleryActivity> controller = Robolectric.buildActivity(PickGalleryActivity.class).setup();
        PickGalleryActivity activity = controller.get();
        // The main looper's clock is advanced 500 ms, so work posted with a delay up to then has
        // run before the tutorial is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View tutorial = activity.findViewById(R.id.root_bubble_talk);
        assertEquals(View.VISIBLE, tutorial.getVisibility());

        // The first back only hides the tutorial and records it as seen. The picker stays open.
        activity.onBackPressed();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertTrue(SharePrefUtils.getBoolean(Constants.KEY_IS_SHOW_TUT_ON_PIC_IMG, false));

        GridView albums = activity.findViewById(R.id.gridViewAlbum);
        waitFor(() -> albums.getChildCount() > 0);
        albums.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        View album = activity.findViewById(R.id.layoutDetailAlbum);
        assertEquals(View.VISIBLE, album.getVisibility());
        // The second back closes the open album and keeps the picker running.
        activity.onBackPressed();
        assertEquals(View.GONE, album.getVisibility());
        assertFalse(activity.isFinishing());

        // Recreating builds a new activity instance, on which a single back finishes the picker
        // with no result intent.
        activity = controller.recreate().get(); // a turn of the screen
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    private File image(String folder, String name) throws IOException {
        File dir = new File(sd.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few non-empty bytes, so the file has content; the test never decodes it.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folder);
        // The insert goes through the resolver to the MediaRows instance registered in setUp,
        // which is where the activity's query reads it.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /**
     * Completes a permission request that Robolectric recorded as a started activity for result.
     * The request code is checked first, then the permission is granted in the shadow, so later
     * permission checks agree with the reply.
     */
    private void grantLater(Activity activity, int requestCode, String permission) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        shadowOf(app).grantPermissions(permission);
        // The extras use the keys of the platform's permission reply. The activity therefore
        // receives the permission as granted in its result callback. Idling afterwards runs the
        // work that callback posts.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static PickGalleryActivity start() {
        return start(null);
    }

    private static PickGalleryActivity start(Intent intent) {
        // setup() runs the activity through create, start, resume and visible. Idling then runs
        // whatever that posted to the main thread. A null intent leaves the launch intent to
        // Robolectric.
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String storeUrl(StoreImage category, int index) {
        // For example, with an endpoint ending in a slash, a category with folderName F and index
        // 3 gives <endpoint>App/Status/F/Background/bg_3.jpg.
        return System.getProperty("server.endpoint") + "App/Status/" + category.getFolderName() + "/Background/bg_" + index + ".jpg";
    }

    private static String result(Activity activity) {
        // There is no result intent until the activity sets a result, so this is only called where
        // a result is expected.
        return shadowOf(activity).getResultIntent().getStringExtra(PickGalleryActivity.KEY_PATH_IMAGE_RESULT);
    }

    private static String text(ViewGroup list, int row, int id) {
        // row counts laid-out child views, not adapter positions. The two match only while the
        // list is scrolled to its top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A real down and up touch pair at (1,1), 50 ms apart, is sent instead of performClick.
        // Touch listeners run as well as click handling, and the main looper is idled after.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

}
