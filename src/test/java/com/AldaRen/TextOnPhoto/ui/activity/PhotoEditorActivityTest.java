/*
 * Drives PhotoEditorActivity through its main jobs in Robolectric with native graphics, so bitmaps
 * have real pixels that the tests write, decode and compare. Each test opens the editor through
 * open(), which records every controller so that clean() can pause, stop and destroy them after
 * the test. Photos are made in a temporary folder by image() or quadrants(), and remote photos
 * come from the content server started once for the class. Stickers are reached by geometry:
 * corner() maps a sticker's corners through its matrix, and tapSticker, tapIcon and drag send
 * touches at those points. Colours are compared loosely by near().
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static com.AldaRen.TextOnPhoto.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.GlobalApplication;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogChoosePhotoMode;
import com.AldaRen.TextOnPhoto.ui.dialog.DialogConfirm;
import com.xiaopo.flying.sticker.BackgroundDrawable;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import mylibsutil.util.SCREEN;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's jobs, each driven from PhotoEditorActivity on photos written here and on the
 * content-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    /**
     * The four colours quadrants() paints and the flip and fill checks look for.
     */
    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, YELLOW = Color.YELLOW;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoEditorActivity activity;
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Started once before any test. Tests build remote photo URLs from the server.endpoint
        // property.
        ContentServer.start();
    }

    @Before
    public void grant() {
        // Write access is granted before each test, ahead of any activity being built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void clean() throws Exception {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
        // Removes the font pack that textTabsChangeTheSelectedText copies in, so the next test's
        // font list comes from the assets alone.
        deleteTree(new File(AppConst.FOLDER_SAVE_FONT_EXTRACT, "downloadedpack"));
    }

    // ---- jobs ----

    @Test
    public void opensLocalPhotoScaledAndTurnedByExif_andPhotoFromServer() throws Exception {
        // A 1000x600 JPEG with EXIF orientation 6, a quarter turn, so the shown photo must come
        // out portrait.
        File file = image(1000, 600, "jpg", RED);
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(file.getPath());
        exif.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        open(new Intent().putExtra("KEY_PATH_BACKGROUND", file.getPath()));
        waitFor(() -> photo() != null);
        // The 1000 px side is scaled to the screen width and then turned, so that side becomes the
        // height.
        assertEquals(SCREEN.width, photo().getHeight()); // scaled to the screen's width, then turned a quarter
        assertTrue(photo().getWidth() < photo().getHeight());

        // This time a URL replaces the path. Loading shows a ProgressDialog, and the final bitmap
        // must match the file the server serves.
        String url = System.getProperty("server.endpoint") + "App/Status/Life/Background/bg_1.jpg";
        open(new Intent().putExtra("KEY_PATH_BACKGROUND", url));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> photo() != null);
        assertSamePicture(BitmapFactory.decodeFile("stubs/server/data/App/Status/Life/Background/bg_1.jpg"), photo());
    }

    @Test
    public void addsText_editsItByDoubleTapAndIcon_andTakesAStatusTextFromTheList() {
        openPhoto(image(200, 120, "png", RED));
        TextSticker sticker = addText("Hello");
        assertEquals("Hello", sticker.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layoutBottomEditText).getVisibility());

        // Two taps at the sticker's centre, with only the 200 ms idle between them, count as a
        // double tap. It opens the text input holding the current text.
        tapSticker(sticker);
        tapSticker(sticker); // double tap
        assertEquals(View.VISIBLE, view(R.id.layoutInputText).getVisibility());
        EditText input = (EditText) view(R.id.editInputText);
        assertEquals("Hello", input.getText().toString());
        input.setText("Hello world");
        view(R.id.btnDoneInputText).performClick();
        idle();
        assertEquals("Hello world", sticker.getText().toString());
        // Editing changes the existing sticker and does not add a second one.
        assertEquals(1, activity.getStickerView().getStickerCount());

        view(R.id.btnHelpEditor).performClick(); // the text-style tutorial
        assertEquals(IntroTextStyleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapIcon(sticker, 1); // the edit icon (top right)
        assertEquals(View.VISIBLE, view(R.id.layoutInputText).getVisibility());
        view(R.id.btnStatusInputText).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.AldaRen.TextOnPhoto.ui.activity.PickTextStatusActivity", pick.getComponent().getClassName());
        ((GlobalApplication) activity.getApplication()).setStatusTextClick("A ready-made status");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("A ready-made status", input.getText().toString());
    }

    @Test
    public void textTabsChangeTheSelectedText() throws Exception {
        openPhoto(image(200, 120, "png", RED));
        TextSticker sticker = addText("Tabs");
        // font: from the assets, then a downloaded pack after the reload broadcast
        tap(view(R.id.ed_btnFont));
        ListView fonts = (ListView) view(R.id.list_tab_font);
        // The font list fills later, so the test polls until it holds more than one entry.
        waitFor(() -> fonts.getAdapter() != null && fonts.getAdapter().getCount() > 1);
        int count = fonts.getAdapter().getCount();
        View row = fonts.getAdapter().getView(0, null, fonts);
        row.performClick();
        // Tapping the first row gives the sticker the same Typeface object the row uses for its
        // label.
        assertSame(((TextView) row.findViewById(R.id.txt_tab_name)).getTypeface(), sticker.getTextPaint().getTypeface());
        File pack = new File(AppConst.FOLDER_SAVE_FONT_EXTRACT, "downloadedpack");
        pack.mkdirs();
        // Copies an asset font into a new pack folder under the extract folder. The reload
        // broadcast must then add exactly one entry.
        Files.copy(new File("src/main/assets/fonts/SVN-Steady.otf").toPath(), new File(pack, "extra.otf").toPath());
        activity.sendBroadcast(new Intent("BAZOOKA_ACTION_RELOAD_FONTS"));
        waitFor(() -> fonts.getAdapter().getCount() == count + 1);
        // size
        tap(view(R.id.ed_btnSize));
        ((SeekBar) view(R.id.seek_bar_text_size)).setProgress(80);
        // The real text size can differ from the progress value, so at 80 only a lower bound is
        // checked. At 20 the size must be within 0.5 of 20.
        assertTrue(sticker.getRealTextSize() > 35);
        ((SeekBar) view(R.id.seek_bar_text_size)).setProgress(20); // small enough to fit its box
        assertEquals(20, sticker.getRealTextSize(), 0.5);
        // colour: the palette, then the picker
        tap(view(R.id.ed_btnColor));
        tap(listItem(R.id.recycle_list_color, 9).findViewById(R.id.view_color));
        // Palette entry 9 uses the matching hex string from AppConst. Entry 0 opens the colour
        // picker instead, which sets cyan.
        assertEquals(Color.parseColor("#" + AppConst.COLLAGE_COLOR_BKG[9]), sticker.getTextPaint().getColor());
        tap(listItem(R.id.recycle_list_color, 0).findViewById(R.id.view_color));
        pickColor(Color.CYAN);
        assertEquals(Color.CYAN, sticker.getTextPaint().getColor());
        // box: alpha, corners, width, height, colour
        tap(view(R.id.ed_btnBorder));
        ((SeekBar) view(R.id.seekBarAlphaBackground)).setProgress(200);
        ((SeekBar) view(R.id.seekBarRadiusBorder)).setProgress(30);
        ((SeekBar) view(R.id.seekBarWidth)).setProgress(90);
        ((SeekBar) view(R.id.seekBarHeight)).setProgress(70);
        view(R.id.btnColorBackground).performClick();
        pickColor(Color.MAGENTA);
        // The sticker's drawable is its background box, which holds the alpha, corner radius, size
        // and colour set above.
        BackgroundDrawable box = (BackgroundDrawable) sticker.getDrawable();
        assertEquals(200, box.getAlpha());
        assertEquals(30f, box.getCornerRadius(), 0.01);
        assertEquals(90, box.getWidth());
        assertEquals(70, box.getHeight());
        assertEquals(Color.MAGENTA, box.getColor().getDefaultColor());
        // styles
        tap(view(R.id.ed_btnStyle));
        tap(view(R.id.btnGravityLeft));
        // alignment and strokeWidth are private fields read through field(). Two presses of
        // stroke-up give a width of 2.
        assertEquals(Layout.Alignment.ALIGN_NORMAL, field(sticker, "alignment"));
        tap(view(R.id.btnStrokeUpStyle));
        tap(view(R.id.btnStrokeUpStyle));
        assertEquals(2, field(sticker, "strokeWidth"));
        tap(view(R.id.btnBoldStyle));
        tap(view(R.id.btnItalicStyle));
        tap(view(R.id.btnUnderlineStyle));
        tap(view(R.id.btnStrikeStyle));
        assertTrue(sticker.getTextPaint().isFakeBoldText() && sticker.getTextPaint().isUnderlineText()
                && sticker.getTextPaint().isStrikeThruText());
        // Italic shows up as a -0.25 skew on the text paint.
        assertEquals(-0.25f, sticker.getTextPaint().getTextSkewX(), 0.001);
        // The second preset style sets the text colour to #FFEB3B.
        listItem(R.id.layoutListStyles, 1).performClick();
        assertEquals(Color.parseColor("#FFEB3B"), sticker.getTextPaint().getColor());
        // Random styles set a shader. Clear styles removes it and sets the stroke back to 0.
        tap(view(R.id.btnRandomStyles));
        assertNotNull(sticker.getTextPaint().getShader());
        tap(view(R.id.btnClearStyles));
        assertNull(sticker.getTextPaint().getShader());
        assertEquals(0, field(sticker, "strokeWidth"));
    }

    @Test
    public void imageStickerFromThePicker_flipZoomResetAndDelete() throws Exception {
        openPhoto(image(200, 120, "png", RED));
        view(R.id.btnStickerEditor).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sticker picker is a library screen started for a result. It answers with a file path
        // under BUNDLE_KEY_STICKER_PATH.
        assertEquals("com.libsticker.StickerActivityLibSticker", pick.getComponent().getClassName());
        File png = image(40, 20, "png", BLUE);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", png.getPath()));
        idle();
        // Only when exactly one sticker exists is the last one taken. Otherwise the null fails the
        // instanceof check.
        Sticker sticker = activity.getStickerView().getStickerCount() == 1 ? last() : null;
        assertTrue(sticker instanceof DrawableSticker);
        assertEquals(60, sticker.getWidth()); // room around the image for the handles

        tapIcon(sticker, 1); // flip (top right)
        assertTrue(sticker.isFlippedHorizontally());
        // Width is measured between the mapped top corners, so it captures scale whatever the
        // rotation. Dragging the bottom-right icon by (40, 20) must grow it by more than 20
        // percent.
        float width = mappedWidth(sticker);
        drag(sticker, 3, 40, 20); // zoom (bottom right)
        assertTrue(mappedWidth(sticker) > width * 1.2f);

        TextSticker text = addText("Turn");
        drag(text, 3, -30, 40); // zoom and rotate
        // angle() reads the rotation from the matrix. Over 5 degrees shows the drag turned the
        // text.
        assertTrue(Math.abs(angle(text)) > 5);
        tapIcon(text, 2); // reset rotation (bottom left)
        assertEquals(0, angle(text), 0.5);
        tapIcon(text, 0); // delete (top left)
        // Deleting the text leaves only the image sticker.
        assertEquals(1, activity.getStickerView().getStickerCount());
    }

    @Test
    public void photoTools_flipRotateZoom_andCropFilterReplaceRoundTrips() throws Exception {
        // A 200x100 photo in four coloured quarters. A horizontal flip brings blue to the top
        // left, and the vertical flip that follows brings yellow there.
        openPhoto(quadrants(200, 100));
        view(R.id.btnEditPhotoEditor).performClick();
        assertEquals(View.VISIBLE, view(R.id.layoutToolEditPhoto).getVisibility());
        view(R.id.btnFlipHPhoto).performClick();
        waitFor(() -> near(photo().getPixel(10, 10), BLUE));
        view(R.id.btnFlipVPhoto).performClick();
        waitFor(() -> near(photo().getPixel(10, 10), YELLOW));
        view(R.id.btnRotatePhoto).performClick();
        // A quarter turn swaps the sides to 100x200, and areaIs checks that the sticker view took
        // the new shape.
        waitFor(() -> photo().getWidth() == 100 && photo().getHeight() == 200 && areaIs(100, 200));

        // The zoom container's child carries the photo's scale.
        View child = activity.layoutZoom.child();
        // Holding zoom-in for 300 ms keeps zooming. Another 200 ms after release must leave the
        // scale unchanged.
        touch(view(R.id.btnZoomInPhoto), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(view(R.id.btnZoomInPhoto), MotionEvent.ACTION_UP);
        float zoomed = child.getScaleX();
        assertTrue(zoomed > 1.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(zoomed, child.getScaleX(), 0.001); // the release stops it
        touch(view(R.id.btnZoomOutPhoto), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(view(R.id.btnZoomOutPhoto), MotionEvent.ACTION_UP);
        assertTrue(child.getScaleX() < zoomed);

        view(R.id.btnCropPhoto).performClick();
        // The crop screen starts later, so waitForStart polls for it. It is then built, and its
        // result is handed back to the editor.
        Intent crop = waitForStart();
        CropActivity cropActivity = track(Robolectric.buildActivity(CropActivity.class, crop)).setup().get();
        cropActivity.findViewById(R.id.btnDoneCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());
        // Done with the untouched crop frame must turn the 100x200 photo into 80x160.
        waitFor(() -> photo().getWidth() == 80 && photo().getHeight() == 160 && areaIs(80, 160));

        view(R.id.btnFilterPhoto).performClick();
        Intent filter = waitForStart();
        assertEquals("com.renrenix.FilterEffectsActivity", filter.getComponent().getClassName());
        File filtered = image(30, 30, "jpg", GREEN);
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putExtra(com.renrenix.FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH, filtered.getPath()));
        // The filter screen answers with a path, and the editor then shows that 30 px wide file.
        waitFor(() -> photo().getWidth() == 30);

        view(R.id.btnReplacePhoto).performClick();
        Intent replace = waitForStart();
        assertEquals("com.pelnedor.activity.PickGalleryActivity", replace.getComponent().getClassName());
        File other = image(60, 40, "png", YELLOW);
        shadowOf(activity).receiveResult(replace, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", other.getPath()));
        waitFor(() -> photo().getWidth() == 60 && photo().getHeight() == 40);
    }

    @Test
    public void statusFolderGivesTheBackgroundTheTextAndTheOtherBackgrounds() {
        // No photo path is given. The status extras name a server folder and its number of
        // backgrounds, so the editor loads bg_0 and adds the status text as the only sticker.
        open(new Intent().putExtra("STATUS_TEXT", "Life is good").putExtra("STATUS_FOLDER", "Life").putExtra("STATUS_TOTAL_BG", 3));
        waitFor(() -> photo() != null && activity.getStickerView().getStickerCount() == 1);
        assertSamePicture(BitmapFactory.decodeFile("stubs/server/data/App/Status/Life/Background/bg_0.jpg"), photo());
        assertEquals("Life is good", ((TextSticker) last()).getText().toString());
        RecyclerView list = (RecyclerView) view(R.id.list_background_status);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.layoutBottomEditText).getVisibility());
        // tapOnScreen sends the touch through the window, so whatever lies on top of list item 2
        // receives it. The result is checked by comparing centre pixels with bg_2.
        tapOnScreen(listItem(R.id.list_background_status, 2));
        Bitmap bg2 = BitmapFactory.decodeFile("stubs/server/data/App/Status/Life/Background/bg_2.jpg");
        waitFor(() -> near(photo().getPixel(photo().getWidth() / 2, photo().getHeight() / 2), bg2.getPixel(bg2.getWidth() / 2, bg2.getHeight() / 2)));
    }

    @Test
    public void saveAsksTheMode_writesPngOrJpegWithTheStickers_andTheSavedScreenSharesAndSetsWallpaper() throws Exception {
        openPhoto(image(200, 120, "png", RED));
        TextSticker sticker = addText("WWWW");
        view(R.id.btnSaveEditor).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        // HD mode writes a PNG and starts the saved screen with its path under
        // BUNDLE_KEY_PHOTO_SAVED_PATH.
        mode.findViewById(R.id.btnHDMode).performClick();
        Intent saved = waitForStart();
        String path = saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        assertTrue(path.startsWith(AppConst.PATH_FILE_SAVE_PHOTO));
        assertEquals((byte) 0x89, Files.readAllBytes(new File(path).toPath())[0]); // PNG
        Bitmap out = BitmapFactory.decodeFile(path);
        assertEquals(200f / 120, (float) out.getWidth() / out.getHeight(), 0.02); // the photo's shape, no bands
        assertTrue(near(out.getPixel(0, 0), RED) && near(out.getPixel(out.getWidth() - 1, out.getHeight() - 1), RED));
        assertTrue(hasWhiteText(out, sticker)); // the text is drawn on the photo

        view(R.id.btnSaveEditor).performClick(); // fast mode, and don't ask again
        mode = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) mode.findViewById(R.id.checkShowAgain)).setChecked(true);
        mode.findViewById(R.id.btnFastMode).performClick();
        waitForStart();
        view(R.id.btnSaveEditor).performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogChoosePhotoMode).count());
        String jpeg = waitForStart().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        assertEquals((byte) 0xFF, Files.readAllBytes(new File(jpeg).toPath())[0]); // JPEG

        // The saved screen is built from the editor's own intent and checked against the same
        // file.
        SavedPhotoActivity savedActivity = track(Robolectric.buildActivity(SavedPhotoActivity.class, saved)).setup().get();
        assertTrue(((TextView) savedActivity.findViewById(R.id.text_save_path)).getText().toString().contains(path));
        assertNotNull(((android.widget.ImageView) savedActivity.findViewById(R.id.image_photo_saved)).getDrawable());
        savedActivity.findViewById(R.id.image_share_photo).performClick();
        Intent chooser = shadowOf(savedActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertLinksTo(path, chooser.getParcelableExtra(Intent.EXTRA_INTENT), Intent.EXTRA_STREAM);
        savedActivity.findViewById(R.id.btnShareFacebook).performClick(); // not installed: its store page
        assertTrue(shadowOf(savedActivity).getNextStartedActivity().getData().toString().contains("com.facebook.katana"));
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.Share");
        // Registers an activity with an image ACTION_SEND filter, so the second share button finds
        // its app installed and targets that package.
        shadowOf(savedActivity.getPackageManager()).addActivityIfNotPresent(twitter);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addDataType("image/*");
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(savedActivity.getPackageManager()).addIntentFilterForActivity(twitter, sends);
        savedActivity.findViewById(R.id.btnShareTwitter).performClick(); // installed: straight to it
        Intent toTwitter = shadowOf(savedActivity).getNextStartedActivity();
        assertEquals("com.twitter.android", toTwitter.getPackage());
        assertLinksTo(path, toTwitter, Intent.EXTRA_STREAM);
        savedActivity.findViewById(R.id.image_set_wallpaper).performClick();
        Intent wallpaper = shadowOf(savedActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertLinksTo(path, wallpaper, null);
        // Back from the saved screen starts the menu and finishes the saved screen.
        savedActivity.findViewById(R.id.linear_back_save).performClick();
        Intent home = shadowOf(savedActivity).getNextStartedActivity();
        assertEquals("com.AldaRen.TextOnPhoto.ui.activity.MenuActivity", home.getComponent().getClassName());
        assertTrue(savedActivity.isFinishing());
    }

    @Test
    public void backWithUnsavedChangesAsksFirst() {
        openPhoto(image(200, 120, "png", RED));
        activity.onBackPressed();
        assertTrue(activity.isFinishing()); // nothing changed

        openPhoto(image(200, 120, "png", RED));
        addText("Unsaved");
        // With text added, back steps out one layer at a time: first the open tab, then the text
        // tools, then a confirm dialog. Only the dialog's positive button finishes the editor.
        tap(view(R.id.ed_btnSize));
        activity.onBackPressed(); // closes the tab
        idle();
        assertEquals(View.GONE, view(R.id.tabSize).getVisibility());
        activity.onBackPressed(); // hides the text tools
        assertFalse(activity.managerTextEditor.isEditorShown());
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogConfirm);
        assertFalse(activity.isFinishing());
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    // ---- faults on the paths the jobs rest on ----

    @Test
    public void aPhotoTheServerLacksSaysSo_andWithNoPhotoOffersThePickerAndLeaves() {
        // The server lacks this folder. An alert appears, its positive button starts the gallery
        // picker, and the editor finishes.
        open(new Intent().putExtra("KEY_PATH_BACKGROUND", System.getProperty("server.endpoint") + "App/Status/None/Background/bg_0.jpg"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("com.pelnedor.activity.PickGalleryActivity", waitForStart().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankTextAddsNoSticker() {
        openPhoto(image(200, 120, "png", RED));
        view(R.id.btnTextEditor).performClick();
        ((EditText) view(R.id.editInputText)).setText("   ");
        view(R.id.btnDoneInputText).performClick();
        idle();
        assertEquals(0, activity.getStickerView().getStickerCount());
        assertFalse(activity.managerTextEditor.isEditorShown());
    }

    // ---- helpers ----

    private void open(Intent extras) {
        // The given extras are copied onto an explicit intent. Idling after setup runs work posted
        // during start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtras(extras);
        activity = track(Robolectric.buildActivity(PhotoEditorActivity.class, intent)).setup().get();
        idle();
    }

    /**
     * Returns the same controller so calls can chain into setup().
     */
    private <T extends org.robolectric.android.controller.ActivityController<?>> T track(T controller) {
        opened.add(controller);
        return controller;
    }

    private void openPhoto(File file) {
        open(new Intent().putExtra("KEY_PATH_BACKGROUND", file.getPath()));
        // The photo loads after setup returns, so the helper waits until the image view has a
        // bitmap.
        waitFor(() -> photo() != null);
    }

    private TextSticker addText(String text) {
        view(R.id.btnTextEditor).performClick();
        idle();
        // The input tutorial may cover the field. It is closed only when it is showing.
        if (view(R.id.layoutTutInputText).getVisibility() == View.VISIBLE) view(R.id.btnCloseTutInputText).performClick();
        ((EditText) view(R.id.editInputText)).setText(text);
        view(R.id.btnDoneInputText).performClick();
        idle();
        return (TextSticker) last();
    }

    private Sticker last() {
        // The sticker list is private to the sticker view and is read by reflection. The newest
        // sticker is last; an empty list throws.
        java.util.List<?> list = (java.util.List<?>) field(activity.getStickerView(), "stickers");
        return (Sticker) list.get(list.size() - 1);
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses. A
            // missing field fails the test with an AssertionError.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private View listItem(int listId, int position) {
        RecyclerView list = (RecyclerView) view(listId);
        // Scrolling first gets the item bound. findViewHolderForAdapterPosition returns null until
        // a layout pass places it, hence the wait.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Bitmap photo() {
        // A null drawable means the photo has not loaded yet, which callers use as their wait
        // condition.
        BitmapDrawable d = (BitmapDrawable) activity.photoMain.getDrawable();
        return d == null ? null : d.getBitmap();
    }

    private Intent waitForStart() {
        // The array lets the lambda keep the intent it pulled, because getNextStartedActivity
        // removes each intent it returns.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void idle() {
        // Advances the main looper by 200 ms, running everything due in that time, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The intent hands other apps a readable content link (its data, or the extra) to the file. */
    static void assertLinksTo(String path, Intent intent, String extra) throws Exception {
        // With no extra name the link is the intent's data; otherwise it is the named parcelable
        // extra.
        android.net.Uri link = extra == null ? intent.getData() : intent.getParcelableExtra(extra);
        assertEquals("content", link.getScheme());
        // The read-grant flag must be set so the receiving app may open the link.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(link)) {
            // Reading the link through the content resolver must give exactly the file's bytes.
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes()));
        }
    }

    /** The sticker view, which is what is saved, has the photo's shape. */
    private boolean areaIs(int w, int h) {
        View area = activity.getStickerView();
        // Compares shapes by cross-multiplying with a slack of w+h. For 100x200, a 300x598 view
        // gives |300*200 - 598*100| = 200, within 300, so it passes.
        return area.getWidth() > 0 && Math.abs(area.getWidth() * h - area.getHeight() * w) <= w + h;
    }

    /** A tap where the view shows on screen, given to whatever lies on top there. */
    private void tapOnScreen(View v) {
        int[] at = new int[2];
        // Uses the view's centre in window coordinates. Dispatching to the decor view runs normal
        // hit testing from the top of the screen.
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // The event lands at the view's centre in its own local coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        idle();
    }

    /** Moves the picker's alpha, red, green and blue sliders to the colour and presses OK. */
    private void pickColor(int color) {
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        // The colour is split into its alpha, red, green and blue channels, each 0 to 255. They go
        // to the dialog's sliders in layout order.
        int[] parts = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
        int i = 0;
        for (View v : views) if (v instanceof SeekBar) ((SeekBar) v).setProgress(parts[i++]);
        for (View v : views) if (v instanceof android.widget.Button) v.performClick();
        idle();
    }

    private static void collect(View v, java.util.List<View> out) {
        // Depth first, with each parent added before its children.
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Corner i of the sticker on the sticker view: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    private static float[] corner(Sticker s, int i) {
        // Even i takes the left edge and i of 2 or more the bottom. For example, i=3 gives (width,
        // height), which is then mapped into sticker-view coordinates.
        float[] p = {i % 2 == 0 ? 0 : s.getWidth(), i < 2 ? 0 : s.getHeight()};
        s.getMatrix().mapPoints(p);
        return p;
    }

    private void stickerTouch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are in the sticker view's own space, the same space corner() maps into.
        activity.getStickerView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void drawStickers() {
        View v = activity.getStickerView();
        // Draws into a throwaway bitmap of the view's size. The view must already be laid out,
        // because a zero size cannot make a bitmap.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void tapSticker(Sticker s) {
        float[] a = corner(s, 0), b = corner(s, 3);
        // The midpoint of the top-left and bottom-right corners is the sticker's centre, even when
        // it is rotated.
        float x = (a[0] + b[0]) / 2, y = (a[1] + b[1]) / 2;
        stickerTouch(MotionEvent.ACTION_DOWN, x, y);
        stickerTouch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void tapIcon(Sticker s, int i) {
        // The sticker view is drawn once before the touch lands on the chosen corner.
        drawStickers();
        float[] p = corner(s, i);
        stickerTouch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        stickerTouch(MotionEvent.ACTION_UP, p[0], p[1]);
        idle();
    }

    private void drag(Sticker s, int i, float dx, float dy) {
        drawStickers();
        float[] p = corner(s, i);
        stickerTouch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        // A single move from the corner by the offset, then a release at the end point.
        stickerTouch(MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
        stickerTouch(MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy);
        idle();
    }

    private static float mappedWidth(Sticker s) {
        float[] a = corner(s, 0), b = corner(s, 1);
        // The distance between the mapped top corners, so scale shows whatever the rotation.
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(Sticker s) {
        float[] v = new float[9];
        s.getMatrix().getValues(v);
        // atan2(skewY, scaleX) gives the rotation of a rotate-and-scale matrix in degrees. An
        // upright sticker gives 0.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    private boolean hasWhiteText(Bitmap out, Sticker s) {
        float[] a = corner(s, 0), b = corner(s, 3);
        // Scans the box between the mapped top-left and bottom-right corners, clipped to the
        // bitmap. It returns true at the first near-white pixel.
        for (int x = (int) a[0]; x < b[0]; x++) {
            for (int y = (int) a[1]; y < b[1]; y++) {
                if (x >= 0 && y >= 0 && x < out.getWidth() && y < out.getHeight() && near(out.getPixel(x, y), Color.WHITE)) return true;
            }
        }
        return false;
    }

    private static boolean near(int c, int expected) {
        // Each channel must lie within 59 of the expected value, and alpha is ignored. For
        // example, (200, 30, 30) is near red because 55, 30 and 30 are all under 60.
        return Math.abs(Color.red(c) - Color.red(expected)) < 60 && Math.abs(Color.green(c) - Color.green(expected)) < 60
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 60;
    }

    private static void assertSamePicture(Bitmap expected, Bitmap actual) {
        // Sizes must match exactly. Only the centre pixels are compared, loosely.
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        assertTrue(near(actual.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2)));
    }

    private File image(int w, int h, String ext, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // One flat colour fills the whole bitmap.
        b.eraseColor(color);
        return write(b, ext);
    }

    /** Red top left, blue top right, green bottom left, yellow bottom right. */
    private File quadrants(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] colors = {RED, BLUE, GREEN, YELLOW};
        for (int x = 0; x < w; x++) {
            // Index 0 or 1 picks the left or right half, plus 2 for the bottom half. For example,
            // x=150, y=80 in 200x100 gives 1+2 = 3, which is yellow.
            for (int y = 0; y < h; y++) b.setPixel(x, y, colors[(x < w / 2 ? 0 : 1) + (y < h / 2 ? 0 : 2)]);
        }
        return write(b, "png");
    }

    private File write(Bitmap b, String ext) {
        try {
            // nanoTime keeps names distinct within the temporary folder, which JUnit removes after
            // each test.
            File f = tmp.newFile("img" + System.nanoTime() + "." + ext);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Quality 100 keeps JPEG colours close enough for near(). PNG is lossless and
                // ignores the quality value.
                b.compress(ext.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        // Children are deleted first, because File.delete cannot remove a non-empty folder. A
        // missing path lists null, and its delete simply returns false.
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }
}
