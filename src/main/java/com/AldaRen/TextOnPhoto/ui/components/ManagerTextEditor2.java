/*
 * Drives the bottom text toolbar of the photo editor: it creates text stickers from typed input,
 * then restyles the selected sticker as its font, size, color, background and style tabs report
 * changes. Each sticker's settings live as a TextData in a map keyed by the sticker's key manager
 * string. Every update method looks up the entry for mCurrentSticker, rebuilds the sticker's paint
 * or background drawable, asks the activity to redraw it and writes the entry back.
 * showEditorTools must run before any tab or edit action, since it sets mCurrentSticker and the
 * StickerView those actions read. Toolbar taps go through onClick, which toggles a single
 * highlighted button and its tab. The back key closes, in order, an open tab, the input tutorial,
 * the input layout and the toolbar.
 */
package com.AldaRen.TextOnPhoto.ui.components;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.components.edittext.AlignText;
import com.AldaRen.TextOnPhoto.ui.components.edittext.InputText;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TabBorder;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TabColor;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TabFont;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TabSize;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TabStyles;
import com.AldaRen.TextOnPhoto.ui.components.edittext.TextData;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnTabClickHide;
import com.xiaopo.flying.sticker.BackgroundDrawable;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.util.HashMap;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;

/**
 * Manages the bottom tools for adding and editing text stickers
 * and handles all {@link InputText.OnInputText} callbacks.
 */
