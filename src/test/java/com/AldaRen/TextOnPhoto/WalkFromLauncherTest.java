/*
 * Drives the app's screens under Robolectric as a user would, starting at MenuActivity. Each step
 * clicks or taps a view; next or forResult then takes the intent the current screen started, and
 * build creates the following activity from it. back waits for a screen to finish and delivers its
 * result to the caller's onActivityResult. Static state is restored after each test: the save path
 * is put back and font packs that appeared are deleted. waitFor runs the looper without moving its
 * clock, while tap and idle move it forward.
 */
package com.AldaRen.TextOnPhoto;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.AldaRen.TextOnPhoto.ui.activity.MenuActivity;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.activity.PickTextStatusActivity;
import com.AldaRen.TextOnPhoto.ui.activity.ShareStatusActivity;
import com.AldaRen.TextOnPhoto.ui.components.edittext.InputText;
import com.pelnedor.PickGalleryActivityTest;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Every job walked once from the launcher, each screen opened with the intent the one before it started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkFromLauncherTest {
    /**
     * JUnit creates and deletes this folder around each test, so photos written by image and the
     * redirected save folder do not outlive the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Read when JUnit creates the test instance, once per test method, so tearDown deletes only
     * the packs added during that test.
     */
    private final List<String> fontsBefore = fonts();
    private final String savePath = AppConst.PATH_FILE_SAVE_PHOTO;

    @Before
    public void setUp() {
        // Routes MediaStore queries, and the inserts made by image, to the MediaRows provider, so
        // the pickers and the gallery see the rows a test adds.
        Robolectric.setupContentProvider(PickGalleryActivityTest.MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        AppConst.PATH_FILE_SAVE_PHOTO = savePath;
        // Each pack folder not present before the test is emptied first and then removed, since
        // File.delete does not remove a non-empty directory.
        for (File pack : new File(AppConst.FOLDER_SAVE_FONT_EXTRACT).listFiles()) {
            if (fontsBefore.contains(pack.getName())) continue;
            for (File font : pack.listFiles()) font.delete();
            pack.delete();
        }
    }

    @Test
    public void homePickerStoreImageEditorTextSaveSavedPhoto() {
        // With no device file the picker's first store image is used, and its path must start with
        // the content server address held in the server.endpoint property.
        PhotoEditorActivity editor = editorFromHome(null);
        assertTrue(editor.getIntent().getStringExtra(AppConst.KEY_PATH_BACKGROUND).startsWith(System.getProperty("server.endpoint")));
        editor.findViewById(R.id.btnTextEditor).performClick();
        idle();
        if (editor.findViewById(R.id.layoutTutInputText).getVisibility() == View.VISIBLE) editor.findViewById(R.id.btnCloseTutInputText).performClick();
        ((EditText) editor.findViewById(R.id.editInputText)).setText("Walk");
        editor.findViewById(R.id.btnDoneInputText).performClick();
        idle();
        assertEquals("Walk", ((TextSticker) last(editor)).getText().toString());
        editor.findViewById(R.id.btnSaveEditor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHDMode).performClick();
        Activity saved = next(editor);
        assertTrue(new File(saved.getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH)).length() > 0);
        assertNotNull(((ImageView) saved.findViewById(R.id.image_photo_saved)).getDrawable());
    }

    @Test
    public void homeMyPhotosDetailEditOpensTheEditor() throws Exception {
        // Points the save folder at a fresh temporary folder holding only a.jpg, so the gallery
        // grid is expected to show exactly one item; tearDown restores the path.
        AppConst.PATH_FILE_SAVE_PHOTO = tmp.newFolder("TextOnPhoto").getPath() + "/";
        File photo = image(new File(AppConst.PATH_FILE_SAVE_PHOTO), "a.jpg");
        MenuActivity home = home();
        tap(home.findViewById(R.id.btnGalleryMenu));
        Activity gallery = next(home);
        GridView grid = gallery.findViewById(R.id.grid_gallery_photo);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Activity detail = next(gallery);
        detail.findViewById(R.id.image_edit_photo).performClick(); // the detail pager's edit
        PhotoEditorActivity editor = next(detail);
        waitFor(() -> photo(editor) != null);
        assertEquals(photo.getAbsolutePath(), editor.getIntent().getStringExtra(AppConst.KEY_PATH_BACKGROUND));
    }

    @Test
    public void editorStatusTextsFontsFiltersStickers() throws Exception {
        PhotoEditorActivity editor = editorFromHome(image(tmp.getRoot(), "d.jpg"));
        // status texts: the tapped text comes back into the input
        IntentForResult toTexts = statusTexts(editor);
        PickTextStatusActivity texts = build(toTexts.intent);
        ViewPager pages = texts.findViewById(R.id.pager_list_status);
        waitFor(() -> pages.getAdapter() != null);
        // grid reads the grid of the screen's first fragment; position 1 is tapped, and the text
        // that comes back must equal GlobalApplication.getStatusTextClick.
        grid(texts).performItemClick(null, 1, 0);
        back(editor, toTexts, texts);
        assertEquals(((GlobalApplication) editor.getApplication()).getStatusTextClick(),
                ((EditText) editor.findViewById(R.id.editInputText)).getText().toString());
        editor.findViewById(R.id.btnDoneInputText).performClick();
        idle();
        // fonts: a pack downloaded on the font screen joins the editor's font list
        tap(editor.findViewById(R.id.ed_btnFont));
        ListView fonts = editor.findViewById(R.id.list_tab_font);
        // The list counts as ready once its single footer is attached; the last adapter position
        // is that footer, whose view opens the font pack screen.
        waitFor(() -> fonts.getAdapter() != null && fonts.getFooterViewsCount() == 1);
        int count = fonts.getAdapter().getCount();
        fonts.getAdapter().getView(count - 1, null, fonts).performClick();
        RecyclerView list = next(editor).findViewById(R.id.list_font_packs);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt(0) would return null; 720 by 2000 pixels leaves room for the
        // first pack.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.getChildAt(0).findViewById(R.id.relative_root_watch_ad).performClick();
        waitFor(() -> fonts.getAdapter().getCount() == count + 1);
        // filters: the filtered photo is loaded back
        editor.findViewById(R.id.btnEditPhotoEditor).performClick();
        editor.findViewById(R.id.btnFilterPhoto).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        IntentForResult toFilter = forResult(editor, RequestCode.SAVE_EFFECT);
        Activity filter = build(toFilter.intent);
        LinearLayout effects = filter.findViewById(R.id.listEffect);
        waitFor(() -> effects.getChildCount() > 1);
        effects.getChildAt(1).performClick();
        // Taken before Apply, because the later check compares references with !=, so it passes
        // once the editor shows any new Bitmap object.
        Bitmap before = photo(editor);
        filter.findViewById(R.id.effectApply).performClick();
        back(editor, toFilter, filter);
        waitFor(() -> photo(editor) != before);
        // stickers: the chosen image becomes a sticker
        editor.findViewById(R.id.btnStickerEditor).performClick();
        IntentForResult toStickers = forResult(editor, RequestCode.STICKER_SCREEN);
        Activity stickers = build(toStickers.intent);
        GridView grid = stickers.findViewById(R.id.libsticker_grid);
        waitFor(() -> grid.getAdapter() != null);
        // After back, exactly one sticker must be added, and the newest one, read by last, must be
        // a DrawableSticker rather than the earlier text sticker.
        grid.performItemClick(null, 0, 0);
        int stickersBefore = editor.getStickerView().getStickerCount();
        back(editor, toStickers, stickers);
        assertEquals(stickersBefore + 1, editor.getStickerView().getStickerCount());
        assertTrue(last(editor) instanceof DrawableSticker);
    }

    @Test
    public void statusScreensOpenTheEditorAndTheStatusImages() throws Exception {
        PhotoEditorActivity editor = editorFromHome(image(tmp.getRoot(), "d.jpg"));
        PickTextStatusActivity texts = build(statusTexts(editor).intent);
        View images = texts.findViewById(R.id.image_status_images);
        waitFor(() -> images.getVisibility() == View.VISIBLE);
        // write your own, pick a category: the editor opens on its folder with the text
        texts.findViewById(R.id.image_write_status).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.ed_status)).setText("Own status");
        write.findViewById(R.id.btn_dialog_ok).performClick();
        // The category chooser is the latest dialog, with a ListView as the first child of its
        // content view; the row view for position 0 is clicked to choose it.
        ListView cates = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        cates.getAdapter().getView(0, null, cates).performClick();
        PhotoEditorActivity status = next(texts);
        // The new editor must show a photo and exactly one sticker, the typed status; its
        // background list must hold as many items as the STATUS_TOTAL_BG extra, read as 0 when
        // missing.
        waitFor(() -> photo(status) != null && status.getStickerView().getStickerCount() == 1);
        assertEquals("Own status", ((TextSticker) last(status)).getText().toString());
        assertEquals(status.getIntent().getIntExtra("STATUS_TOTAL_BG", 0),
                ((RecyclerView) status.findViewById(R.id.list_background_status)).getAdapter().getItemCount());
        // status images: categories, then the pager of the tapped image
        idle();
        images.performClick();
        Activity online = next(texts);
        GridView grid = grid(online);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        grid.performItemClick(null, 1, 0);
        // Moves the main looper clock a second forward, which waitFor never does, so work the tap
        // scheduled for later runs before next looks for the share screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShareStatusActivity share = next(online);
        assertEquals(1, ((ViewPager) share.findViewById(R.id.pager_status_photo)).getCurrentItem());
    }

    private MenuActivity home() {
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Cleared so that the next started activity after a test's tap is the screen that the tap
        // opened.
        shadowOf(home).clearNextStartedActivities(); // its permission request
        return home;
    }

    /** Home → picker (a device file when given, else the first store image) → editor. */
    private PhotoEditorActivity editorFromHome(File deviceFile) {
        MenuActivity home = home();
        tap(home.findViewById(R.id.btnTextOnPhoto));
        IntentForResult toPicker = forResult(home, RequestCode.PICK_IMAGE);
        Activity picker = build(toPicker.intent);
        // A store image is tapped in the first cell of gridDetail; a device file is reached
        // through the first album in gridViewAlbum and then the first photo in
        // gridViewDetailAlbum.
        GridView grid = picker.findViewById(deviceFile == null ? R.id.gridDetail : R.id.gridViewAlbum);
        waitFor(() -> grid.getChildCount() > 0);
        if (deviceFile == null) {
            tap(grid.getChildAt(0).findViewById(R.id.image));
        } else {
            grid.getChildAt(0).findViewById(R.id.layoutItem).performClick();
            GridView photos = picker.findViewById(R.id.gridViewDetailAlbum);
            waitFor(() -> photos.getChildCount() > 0);
            photos.getChildAt(0).findViewById(R.id.image_photo).performClick();
        }
        // back hands the picker's result to home, which starts the editor that next builds; the
        // editor is returned only once its main image shows a bitmap.
        back(home, toPicker, picker);
        PhotoEditorActivity editor = next(home);
        waitFor(() -> photo(editor) != null);
        return editor;
    }

    private static IntentForResult statusTexts(PhotoEditorActivity editor) {
        editor.findViewById(R.id.btnTextEditor).performClick();
        idle();
        editor.findViewById(R.id.btnStatusInputText).performClick();
        return forResult(editor, InputText.REQUEST_CODE_STATUS_TEXT);
    }

    /** The next screen the caller started, built on that intent. */
    private static <T extends Activity> T next(Activity caller) {
        // A one-element array, because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, and waitFor stops asking once one is found, so the intent
        // kept is the one built.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(caller).getNextStartedActivity()) != null);
        return build(started[0]);
    }

    /** Robolectric lists a start for a result among the plain starts too. */
    private static IntentForResult forResult(Activity caller, int requestCode) {
        // The plain copy is popped so that a later next on the same caller does not build this
        // screen a second time; this start must be the next entry on both queues.
        shadowOf(caller).getNextStartedActivity();
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) {
        // Fails with the component name when the manifest declares no such activity, rather than
        // building a screen that Android could not resolve.
        assertNotNull(intent.getComponent() + " is not in the manifest",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Class<T> cls = (Class<T>) ReflectionHelpers.loadClass(WalkFromLauncherTest.class.getClassLoader(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the screen is already
        // showing before the 200 ms idle lets its posted work run.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void back(Activity caller, IntentForResult request, Activity callee) {
        // The callee must finish from work that is already due, since waitFor does not move the
        // clock; its result code and data then reach the caller's onActivityResult, matched by the
        // original request intent.
        waitFor(callee::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    private static GridView grid(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.grid_status);
    }

    private static Object last(PhotoEditorActivity editor) {
        // Reads the sticker view's private stickers list by reflection; the last element is the
        // most recently added, and an empty list throws IndexOutOfBoundsException.
        List<?> list = ReflectionHelpers.getField(editor.getStickerView(), "stickers");
        return list.get(list.size() - 1);
    }

    private static Bitmap photo(PhotoEditorActivity editor) {
        // Returns null until the main image has a drawable; a drawable that is not a
        // BitmapDrawable makes the cast throw.
        BitmapDrawable d = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo_main)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    /** A photo on the device, in MediaStore's image table. */
    private static File image(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        // The row holds the file path and, as its album name, the folder's name; it goes to the
        // MediaRows provider that setUp registered, so image must be called after setUp.
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, dir.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** A tap as the touch helpers see it, a second after the last one (buttons share a debounce). */
    private static void tap(View view) {
        // Waiting 1100 ms on the main looper clock puts each tap more than a second after the
        // previous one; the down and up events come 50 ms apart at point (1, 1).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void idle() {
        // Runs only the tasks that fall due within the next 200 ms of looper time; longer delays
        // need their own idleFor, as in the status test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static List<String> fonts() {
        // The folder is created first so that list returns its entries rather than null on a fresh
        // run.
        new File(AppConst.FOLDER_SAVE_FONT_EXTRACT).mkdirs();
        return Arrays.asList(new File(AppConst.FOLDER_SAVE_FONT_EXTRACT).list());
    }
}
