/*
 * Robolectric tests of FontsManagerActivity opened with the same extras the editor's font tab
 * uses. Packs install into Fonts/<md5 of the zip> and downloads land in Pack. open() builds that
 * intent with a given remote reload counter, waits for the list's adapter and lays out the
 * RecyclerView so its rows exist. md5() hashes the stub server's zip files, so tests can predict
 * install folders or prepare a cached list. Installs are detected by a zip that is gone and by
 * counting BAZOOKA_ACTION_RELOAD_FONTS broadcasts. The cache lives in the CACHE_JSON_FONT_DATA and
 * CACHE_RELOAD_FONT_DATA preferences.
 */
package com.privoza.libpackfonts;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.TextOnPhoto.FirebaseConstants;

import contentserver.ContentServer;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;
import mylibsutil.util.SharePrefUtils;

/** Font packs: the list from the server or the cache, download with MD5 check, unzip, reload. */
@RunWith(RobolectricTestRunner.class)
public class FontsManagerActivityTest {
    /**
     * A fresh root per test, holding the Fonts and Pack folders.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * fonts holds one folder per installed pack, named by that pack's zip MD5. zips receives
     * downloaded archives. Neither folder is created in setUp.
     */
    private File fonts, zips;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start(); // before the app starts: it reads server.endpoint
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Downloads and unzipping write to the temporary folders, so write-storage permission is
        // granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the ad keys that the home screen sets before the editor opens (BaseActivity.initAds)
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(new KeyAdMobParameter(), new KeyFacebookParameter()));
        fonts = new File(tmp.getRoot(), "Fonts");
        zips = new File(tmp.getRoot(), "Pack");
    }

    /** Opens the screen with the extras the editor's font tab puts, and the remote counter given. */
    private RecyclerView open(int reloadCounter) {
        HashMap<String, Object> defaults = FirebaseConstants.getDefaultValues();
        // This counter is compared with the stored CACHE_RELOAD_FONT_DATA. In
        // aChangedRemoteCounterReplacesTheCachedList, a value of 2 leads the activity to refetch
        // and then store 2.
        defaults.put(FirebaseConstants.ALL_REQUEST_RELOAD_FONTS, reloadCounter);
        Intent intent = new Intent(app, FontsManagerActivity.class)
                .putExtra("PATH_TO_SAVE_FONT", fonts.getPath())
                .putExtra("PATH_TO_SAVE_ZIP", zips.getPath())
                .putExtra("KEY_FIREBASE_RELOAD_DATA", FirebaseConstants.ALL_REQUEST_RELOAD_FONTS)
                .putExtra("FIREBASE_DEFAULT_ID", defaults);
        FontsManagerActivity activity = Robolectric.buildActivity(FontsManagerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_font_packs);
        // The adapter is attached after the list has loaded, so it is polled for.
        waitFor(() -> list.getAdapter() != null);
        // RecyclerView creates child views only during layout. Without this measure and a 720x2000
        // layout, getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list;
    }

    private static String md5(String zipName) throws Exception {
        // The path is relative to the working folder and reads the zip that the stub server
        // serves.
        byte[] zip = Files.readAllBytes(Paths.get("stubs/server/data/App/PhotoEditor/Fonts/ZIP", zipName + ".zip"));
        // The digest is read as a positive number, and %032x pads it to 32 hex digits. A digest
        // starting with byte 0x0a would otherwise print as 31 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
    }

    private static AlertDialog latestAlert() {
        // Other dialog types count as no alert, so callers get null rather than a failed cast.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static int reloadBroadcasts(Application app) {
        // Broadcasts are counted rather than just detected, because one install must send exactly
        // one reload.
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("BAZOOKA_ACTION_RELOAD_FONTS".equals(i.getAction())) n++;
        }
        return n;
    }

    @Test
    public void listShowsThePacksNotYetDownloadedWithTheirCovers() throws Exception {
        // A folder named by Pack_1's hash with one font file inside makes Pack_1 count as
        // installed. Only the second of the server's two packs should be listed.
        File installed = new File(fonts, md5("Pack_1"));
        assertTrue(installed.mkdirs());
        Files.write(new File(installed, "MonoOblique.ttf").toPath(), new byte[1]);

        RecyclerView list = open(1);

        assertEquals(1, list.getAdapter().getItemCount());
        ImageView cover = list.getChildAt(0).findViewById(R.id.image_cover_font_pack);
        // The cover image loads later than the row appears, so the test waits for the drawable.
        waitFor(() -> cover.getDrawable() != null);
    }

    @Test
    public void watchingTheVideoDownloadsUnzipsAndReloadsTheEditorFonts() throws Exception {
        RecyclerView list = open(1);
        // The server offers two packs and none is installed yet.
        assertEquals(2, list.getAdapter().getItemCount());
        String md5 = md5("Pack_1");

        list.getChildAt(0).findViewById(R.id.relative_root_watch_ad).performClick();
        File zip = new File(zips, "Pack_1.zip");
        // An install is complete once exactly one reload broadcast has gone out and the downloaded
        // zip has been deleted.
        waitFor(() -> reloadBroadcasts(app) == 1 && !zip.exists());

        // The zip unpacks into a folder named by its MD5. Its single file must load as a Typeface.
        File[] installed = new File(fonts, md5).listFiles();
        assertEquals(1, installed.length);
        assertNotNull(Typeface.createFromFile(installed[0]));
        AlertDialog done = latestAlert();
        assertTrue(done.isShowing());
        // Confirming the completion dialog refreshes the list, which drops the installed pack and
        // leaves one row.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aBadZipOrAMissingOneOffersARetryAndInstallsNothing() throws Exception {
        // the cached list, read while the remote counter is unchanged
        SharePrefUtils.putString("CACHE_JSON_FONT_DATA", "{\"fontPacks\":["
                + "{\"md5Code\":\"00000000000000000000000000000000\",\"totalFonts\":1,\"nameZip\":\"Pack_1\"},"
                + "{\"md5Code\":\"" + md5("Pack_2") + "\",\"totalFonts\":1,\"nameZip\":\"Gone\"}]}");
        // Row 0 pairs Pack_1 with the md5Code given in the cache. Row 1 pairs Pack_2's real hash
        // with the zip name Gone. Both downloads are expected to fail.
        RecyclerView list = open(1);
        assertEquals(2, list.getAdapter().getItemCount());

        for (int row = 0; row < 2; row++) {
            // The previous alert is remembered, so the wait below accepts only a new dialog.
            // Otherwise the first row's dialog would satisfy the second iteration.
            AlertDialog before = latestAlert();
            list.getChildAt(row).findViewById(R.id.relative_root_watch_ad).performClick();
            waitFor(() -> latestAlert() != null && latestAlert() != before && latestAlert().isShowing());
            AlertDialog retry = latestAlert();
            assertEquals(app.getString(R.string.message_download_error),
                    ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
            // The negative button dismisses the retry without downloading again.
            retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // After both failures nothing is installed under either hash, no reload was broadcast, and
        // the list still has both rows.
        assertFalse(new File(fonts, "00000000000000000000000000000000").exists());
        assertFalse(new File(fonts, md5("Pack_2")).exists());
        assertEquals(0, reloadBroadcasts(app));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aChangedRemoteCounterReplacesTheCachedList() throws Exception {
        SharePrefUtils.putString("CACHE_JSON_FONT_DATA", "{\"fontPacks\":[{\"md5Code\":\"x\",\"nameZip\":\"Old\"}]}");

        // With counter 2 the one-pack cache is ignored. The list shows the server's two packs,
        // counter 2 is saved, and the stored JSON now names Pack_2.
        assertEquals(2, open(2).getAdapter().getItemCount());
        assertEquals(2, SharePrefUtils.getInt("CACHE_RELOAD_FONT_DATA", 1));
        assertTrue(SharePrefUtils.getString("CACHE_JSON_FONT_DATA", "").contains("Pack_2"));
    }
}