public class ManagerTextEditor2 implements   InputText.OnInputText,
        TabFont.OnTabFont,
        TabSize.OnTabSize,
        TabColor.OnTabColor,
        TabBorder.OnTabBorder,
        TabStyles.OnStyleListener,
        OnTabClickHide, View.OnClickListener {

    /**
     * Root of the text toolbar; its visibility is what isEditorShown reports and what
     * showEditorTools and hideEditorTools switch.
     */
    @BindView(R.id.layoutBottomEditText)
    RelativeLayout layoutRootEditorTextTools;

    /**
     * Horizontal scroller holding the seven tool buttons; showEditorTools scrolls it back to the
     * start each time the toolbar opens.
     */
    @BindView(R.id.root_main_text_tools)
    HorizontalScrollView rootMainTools;

    /**
     * Tool buttons; each one is sized in resizeViews, gets press highlighting from
     * handlerClickBottom and is dispatched by id in onClick.
     */
    @BindView(R.id.ed_btnAdd)
    LinearLayout ed_btnAdd;
    @BindView(R.id.ed_btnEditText)
    LinearLayout ed_btnEditText;
    @BindView(R.id.ed_btnBorder)
    LinearLayout ed_btnBorder;
    @BindView(R.id.ed_btnFont)
    LinearLayout ed_btnFont;
    @BindView(R.id.ed_btnSize)
    LinearLayout ed_btnSize;
    @BindView(R.id.ed_btnColor)
    LinearLayout ed_btnColor;
    @BindView(R.id.ed_btnStyle)
    LinearLayout ed_btnStyle;

    @BindView(R.id.ed_iconAdd)
    ImageView ed_iconAdd;
        @BindView(R.id.ed_iconText)
    ImageView ed_iconText;
    @BindView(R.id.ed_iconBorder)
    ImageView ed_iconBorder;
    @BindView(R.id.ed_iconFont)
    ImageView ed_iconFont;
    @BindView(R.id.ed_iconSize)
    ImageView ed_iconSize;
    @BindView(R.id.ed_iconColor)
    ImageView ed_iconColor;
    @BindView(R.id.ed_iconStyle)
    ImageView ed_iconStyle;



        /**
         * Tool button that is highlighted because it opened its tab, or null;
         * setBgButtonToolsSelected compares against it to toggle, and removeBgBtnSelected clears
         * it.
         */
        private LinearLayout ed_btnSelected;
    /**
     * Host activity; it is also stored as onManagerTextEditor, so it has to implement
     * OnManagerTextEditor.
     */
    private PhotoEditorActivity photoEditorActivity;
    private OnManagerTextEditor onManagerTextEditor;
    /**
     * Sticker that every update method changes; it is assigned only in showEditorTools, so tab and
     * edit actions need that call first.
     */
    private TextSticker mCurrentSticker;
    /**
     * StickerView handed in by showEditorTools and used here only to count stickers; it is null
     * until then, which getStickerCount treats as zero.
     */
    private StickerView mStickerView;
    private TabFont tabFont;
    private TabSize tabSize;
    private TabColor tabColor;
    private TabBorder tabBorder;
    private TabStyles tabStyles;
    /**
     * Per-sticker style data keyed by the sticker's getKeyManager() string; entries are added or
     * replaced by pushToMap and removed by removeKeyManager.
     */
    private HashMap<String, TextData> textDataHashMap;
    private Spannable wordToSpan;
    private int cursorSelectionStart;
    private int cursorSelectionEnd;

    //<editor-fold desc="Declare to New Text; Edit Text And Etc">
    private final String TAG = "ManagerTextEditor";
    private InputText inputText;
    /**
     * Cached default typeface; once it is loaded from assets, later new stickers reuse it without
     * listing the fonts folder again.
     */
    private Typeface mDefaultFont = null;
    private String keyManager = "";

    /**
     * Tells OnDoneInputText whether the typed text creates a sticker or replaces the current
     * sticker's text.
     */
    public enum TypeTextEditor {NEW_TEXT, UPDATE_TEXT}

    /**
     * Binds the text tools views of the activity and sets up the tabs
     *
     * @param activity the editor activity hosting the text tools
     */
    public ManagerTextEditor2(PhotoEditorActivity activity) {
        this.photoEditorActivity = activity;
        this.onManagerTextEditor = activity;
        // Views must be bound before init, which reads the toolbar buttons and the scroller
        // straight away.
        ButterKnife.bind(this, photoEditorActivity);
        init();
    }

    /**
     * Get the TextData default for the newView Text sticker
     *
     * @return {@link TextData}
     */
    private TextData newTextStyleData() {
        TextData textData = new TextData(photoEditorActivity);
        // After the first successful lookup the cached font is used, and the asset folder is not
        // listed again.
        if (null != mDefaultFont) {
            textData.setTypeface(mDefaultFont);
            textData.setSize(AppConst.DEFAULT_FONT_SIZE);
            return textData;
        }
        try {
            // Searches the assets fonts folder for one fixed file name. If it is absent or listing
            // fails, the TextData keeps the typeface and size its constructor gave it, and
            // mDefaultFont stays null, so the next call scans again.
            String[] fonts = photoEditorActivity.getAssets().list("fonts");
            for (String font : fonts) {
                L.d(TAG, "FONT NAME: " + font);
                if (font.equals("SVN-Steady.otf")) {
                    mDefaultFont = Typeface.createFromAsset(photoEditorActivity.getAssets(), "fonts/" + font);
                    textData.setTypeface(mDefaultFont);
                    textData.setSize(AppConst.DEFAULT_FONT_SIZE);
                    return textData;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return textData;
    }

    /**
     * Method init data for the stickerManager
     */
    private void init() {

        resizeViews();
        rootMainTools.setVerticalScrollBarEnabled(false);
        rootMainTools.setHorizontalScrollBarEnabled(false);
        // InputText gets this manager as its listener, so finished or hidden input comes back
        // through OnDoneInputText and OnHideInputText.
        inputText = new InputText(photoEditorActivity, this);
        textDataHashMap = new HashMap<>();
        //btn Bottom tools
        handlerClickBottom(ed_btnAdd);
        handlerClickBottom(ed_btnEditText);
        handlerClickBottom(ed_btnBorder);
        handlerClickBottom(ed_btnFont);
        handlerClickBottom(ed_btnSize);
        handlerClickBottom(ed_btnColor);
        handlerClickBottom(ed_btnStyle);
        //font tab ctrl
        tabFont = new TabFont(photoEditorActivity, this);
        tabFont.setOnTabClickHide(this);
        tabBorder = new TabBorder(photoEditorActivity, this);
        tabBorder.setOnTabClickHide(this);
        tabSize = new TabSize(photoEditorActivity, this);
        tabSize.setOnTabClickHide(this);
        tabSize.setTabBorder(tabBorder);
        tabStyles = new TabStyles(photoEditorActivity, this);
        tabStyles.setiTabClickHide(this);
        tabColor = new TabColor(photoEditorActivity, this);
        tabColor.setOnTabClickHide(this);
    }

    /**
     * Result of setBgButtonToolsSelected: NONE for buttons without a tab, REMOVE_BG when the
     * already highlighted button is tapped again so its tab closes, and CHANGE_BG when a different
     * button becomes highlighted so its tab opens.
     */
    private enum STATUS{NONE, REMOVE_BG, CHANGE_BG}
    /**
     * Gives a toolbar button press feedback: touch down paints it with the selected color, moving
     * out restores the transparent background, and touch up routes the button itself, not the
     * touched view argument, to onClick.
     */
    private void handlerClickBottom(final  View view){
        AppUtils.setOnCustomTouchView(view, new OnCustomTouchListener(){
            private int color;
            @Override
            public void OnCustomTouchDown(View touchedView, MotionEvent event) {

                    color = ExtraUtils.getColor(photoEditorActivity, R.color.bg_button_bottom_selected);
                    view.setBackgroundColor(color);
            }

            @Override
            public void OnCustomTouchOther(View touchedView, MotionEvent event) {

            }

            @Override
            public void OnCustomTouchMoveOut(View touchedView, MotionEvent event) {

                color = ExtraUtils.getColor(photoEditorActivity, R.color.bg_tran);
                view.setBackgroundColor(color);
            }

            @Override
            public void OnCustomTouchUp(View touchedView, MotionEvent event) {
                ManagerTextEditor2.this.onClick(view);
            }
        });
    }
    /**
     * Alternative click hookup that routes AppUtils' scaled click on the view to onClick.
     */
    private void setCustomClick(View view, boolean scale){
        AppUtils.setOnCustomTouchViewScale(view, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View clickedView, MotionEvent event) {
                ManagerTextEditor2.this.onClick(view);
            }
        });
    }

    /**
     * Gives all seven buttons the screen width divided by 5.5, so about five and a half fit on
     * screen and the rest are reached by scrolling; on a 1080 px wide screen each is
     * (int)(1080/5.5) = 196 px and the row is 1372 px.
     */
    private void resizeViews(){
        int w = (int) (SCREEN.width/5.5f);
        setViewWidth(ed_btnAdd, w);
        setViewWidth(ed_btnEditText, w);
        setViewWidth(ed_btnBorder, w);
        setViewWidth(ed_btnFont, w);
        setViewWidth(ed_btnSize, w);
        setViewWidth(ed_btnColor, w);
        setViewWidth(ed_btnStyle, w);
    }
    /**
     * Writes the width into the params object the view already holds, without calling
     * setLayoutParams.
     */
    private void setViewWidth(View view, int w){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
    }



    /**
     * Hides the first open tab it finds, checking font, size, color, border, then styles, clears
     * the button highlight and returns true. It returns false when no tab is open, which lets
     * onBackPressed fall through to its next case. animate is passed on to the tab's hide.
     */
    private boolean hideAllTabTools(boolean animate) {
        if (tabFont.isShow()) {
            tabFont.hide(animate);
            removeBgBtnSelected();
            return true;
        }
        if (tabSize.isShow()) {
            tabSize.hide(animate);
            removeBgBtnSelected();
            return true;
        }
        if (tabColor.isShow()) {
            tabColor.hide(animate);
            removeBgBtnSelected();
            return true;
        }
        if (tabBorder.isShow()) {
            tabBorder.hide(animate);
            removeBgBtnSelected();
            return true;
        }
        if (tabStyles.isShow()) {
            tabStyles.hide(animate);
            removeBgBtnSelected();
            return true;
        }
        return false;
    }


    /**
     * Resets the highlighted button to the transparent background and forgets it; does nothing
     * when no button is highlighted.
     */
    private void removeBgBtnSelected() {
        if (ed_btnSelected != null) {
            int color = ExtraUtils.getColor(photoEditorActivity, R.color.bg_tran);
            ed_btnSelected.setBackgroundColor(color);
            ed_btnSelected = null;
        }
    }

    /**
     * Get the number of stickers in the current {@link StickerView}
     *
     * @return sticker count, 0 if there is no StickerView yet
     */
    private int getStickerCount() {
        return (mStickerView != null) ? mStickerView.getStickerCount() : 0;
    }

    /**
     * Show / hide the layoutInputText
     *
     * @param show true to show, false to hide
     */
    private void showInputText(boolean show) {
        if (null != inputText) {
            if (show) inputText.showInputText();
            else inputText.hideInputText();
        }
    }

    //</editor-fold>

    //<editor-fold desc="Add new Text Sticker">


    private void addTextStickerToScreen(String desc, int textLine) {
        // Builds the sticker and its TextData together, lets the activity add the sticker, then
        // stores the data under the sticker's fresh key so later tab changes can find it.
        TextStyles defSticker = getDefaultTextSticker(desc, textLine);
        TextSticker sticker = defSticker.getSticker();
        photoEditorActivity.addTextSticker(sticker);
        TextStyles ts = new TextStyles(defSticker.getTextData(), sticker);
        cacheTextData(ts);
    }



    /**
     * Get the {@link #newTextStyleData()} to create a new {@link TextSticker}
     * with a unique key from {@link TextSticker#getKeyManager()}
     *
     * @param desc     description textSticker
     * @param textLine lineCount
     * @return {@link TextStyles} holding the new sticker and its data
     */
    private TextStyles getDefaultTextSticker(String desc, int textLine) {
        TextData textData = newTextStyleData();
        textData.setText(desc);
        textData.setTextLine(textLine);
        Typeface typeface = textData.getTypeface();
        int typeFaceSize = textData.getSize();

        // Measures the text with the sticker's own typeface and size to size the background.
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(typeFaceSize);
        Rect r = new Rect();
        paint.getTextBounds(desc, 0, desc.length(), r);

        // Width is the measured width plus 20, split across the lines; height is the measured
        // height times the line count plus 20. For example, bounds of 300 x 40 on 2 lines give w =
        // 320 / 2 = 160 and h = 40 * 2 + 20 = 100. The text, font, size and background update
        // methods repeat this formula.
        int w = (r.width() + 20) / textLine;
        int h = r.height() * textLine + 20;
        L.d(TAG, "BKG: [" + w + "][" + h + "]");
        BackgroundDrawable drawable = new BackgroundDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(textData.getColorBackground());
        drawable.setSize(w, h);
        drawable.setBounds(5, 5, 5, 5);
        drawable.setAlpha(textData.getBackgroundAlpha());


        TextSticker s = new TextSticker(photoEditorActivity);
        // Text is centred and capped at the default size, and resizeText is called after all the
        // other properties are set.
        s.setBackgroundDrawable(drawable)
                .setTypeface(typeface)
                .setText(desc)
                .setTextColor(textData.getTextColor())
                .setTextAlign(Layout.Alignment.ALIGN_CENTER)
                .setMaxTextSize(typeFaceSize)
                .resizeText();
        /* Add unique ID for the TEXT_STICKER */
        String uniqueName = "" + System.currentTimeMillis();
        // The key is the current time in milliseconds as a decimal string; it is both the
        // sticker's identity and its key in textDataHashMap.
        s.setKeyManager(uniqueName);
        // The computed background size and drawable are saved in the TextData so later updates can
        // read them.
        textData.setBackgroundWidth(w);
        textData.setBackgroundHeight(h);
        textData.setShapeDrawable(drawable);
        TextStyles ts = new TextStyles(textData, s);
        return ts;
    }

    /**
     * Stores the pair's data under its sticker's key, replacing any entry already there; the
     * update methods pass the same TextData object they just changed.
     */
    private void cacheTextData(TextStyles ts) {

        TextData textData = ts.getTextData();
        pushToMap(ts.getSticker().getKeyManager(), textData);
    }

    /**
     * HashMap.put replaces the value for an existing key, so each sticker key holds a single
     * entry.
     */
    private void pushToMap(String key, TextData data) {
        textDataHashMap.put(key, data);
    }

    /**
     * Pairs a TextData with the sticker it describes, as returned by getDefaultTextSticker and
     * passed to cacheTextData.
     */
    private class TextStyles {
        private TextData textData;
        private TextSticker sticker;

        public TextStyles(TextData textData, TextSticker sticker) {
            this.textData = textData;
            this.sticker = sticker;
        }

        public TextData getTextData() {
            return textData;
        }

        public TextSticker getSticker() {
            return sticker;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Update all changed with TextSticker">

    private void updateTextToSticker(CharSequence text, int textLine) {
        // Applies edited text to mCurrentSticker. A cached TextData is required, and the call
        // returns early when both the line count and the text equal the stored ones. Otherwise a
        // fresh background, sized from the new text and the current font, replaces the old one,
        // keeping color, corner radius and alpha from the data.
        L.d(TAG, "UPDATE TEXT: " + text + " ;Line= " + textLine);
        TextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
        if (null == textData) return;
        L.d(TAG, "OLD TEXT: " + textData.getText() + " ;Line= " + textData.getTextLine());
        // nothing to update when line count and content are unchanged
        if (textData.getTextLine() == textLine && text.equals(textData.getText())) {
            return;
        }
        // Like every update method, this clears the alignment flag that updateTextStyle checks
        // first.
        textData.setAlignSet(false);
        textData.setText(text);
        textData.setTextLine(textLine);
        Paint paint = new Paint();
        paint.setTypeface(textData.getTypeface());
        paint.setTextSize(textData.getSize());
        Rect r = new Rect();
        paint.getTextBounds(text.toString(), 0, text.length(), r);
        int w = (r.width() + 20) / textLine;
        int h = r.height() * textLine + 20;

        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(textData.getColorBackground());
        backgroundDrawable.setSize(w, h);
        backgroundDrawable.setCornerRadius(textData.getBackgroundRadiusCorner());
        backgroundDrawable.setBounds(5, 5, 5, 5);
        backgroundDrawable.setAlpha(textData.getBackgroundAlpha());
        mCurrentSticker.setBackgroundDrawable(backgroundDrawable);
        mCurrentSticker.setText(text);
        // The sticker is given the line count as well as the text.
        mCurrentSticker.setLine(textLine);
        mCurrentSticker.resizeText();

        photoEditorActivity.updateTextSticker(mCurrentSticker);
        // The drawable and the size it reports are stored so later background and size updates
        // start from them.
        textData.setShapeDrawable(backgroundDrawable);
        textData.setBackgroundWidth(backgroundDrawable.getWidth());
        textData.setBackgroundHeight(backgroundDrawable.getHeight());
        TextStyles ts = new TextStyles(textData, mCurrentSticker);
        cacheTextData(ts);
    }

    /**
     * Called through {@link #OnFontChange(Typeface)} when a new font has been selected in the font tab
     *
     * @param typeface The font style for change in {@link #mCurrentSticker}
     */
    private void updateFontSticker(Typeface typeface) {
        TextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
        if (null == textData) return;
        textData.setAlignSet(false);

        textData.setTypeface(typeface);

        L.d(TAG, "Update Text: " + mCurrentSticker.getText() + ";size = " + textData.getSize());

        int typeFaceSize = textData.getSize();
        String mText = textData.getText().toString();
        int textLine = textData.getTextLine();


        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(typeFaceSize);
        Rect r = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), r);

        int w = (r.width() + 20) / textLine;

        int h = r.height() * textLine + 20;

        // An existing background drawable is reused as is, so a font change keeps the background's
        // earlier size; w and h only size the fallback, which is transparent with alpha 0.
        BackgroundDrawable backgroundDrawable = textData.getShapeDrawable();
        if (null == backgroundDrawable) {
            backgroundDrawable = new BackgroundDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setColor(Color.TRANSPARENT);
            backgroundDrawable.setSize(w, h);
            backgroundDrawable.setBounds(2, 2, 2, 2);
            backgroundDrawable.setAlpha(0);
            textData.setBackgroundWidth(w);
            textData.setBackgroundHeight(h);
        }
        mCurrentSticker.setBackgroundDrawable(backgroundDrawable);
        mCurrentSticker.setTypeface(typeface);////update font
        mCurrentSticker.resizeText();////update required !
        photoEditorActivity.updateTextSticker(mCurrentSticker);
        TextStyles ts = new TextStyles(textData, mCurrentSticker);
        cacheTextData(ts);

    }

    /**
     * Changes the text size of mCurrentSticker to progress only when that size still fits. A trial
     * sticker with the same font, color, lines, text and new background is resized. If it did not
     * fall back to its minimum size, the new background and size are applied and saved; otherwise
     * the sticker is only re-laid out and the stored size is left alone.
     */
    private void updateSizeSticker(int progress) {
        L.d(TAG, "TXT SIZE: " + progress);

        TextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
        if (null == textData) return;

        textData.setAlignSet(false);
        String mText = textData.getText().toString();
        int textLine = textData.getTextLine();

        Paint paint = new Paint();
        paint.setTypeface(textData.getTypeface());
        paint.setTextSize(progress);

        Rect r = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), r);
        int w = (r.width() + 20) / textLine;
        int h = r.height() * textLine + 20;
        L.d(TAG, " TEXT SIZE: [" + w + "][" + h + "]");

        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(textData.getColorBackground());
        // Height never shrinks below the stored background height: with a stored 120 and a
        // computed 100, 120 is used. Width always follows the new measurement.
        backgroundDrawable.setSize(w, textData.getBackgroundHeight() > h ? textData.getBackgroundHeight() : h);
        backgroundDrawable.setCornerRadius(textData.getBackgroundRadiusCorner());
        backgroundDrawable.setBounds(2, 2, 2, 2);
        backgroundDrawable.setAlpha(textData.getBackgroundAlpha());

        // trial sticker to check whether the new size still fits
        TextSticker textSticker = new TextSticker(photoEditorActivity);
        textSticker.setBackgroundDrawable(backgroundDrawable);
        textSticker.setTypeface(textData.getTypeface());////update font

        textSticker.setMaxTextSize(progress);
        textSticker.setTextColor(textData.getTextColor());
        textSticker.setLine(textLine);
        textSticker.setText(mText);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);////update required !
        textSticker.resizeText();////update required !

        if (!textSticker.isMinTextSize()) {
            L.d(TAG, "NEW SIZE");
            mCurrentSticker.setBackgroundDrawable(backgroundDrawable);
            mCurrentSticker.setMaxTextSize(progress);
            mCurrentSticker.resizeText();
            textData.setShapeDrawable(backgroundDrawable);
            textData.setSize(progress);
            textData.setBackgroundWidth(backgroundDrawable.getWidth());
            textData.setBackgroundHeight(backgroundDrawable.getHeight());
        } else {
            L.d(TAG, "MIN SIZE");
            mCurrentSticker.resizeText();
        }
        photoEditorActivity.updateTextSticker(mCurrentSticker);

        TextStyles ts = new TextStyles(textData, mCurrentSticker);
        cacheTextData(ts);
    }

    /**
     * Called through {@link #onColorChanged(int)} when the text color changes.
     * <p>
     * Setting a color resets the shader, stroke and shadow of the sticker.
     *
     * @param color color selected
     */
    private void updateColorSticker(int color) {
        TextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
        if (null == textData) return;
        textData.setAlignSet(false);
        // The stored TextData loses its stroke and shadow too, keeping it in step with the
        // sticker.
        textData.clearStrokeAndShadow();
        textData.setTextColor(color);

        mCurrentSticker.clearShadowLayer();
        mCurrentSticker.clearStroke(color);
        mCurrentSticker.clearShader();
        //update text color
        mCurrentSticker.setTextColor(color);
        mCurrentSticker.resizeText();
        photoEditorActivity.updateTextSticker(mCurrentSticker);
        TextStyles ts = new TextStyles(textData, mCurrentSticker);
        cacheTextData(ts);
    }

    /**
     * Called through {@link #onBorderChanged(TextData)} when the sticker background changes
     *
     * @param textData data holding the new background settings
     */
    private void updateBackgroundSticker(TextData textData) {

        L.d(TAG, "Update Text: " + mCurrentSticker.getText() + ";size = " + textData.getSize());

        // Works on the TextData handed in by the border tab rather than the map entry, and stores
        // it under the current sticker's key at the end.
        int typeFaceSize = textData.getSize();
        CharSequence mText = textData.getText();
        int textLine = textData.getTextLine();

        Typeface typeface = textData.getTypeface();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(typeFaceSize);
        Rect r = new Rect();
        paint.getTextBounds(mText.toString(), 0, mText.length(), r);
        int w = (r.width() + 20) / textLine;
        int h = r.height() * textLine + 20;

        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(textData.getColorBackground());
        // A stored positive width means the background was sized before, so the stored width and
        // height win over the freshly measured w and h; a width of 0 or less falls back to the
        // measurement.
        if (textData.getBackgroundWidth() > 0)
            backgroundDrawable.setSize(textData.getBackgroundWidth(), textData.getBackgroundHeight());
        else backgroundDrawable.setSize(w, h);
        backgroundDrawable.setCornerRadius(textData.getBackgroundRadiusCorner());
        backgroundDrawable.setBounds(2, 2, 2, 2);
        backgroundDrawable.setAlpha(textData.getBackgroundAlpha());
        mCurrentSticker.setBackgroundDrawable(backgroundDrawable);
        mCurrentSticker.resizeText();
        photoEditorActivity.updateTextSticker(mCurrentSticker);
        textData.setAlignSet(false);
        textData.setShapeDrawable(backgroundDrawable);
        textData.setBackgroundWidth(backgroundDrawable.getWidth());
        textData.setBackgroundHeight(backgroundDrawable.getHeight());
        // Written straight into the map, replacing whatever entry the key had.
        pushToMap(mCurrentSticker.getKeyManager(), textData);
    }

    /**
     * Applies a style tab result to mCurrentSticker. When isAlignSet is true, only the alignment
     * changes and the method returns, skipping every other style field.
     */
    private void updateTextStyle(TextData textData) {
        if (textData.isAlignSet()) {
            // LEFT selects index 1, ALIGN_NORMAL, and RIGHT selects index 2, ALIGN_OPPOSITE. Any
            // other value, center included, selects index 0, ALIGN_CENTER.
            Layout.Alignment[] ALIGN = {Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_NORMAL,
                    Layout.Alignment.ALIGN_OPPOSITE};
            mCurrentSticker.setTextAlign(ALIGN[(textData.getAlignText() == AlignText.LEFT) ? 1 :
                    (textData.getAlignText() == AlignText.RIGHT ? 2 : 0)]);
            mCurrentSticker.resizeText();
            photoEditorActivity.updateTextSticker(mCurrentSticker);
            TextStyles ts = new TextStyles(textData, mCurrentSticker);
            cacheTextData(ts);
            return;
        }
        // A random style draws with the data's shader and drops stroke and shadow. Otherwise the
        // shader is dropped and color, stroke and shadow come from the data, with the one shadow
        // offset used for both dx and dy.
        if (textData.isRandomStyle()) {
            mCurrentSticker.setText(textData.getText());
            mCurrentSticker.clearStroke(textData.getTextColor());
            mCurrentSticker.clearShadowLayer();
            mCurrentSticker.setShader(textData.getShader());
        } else {
            mCurrentSticker.clearShader();
            mCurrentSticker.setTextColor(textData.getTextColor());
            mCurrentSticker.setText(textData.getText());
            mCurrentSticker.setStroke(textData.getStrokeWidth(), textData.getStrokeColor(), textData.getTextColor());
            mCurrentSticker.setShadowLayer(textData.getShadowRadius(), textData.getShadowDxDy(), textData.getShadowDxDy(), textData.getShadowColor());
        }
        // Bold, strike-through and underline are set on the sticker's text paint directly. Italic
        // is faked with a horizontal skew of -0.25, and a skew of 0 removes it.
        mCurrentSticker.getTextPaint().setFakeBoldText(textData.isStyleTypeFaceBold());
        mCurrentSticker.getTextPaint().setStrikeThruText(textData.isStyleTypeFaceStriker());
        mCurrentSticker.getTextPaint().setUnderlineText(textData.isStyleTypeFaceUnderline());
        float skew = textData.isStyleTypeFaceItalic() ? -0.25f : 0;
        mCurrentSticker.getTextPaint().setTextSkewX(skew);
        // clearStyle is a one-shot request: it strips the shader, stroke and shadow that were just
        // applied, then resets itself so later calls keep the style.
        if (textData.isClearStyle()) {
            L.d(TAG, "CLEAR STYLE");
            mCurrentSticker.clearShader();
            mCurrentSticker.clearStroke(textData.getTextColor());
            mCurrentSticker.clearShadowLayer();
            textData.setClearStyle(false);
        }
        photoEditorActivity.updateTextSticker(mCurrentSticker);
        TextStyles ts = new TextStyles(textData, mCurrentSticker);
        cacheTextData(ts);
    }

    //</editor-fold>

    //<editor-fold desc="onListener TextFont">

    @Override
    public void OnFontChange(Typeface typeFace) {
        // Each tab callback forwards to one update method. The font, size and color ones look up
        // mCurrentSticker's cached TextData and return silently without it; the border and style
        // ones use the TextData passed in.
        updateFontSticker(typeFace);
    }

    @Override
    public void onSizeChanged(int textSize) {
        updateSizeSticker(textSize);
    }

    @Override
    public void onColorChanged(int color) {
        updateColorSticker(color);
    }

    @Override
    public void onBorderChanged(TextData textData) {
        updateBackgroundSticker(textData);
    }

    @Override
    public void OnStyleCustomClick(TextData textStylesData) {
        updateTextStyle(textStylesData);
    }



    /**
     * Dispatches toolbar taps by view id. Add and edit use the non-toggling path, which closes any
     * tab and clears the highlight before opening the input layout. The tab buttons toggle: their
     * tab opens on CHANGE_BG and closes with animation on REMOVE_BG.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_btnAdd:
                setBgButtonToolsSelected(ed_btnAdd, false);
                showInputText(true);
                break;
            case R.id.ed_btnEditText:
                setBgButtonToolsSelected(ed_btnEditText, false);
                showEditText();
                break;
            case R.id.ed_btnBorder:
                STATUS status = setBgButtonToolsSelected(ed_btnBorder, true);
                // The border and style tabs get the current sticker's cached TextData, and the
                // font and size tabs the sticker itself, before toggling; mCurrentSticker must
                // already be set by showEditorTools.
                TextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
                tabBorder.setTextData(textData);
                if (status == STATUS.CHANGE_BG) tabBorder.show();
                else if (status == STATUS.REMOVE_BG) tabBorder.hide(true);
                break;
            case R.id.ed_btnFont:
                tabFont.setTextSticker(mCurrentSticker);
                status = setBgButtonToolsSelected(ed_btnFont, true);
                if (status == STATUS.CHANGE_BG)  tabFont.show();
                else if (status == STATUS.REMOVE_BG) tabFont.hide(true);
                break;
            case R.id.ed_btnSize:
                tabSize.setTextSticker(mCurrentSticker);
                status = setBgButtonToolsSelected(ed_btnSize, true);
                if (status == STATUS.CHANGE_BG)  tabSize.show();
                else if (status == STATUS.REMOVE_BG) tabSize.hide(true);
                break;
            case R.id.ed_btnStyle:
                textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
                tabStyles.setTextData(textData);
                status = setBgButtonToolsSelected(ed_btnStyle, true);
                if (status == STATUS.CHANGE_BG)  tabStyles.show();
                else if (status == STATUS.REMOVE_BG) tabStyles.hide(true);
                break;
            case R.id.ed_btnColor:
                status = setBgButtonToolsSelected(ed_btnColor, true);
                if (status == STATUS.CHANGE_BG)  tabColor.show();
                else if (status == STATUS.REMOVE_BG) tabColor.hide(true);
                break;
        }
    }
    /**
     * Highlights buttons and reports which way a tab should go. With show false, it hides an open
     * tab at once, un-highlights and returns NONE. Tapping the highlighted button un-highlights it
     * and returns REMOVE_BG without hiding the tab, so the caller hides it with animation. Any
     * other button hides the open tab at once, moves the highlight and returns CHANGE_BG.
     */
    private STATUS setBgButtonToolsSelected(LinearLayout linearLayout, boolean show){
        int color = ExtraUtils.getColor(photoEditorActivity, R.color.color_tran);
        if (!show){
            hideAllTabTools(false);
            linearLayout.setBackgroundColor(color);
            removeBgBtnSelected();
            return STATUS.NONE;
        }
        if (ed_btnSelected == linearLayout) {
            ed_btnSelected.setBackgroundColor(color);
            ed_btnSelected = null;
            return STATUS.REMOVE_BG;
        }
        if (ed_btnSelected != null) ed_btnSelected.setBackgroundColor(color);
        hideAllTabTools(false);
        linearLayout.setBackgroundColor(ExtraUtils.getColor(photoEditorActivity, R.color.bg_button_bottom_selected));
        ed_btnSelected =  linearLayout;
        return STATUS.CHANGE_BG;
    }

    //</editor-fold>

    //<editor-fold desc="onActionListener from AddText option(+)">

    /**
     * Called when the input text layout is hidden;
     * hides the editor tools when no sticker is left.
     *
     * @param flag value passed by {@link InputText}
     */

    @Override
    public void OnHideInputText(boolean flag) {
        if (getStickerCount() == 0) {
            hideEditorTools();
        }
    }

    /**
     * Called when the input text is done.
     * For a new text the sticker is added and
     * {@link #showEditorTools(StickerView, TextSticker)} is called, otherwise the current sticker is updated
     *
     * @param editable String for adding
     * @param textLine line count
     */
    @Override
    public void OnDoneInputText(Editable editable, int textLine, TypeTextEditor typeTextEditor) {
        L.d(TAG, "ADD STICKER: " + editable.toString() + " ;line = " + textLine + "; type = " + typeTextEditor);
        String mStr = editable.toString();
        // Blank input is ignored, so no empty sticker is added and the current text is not
        // replaced.
        if (!ExtraUtils.isBlank(mStr)) {
            if (typeTextEditor == TypeTextEditor.NEW_TEXT) {
                addTextStickerToScreen(mStr, textLine);
                // After adding, the activity's current text sticker and sticker view become the
                // editing target, and the toolbar is shown for them.
                TextSticker mStickerNew = photoEditorActivity.getCurrentTextSticker();
                showEditorTools(photoEditorActivity.getStickerView(), mStickerNew);
            } else {
                updateTextToSticker(editable, textLine);
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="onTabClickHide">
    @Override
    public void onTabClickHide(TAB tab) {
        // Each tab's close request is replayed as a tap on its button. When that button opened the
        // tab it is still highlighted, so onClick takes the REMOVE_BG path and hides the tab with
        // animation.
        if (tab == TAB.BORDER){
            onClick(ed_btnBorder);

        } else if (tab == TAB.FONT){
            onClick(ed_btnFont);

        } else if (tab == TAB.SIZE){
            onClick(ed_btnSize);

        } else if (tab == TAB.STYLES){
            onClick(ed_btnStyle);

        } else if (tab == TAB.COLOR){
            onClick(ed_btnColor);

        }
    }
    //</editor-fold>

    //<editor-fold desc="Edit Text and Show Bottom Menu Choose Editor">


    public void showAddTextDialog() {
        // Opens the input layout without pre-filled text.
        showInputText(true);
    }

    /**
     * Sets the sticker that every tool acts on and the view used to count stickers, closes any
     * open tab without animation, scrolls the buttons back to the start and shows the toolbar.
     */
    public void showEditorTools(StickerView mStickerView, TextSticker mCurrentSticker) {
        this.mStickerView = mStickerView;
        this.mCurrentSticker = mCurrentSticker;
        hideAllTabTools(false);
        rootMainTools.scrollTo(0, 0);
        layoutRootEditorTextTools.setVisibility(View.VISIBLE);///update required !
    }

    /**
     * Closes any open tab without animation and hides the toolbar with INVISIBLE, so it keeps its
     * layout space.
     */
    public void hideEditorTools(Animation.AnimationListener listener) {

        hideAllTabTools(false);
        layoutRootEditorTextTools.setVisibility(View.INVISIBLE);
    }

    public void hideEditorTools() {
        hideEditorTools(null);
        hideAllTabTools(false);
    }

    /**
     * View.isShown also requires every ancestor to be visible, not only the toolbar root.
     */
    public boolean isEditorShown() {
        return layoutRootEditorTextTools.isShown();
    }

    /**
     * Consumes the back key in priority order. An open tab closes with animation first, then the
     * input tutorial, then the input layout (also closing the toolbar when no sticker remains),
     * then the toolbar itself. It returns false only when none of these is showing, so the caller
     * can handle back.
     */
    public boolean onBackPressed() {
        if (hideAllTabTools(true)) return true;
        if (inputText.isTutShown()) {
            inputText.closeTut();
            return true;
        }
        if (inputText.isShow()) {
            showInputText(false);
            if (getStickerCount() == 0) {
                hideEditorTools();
            }
            return true;
        }
        if (isEditorShown()) {
            hideEditorTools();
            return true;
        }
        return false;
    }

    /**
     * Opens the input layout pre-filled with the current sticker's text and cached data; nothing
     * happens when that sticker has no cached TextData.
     */
    public void showEditText() {
        if (inputText != null) {

            TextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
            if (null == textData) return;
            inputText.showInputText(mCurrentSticker.getText().toString(), textData);
        }
    }

    //</editor-fold>

    /**
     * Called when the write permission was granted;
     * opens the download fonts screen for the font tab
     *
     * @param downloadFont  type
     */
    public void resultPermissionWriteAllow(PhotoEditorActivity.DownloadFont downloadFont) {
        // Only the TAB value opens the font download screen; other values do nothing here.
        if (downloadFont == PhotoEditorActivity.DownloadFont.TAB) {
            if (tabFont != null) tabFont.showDownloadFontsScreen();
        }
    }

    /**
     * Asks the font tab to reload its font list, if the tab exists.
     */
    public void reloadListTabFont() {
        if (tabFont != null) {
            tabFont.refreshListTabFont();
        }
    }

    /**
     * Drops the cached TextData for a removed sticker; a blank key or a null map leaves everything
     * as is.
     */
    public void removeKeyManager(String key) {
        if (textDataHashMap != null && !ExtraUtils.isBlank(key)) {
            textDataHashMap.remove(key);
        }
    }

    public InputText getInputText() {
        return inputText;
    }

    /**
     * Callback the host activity must implement, since the constructor stores the activity as this
     * type.
     */
    public interface OnManagerTextEditor {
        void OnHideManagerTextEditor();
    }

    /**
     * Tabs that can ask to be closed through onTabClickHide; each one maps to one toolbar button.
     */
    public enum TAB {BORDER, FONT, SIZE, STYLES, COLOR}
}
