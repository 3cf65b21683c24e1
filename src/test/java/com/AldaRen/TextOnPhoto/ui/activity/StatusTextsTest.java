/*
 * Tests the status-text screens: picking a text from categories loaded off the server, reading the
 * cache for the current locale or closing when there is neither cache nor network, searching
 * across categories, and writing your own text. Data comes either from the content server, started
 * once for the class, or from categories placed straight into GlobalApplication by putInMemory. A
 * tapped text is handed back through the application's getStatusTextClick, together with a
 * RESULT_OK result. Writing your own text passes through a text dialog and then a category dialog,
 * and ends with an editor intent carrying the text, folder and background total.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.AldaRen.TextOnPhoto.GlobalApplication;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.ContentOnline;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogCate;

import contentserver.ContentServer;
import mylibsutil.util.SharePrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Status texts: the category list, search, and writing your own text. */
@RunWith(RobolectricTestRunner.class)
public class StatusTextsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /**
     * Fragments are taken in the fragment manager's list order. The chosen fragment must already
     * have a view, or getView returns null and the lookup throws.
     */
    static GridView grid(FragmentActivity activity, int page) {
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.grid_status);
    }

    /**
     * Builds a category with one ContentOnline per given text, kept in argument order.
     */
    private static ListStatusText cate(String name, String folder, int totalBg, String... texts) {
        ListStatusText cate = new ListStatusText();
        cate.setName(name);
        cate.setFolder(folder);
        cate.setTotalBg(totalBg);
        ArrayList<ContentOnline> list = new ArrayList<>();
        for (String text : texts) {
            ContentOnline content = new ContentOnline();
            content.setTextStatus(text);
            list.add(content);
        }
        cate.setContentOnline(list);
        return cate;
    }

    /** Puts two categories (the second without backgrounds) and the "other" category in memory. */
    private static GlobalApplication putInMemory() {
        // The cast relies on Robolectric creating the app's own application class from the
        // manifest.
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        app.setListStatusText(new ArrayList<>(Arrays.asList(
                cate("Tình yêu", "Love", 2, "Yêu là đủ.", "Thương nhau về chung một nhà."),
                cate("Cuộc sống", "Empty", 0, "Sống chậm lại một chút.", "YÊU đời"))));
        // The other category's folder is Life. The write test below expects it to carry 3
        // backgrounds.
        CateOther other = new CateOther(3, 0);
        other.setName("Khác");
        other.setFolder("Life");
        app.setCateOther(other);
        return app;
    }

    @Test
    public void pickTextLoadsTheServerListOneTabPerCategoryAndReturnsTheTappedText() throws Exception {
        ActivityController<PickTextStatusActivity> controller = Robolectric.buildActivity(PickTextStatusActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager_list_status);
        // The adapter is set only once the server list has loaded, which happens asynchronously.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("LOVE", pager.getAdapter().getPageTitle(0));
        // The loaded list is also cached in the preferences under STATUS_DATA, which is the key
        // the cache test below reads.
        assertTrue(SharePrefUtils.getString("STATUS_DATA", "").contains("Every day is a gift."));

        // The recreated screen must rebuild its tabs from the data that was already loaded.
        PickTextStatusActivity activity = controller.recreate().get(); // a turn of the screen

        GridView grid = grid(activity, 0);
        // The first tab holds three texts. Tapping position 1 returns its text, sets RESULT_OK and
        // closes the screen.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("You are my sunshine.", ((GlobalApplication) activity.getApplication()).getStatusTextClick());
    }

    @Test
    public void pickTextReadsTheCacheOfTheLocaleAndClosesWithNeitherCacheNorNetwork() throws Exception {
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            // Both caches are filled, so the page title shows which one was read: VI means the
            // vi-suffixed key won for a vi locale. The lower-case name comes out upper-cased as
            // the title.
            SharePrefUtils.putString("STATUS_DATA", "{\"listStatusText\":[{\"name\":\"en\",\"contentOnline\":[]}],\"cateOther\":{}}");
            SharePrefUtils.putString("STATUS_DATA_VI", "{\"listStatusText\":[{\"name\":\"vi\",\"contentOnline\":[]}],\"cateOther\":{}}");
            ViewPager pager = Robolectric.setupActivity(PickTextStatusActivity.class).findViewById(R.id.pager_list_status);
            assertEquals("VI", pager.getAdapter().getPageTitle(0));
        } finally {
            Locale.setDefault(Locale.US);
        }
        ((GlobalApplication) RuntimeEnvironment.getApplication()).clearListStatusData();
        SharePrefUtils.putString("STATUS_DATA", "");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        PickTextStatusActivity activity = Robolectric.setupActivity(PickTextStatusActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_not_connect_network_retry), ShadowToast.getTextOfLatestToast());
    }

    /** Filters as Android does (on a worker thread, results on the main thread), not at once on the caller. */
    @Implements(Filter.class)
    public static class AndroidFilter {
    }

    @Test
    @Config(shadows = AndroidFilter.class)
    public void searchFindsTextsOfEveryCategoryIgnoringCaseAndAccentsAndReturnsTheTappedText() throws Exception {
        GlobalApplication app = putInMemory();
        SearchStatusActivity activity = Robolectric.setupActivity(SearchStatusActivity.class);
        ListView list = activity.findViewById(R.id.list_view_status);
        // Four texts are listed, two from each in-memory category, and the other category adds
        // none.
        assertEquals(4, list.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.edt_search_status)).setText("Yeu");
        // "Yeu" matches "Yêu là đủ." and "YÊU đời" but not the rest, so the match ignores both
        // case and accents. The wait is needed because the shadow filters off the calling thread.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("YÊU đời", ((ContentOnline) list.getAdapter().getItem(1)).getTextStatus());
        ((EditText) activity.findViewById(R.id.edt_search_status)).setText("");
        // An empty query brings back all four texts.
        waitFor(() -> list.getAdapter().getCount() == 4);

        // Position 2 is the third text, which is the first text of the second category.
        list.performItemClick(null, 2, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Sống chậm lại một chút.", app.getStatusTextClick());
    }

    @Test
    public void writeYourOwnChecksTheTextThenOpensTheEditorWithTheCategoryPicked() throws Exception {
        putInMemory();
        PickTextStatusActivity activity = Robolectric.setupActivity(PickTextStatusActivity.class);
        // Categories in order, "other" last: Love (2 backgrounds), Empty (none: the other's folder), Khác.
        String[] folders = {"Love", "Life", "Life"};
        int[] totals = {2, 3, 3};
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // lets the debounced button take the next click
            activity.findViewById(R.id.image_write_status).performClick();
            Dialog write = ShadowDialog.getLatestDialog();
            EditText text = write.findViewById(R.id.ed_status);
            // Only the first pass checks validation. Blank spaces give the empty message and "a "
            // gives the minimum-length message. The dialog stays open, so the same box then takes
            // "Hello".
            if (i == 0) {
                text.setText("  ");
                write.findViewById(R.id.btn_dialog_ok).performClick();
                assertEquals(activity.getString(R.string.msg_status_empty), ShadowToast.getTextOfLatestToast());
                text.setText("a ");
                write.findViewById(R.id.btn_dialog_ok).performClick();
                assertEquals(activity.getString(R.string.msg_min_status_text), ShadowToast.getTextOfLatestToast());
            }
            text.setText("Hello");
            write.findViewById(R.id.btn_dialog_ok).performClick();
            Dialog cate = ShadowDialog.getLatestDialog();
            assertTrue(cate instanceof DialogCate);
            // The category dialog's list is the first child of its content view, and its three
            // rows are the two categories plus the other category.
            ListView list = (ListView) ((ViewGroup) cate.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(3, list.getAdapter().getCount());
            // Clicking the row view for position i picks that category. The loop index therefore
            // also selects the expected folder and total.
            list.getAdapter().getView(i, null, list).performClick();
            assertTrue(!cate.isShowing());
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals("Hello", editor.getStringExtra("STATUS_TEXT"));
            assertEquals(folders[i], editor.getStringExtra("STATUS_FOLDER"));
            assertEquals(totals[i], editor.getIntExtra("STATUS_TOTAL_BG", -1));
        }
    }
}
