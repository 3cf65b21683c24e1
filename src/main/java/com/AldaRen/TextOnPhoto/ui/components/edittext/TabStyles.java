/*
 * Runs the styles tab of the photo editor's text tool. It binds its views from the activity and
 * routes every button through a scaling touch handler into onClick. Each click writes the chosen
 * alignment, typeface flag, stroke, shadow, preset style or random gradient into the current
 * TextData. After most changes it passes that TextData to the OnStyleListener so the caller can
 * redraw. Clicks do nothing until setTextData supplies data. Typeface buttons keep their on/off
 * state in a boolean array that runs in parallel with a list of five buttons, and the button
 * highlights follow that array.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.adapter.StylesAdapter;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnStylesClickListener;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnTabClickHide;
import com.AldaRen.TextOnPhoto.ui.styles.GradientManager;
import com.AldaRen.TextOnPhoto.ui.styles.ManagerStyles;
import com.AldaRen.TextOnPhoto.ui.styles.Styles;

import java.util.ArrayList;
import java.util.Random;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class TabStyles implements View.OnClickListener, OnStylesClickListener {
    private PhotoEditorActivity photoEditorActivity;
    @BindView(R.id.tabStyle)
    LinearLayout tabStyles;
    @BindView(R.id.btnGravityRight)
    LinearLayout btnGravityRight;
    @BindView(R.id.btnGravityLeft)
    LinearLayout btnGravityLeft;
    @BindView(R.id.btnGravityCenter)
    LinearLayout btnGravityCenter;
    @BindView(R.id.btnStrokeDownStyle)
    TextView btnStrokeDownStyle;
    @BindView(R.id.btnStrokeUpStyle)
    TextView btnStrokeUpStyle;
    @BindView(R.id.btnShadowDownStyle)
    TextView btnShadowDownStyle;
    @BindView(R.id.btnShadowUpStyle)
    TextView btnShadowUpStyle;
    @BindView(R.id.btnColorStrokeStyle)
    TextView btnColorStrokeStyle;
    @BindView(R.id.btnColorShadowStyle)
    TextView btnColorShadowStyle;
    @BindView(R.id.btnNormalStyle)
    LinearLayout btnNormalStyle;
    @BindView(R.id.btnBoldStyle)
    LinearLayout btnBoldStyle;
    @BindView(R.id.btnItalicStyle)
    LinearLayout btnItalicStyle;
    @BindView(R.id.btnUnderlineStyle)
    LinearLayout btnUnderlineStyle;
    @BindView(R.id.btnStrikeStyle)
    LinearLayout btnStrikeStyle;
    @BindView(R.id.txtValueStroke)
    TextView txtValueStroke;
    @BindView(R.id.txtValueShadow)
    TextView txtValueShadow;
    @BindView(R.id.layoutListStyles)
    RecyclerView layoutListStyles;
    @BindView(R.id.btnRandomStyles)
    TextView btnRandomStyles;
    @BindView(R.id.btnClearStyles)
    TextView btnClearStyles;
    @BindView(R.id.viewClickStyle)
    RelativeLayout viewClickStyle;
    /**
     * The text being edited. It stays null until setTextData is given a non-null value, and
     * onClick and OnStylesClick return early while it is null.
     */
    private TextData textData;
    private Spannable wordtoSpan;
    private ManagerStyles managerStyles;
    /**
     * Holds the normal, bold, italic, underline and strike buttons, in that order, so that index i
     * here matches activeTypeFaceStyles[i].
     */
    private ArrayList<LinearLayout> listTypeFaceStyles;
    /**
     * Index 0 means normal and indexes 1 to 4 mean bold, italic, underline and strike. Normal is
     * set only while none of the other four are set.
     */
    private boolean[] activeTypeFaceStyles;
    /**
     * Background color painted behind each typeface button whose flag is active.
     */
    private int colorActive;
    private LinearLayoutManager mLayoutManager;

    /**
     * Receives the request to hide the STYLES tab when the outside area is tapped while the tab is
     * shown.
     */
    private OnTabClickHide iTabClickHide;

    /**
     * A null argument is ignored, so the previous data stays in place. A non-null one replaces it
     * and refreshes the stroke and shadow labels and swatches.
     */
    public void setTextData(TextData data) {
        if (data != null) {
            textData = data;
            loadStyleTextData();
        }
    }

    private OnStyleListener mListener;

    public interface OnStyleListener {
        void OnStyleCustomClick(TextData textTyped);
    }

    /**
     * ButterKnife binds the annotated fields from the activity's own layout, so those views must
     * be present there. Binding has to happen before init(), which calls methods on the bound
     * views.
     */
    public TabStyles(PhotoEditorActivity editor, OnStyleListener listener) {
        photoEditorActivity = editor;
        mListener = listener;
        ButterKnife.bind(this, editor);
        managerStyles = new ManagerStyles(editor);
        listTypeFaceStyles = new ArrayList<>();
        colorActive = Color.parseColor("#9784f7");
        init();
    }

    /**
     * Hands the current textData to the listener, which is expected to redraw the text from it.
     */
    public void notifyStyleChanged() {
        if (mListener != null) {
            mListener.OnStyleCustomClick(textData);
        }
    }

    /**
     * Every button goes through setOnClick and so ends up in onClick. The tab itself and the
     * outside area use the plain click listener instead.
     */
    private void init() {
        tabStyles.setOnClickListener(this);
        viewClickStyle.setOnClickListener(this);

        setOnClick(btnGravityRight);
        setOnClick(btnGravityLeft);
        setOnClick(btnGravityCenter);
        setOnClick(btnColorStrokeStyle);
        setOnClick(btnStrokeDownStyle);
        setOnClick(btnStrokeUpStyle);
        setOnClick(btnColorShadowStyle);
        setOnClick(btnShadowDownStyle);
        setOnClick(btnShadowUpStyle);
        setOnClick(btnNormalStyle);
        setOnClick(btnBoldStyle);
        setOnClick(btnItalicStyle);
        setOnClick(btnUnderlineStyle);
        setOnClick(btnStrikeStyle);
        setOnClick(btnRandomStyles);
        setOnClick(btnClearStyles);
        // The order of these adds fixes the meaning of each index used in onClick and unActive.
        listTypeFaceStyles.add(btnNormalStyle);
        listTypeFaceStyles.add(btnBoldStyle);
        listTypeFaceStyles.add(btnItalicStyle);
        listTypeFaceStyles.add(btnUnderlineStyle);
        listTypeFaceStyles.add(btnStrikeStyle);
        // Sized from the list (five entries). Only normal starts active, so the normal button is
        // the only one highlighted at first.
        activeTypeFaceStyles = new boolean[listTypeFaceStyles.size()];
        activeTypeFaceStyles[0] = true;
        showActiveBackgroundListTypeFaceStyles();

        // Shows the preset styles from ManagerStyles as a horizontal list. The adapter reports a
        // tapped preset back through OnStylesClick.
        layoutListStyles.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        layoutListStyles.setLayoutManager(mLayoutManager);
        StylesAdapter adapter = new StylesAdapter(photoEditorActivity, managerStyles.getStylesArrayList());
        adapter.setmListener(this);
        layoutListStyles.setAdapter(adapter);

    }

    /**
     * The ints are concatenated to strings because TextView.setText(int) would treat them as
     * string resource ids.
     */
    private void loadStyleTextData() {
        txtValueStroke.setText("" + textData.getStrokeWidth());
        txtValueShadow.setText("" + textData.getShadowDxDy());
        btnColorStrokeStyle.setBackgroundColor(textData.getStrokeColor());
        btnColorShadowStyle.setBackgroundColor(textData.getShadowColor());
    }

    private void clearBackgroundListTypeFaceStyles() {
        for (LinearLayout button : listTypeFaceStyles) {
            button.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Every button is cleared first, so a flag that was switched off loses its highlight before
     * the active ones are repainted.
     */
    private void showActiveBackgroundListTypeFaceStyles() {
        clearBackgroundListTypeFaceStyles();
        int size = listTypeFaceStyles.size();
        for (int i = 0; i < size; i++) {
            if (activeTypeFaceStyles[i]) {
                listTypeFaceStyles.get(i).setBackgroundColor(colorActive);
            }
        }
    }

    /**
     * Does nothing if normal is already active. Otherwise it turns off all four other flags, turns
     * on normal and repaints the highlights.
     */
    private void setDefaultActive() {
        if (activeTypeFaceStyles[0]) return;
        int size = activeTypeFaceStyles.length;
        for (int i = 0; i < size; i++) {
            activeTypeFaceStyles[i] = false;
        }
        activeTypeFaceStyles[0] = true;
        showActiveBackgroundListTypeFaceStyles();
    }

    /**
     * Runs after one of the bold, italic, underline or strike flags has been switched off. It sets
     * the normal typeface on TextData, then reapplies each flag that is still set, in index order.
     * For example, with bold and italic on, tapping bold clears flag 1, sets normal and then
     * reapplies italic only.
     */
    private void unActive() {
        textData.setStyleTypeFaceNormal(true);
        if (activeTypeFaceStyles[1]) {
            applyBold();
        }
        if (activeTypeFaceStyles[2]) {
            applyItalic();
        }
        if (activeTypeFaceStyles[3]) {
            applyUnder();
        }
        if (activeTypeFaceStyles[4]) {
            applyStrike();
        }
        showActiveBackgroundListTypeFaceStyles();
        int size = activeTypeFaceStyles.length;

        // Starts at 1 to skip normal. If any other flag is still set the state is kept; if none
        // are, normal becomes the active one.
        for (int i = 1; i < size; i++) {
            if (activeTypeFaceStyles[i]) {
                return;
            }
        }
        setDefaultActive();
    }

    /**
     * The work runs through UtilLib's handler. It does nothing when the tab is already visible, so
     * the slide-in animation does not replay.
     */
    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabStyles.getVisibility() == View.VISIBLE) {
                    return;
                }
                viewClickStyle.setVisibility(View.VISIBLE);
                tabStyles.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_in_bottom);
                tabStyles.startAnimation(anim);
            }
        });

    }

    /**
     * The tab is set to GONE right after its slide-out animation starts. When isAnimation is false
     * the tab and the outside area simply disappear.
     */
    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabStyles.getVisibility() == View.GONE) {
                    return;
                }
                viewClickStyle.setVisibility(View.GONE);
                if (isAnimation) {
                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_out_bottom);
                    tabStyles.startAnimation(anim);
                }
                tabStyles.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The custom touch handler's callback forwards the view bound here, not its own v argument, so
     * onClick always switches on the id of the registered view.
     */
    public void setOnClick(final View view) {
        AppUtils.setOnCustomTouchViewScaleNotOther(view, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                TabStyles.this.onClick(view);
            }
        });

    }


    @Override
    public void onClick(View view) {

        // Before any TextData is set, every click is dropped, including taps on the outside area.
        if (textData == null) {
            return;
        }

        // Cleared on each click so that only the three gravity buttons leave the align flag set.
        // Any other action reports the text as not newly aligned.
        textData.setAlignSet(false);

        int id = view.getId();
        switch (id) {
            // Only asks the owner to hide the STYLES tab; it hides nothing itself, and only when
            // the tab is currently visible.
            case R.id.viewClickStyle:
                if (isShow()) {
                    iTabClickHide.onTabClickHide(ManagerTextEditor2.TAB.STYLES);
                }
                break;
            case R.id.btnClearStyles:
                clearStyle();
                break;

            // The labels are refreshed because randomStyles resets stroke and shadow through
            // clearStrokeAndShadow.
            case R.id.btnRandomStyles:
                randomStyles();
                txtValueShadow.setText(textData.getShadowDxDy() + "");
                txtValueStroke.setText(textData.getStrokeWidth() + "");
                break;
            case R.id.btnGravityLeft:
                textData.setAlignSet(true);
                textData.setAlignText(AlignText.LEFT);
                break;
            case R.id.btnGravityCenter:
                textData.setAlignSet(true);
                textData.setAlignText(AlignText.CENTER);
                break;
            case R.id.btnGravityRight:
                textData.setAlignSet(true);
                textData.setAlignText(AlignText.RIGHT);
                break;


            // Does nothing when normal is already active. Otherwise it applies normal and resets
            // every flag so only normal stays highlighted.
            case R.id.btnNormalStyle:
                if (!activeTypeFaceStyles[0]) {
                    applyNormal();
                    setDefaultActive();
                }
                break;

            // Works as a toggle. Turning bold on clears normal, and the break inside the if skips
            // the off path. Turning it off clears flag 1 and lets unActive rebuild the typeface
            // from the remaining flags. Italic, underline and strike below follow the same pattern
            // with indexes 2, 3 and 4.
            case R.id.btnBoldStyle:
                if (!activeTypeFaceStyles[1]) {
                    applyBold();
                    activeTypeFaceStyles[0] = false;
                    activeTypeFaceStyles[1] = true;
                    showActiveBackgroundListTypeFaceStyles();
                    break;
                }
                activeTypeFaceStyles[1] = false;
                unActive();
                break;

            case R.id.btnItalicStyle:
                if (!activeTypeFaceStyles[2]) {
                    applyItalic();
                    activeTypeFaceStyles[0] = false;
                    activeTypeFaceStyles[2] = true;
                    showActiveBackgroundListTypeFaceStyles();
                    break;
                }
                activeTypeFaceStyles[2] = false;
                unActive();
                break;

            case R.id.btnUnderlineStyle:
                if (!activeTypeFaceStyles[3]) {
                    applyUnder();
                    activeTypeFaceStyles[0] = false;
                    activeTypeFaceStyles[3] = true;
                    showActiveBackgroundListTypeFaceStyles();
                    break;
                }
                activeTypeFaceStyles[3] = false;
                unActive();
                break;

            case R.id.btnStrikeStyle:
                if (!activeTypeFaceStyles[4]) {
                    applyStrike();
                    activeTypeFaceStyles[0] = false;
                    activeTypeFaceStyles[4] = true;
                    showActiveBackgroundListTypeFaceStyles();
                    break;
                }
                activeTypeFaceStyles[4] = false;
                unActive();
                break;

            // Clamped at zero. For example, a width of 0 becomes -1 and is then stored as 0, while
            // a width of 3 becomes 2.
            case R.id.btnStrokeDownStyle:
                int sizeStroke = textData.getStrokeWidth() - 1;
                if (sizeStroke <= 0) {
                    sizeStroke = 0;
                }
                textData.setStrokeWidth(sizeStroke);
                txtValueStroke.setText(sizeStroke + "");
                break;

            // Has no upper bound; the width grows by 1 on each tap.
            case R.id.btnStrokeUpStyle:
                textData.setStrokeWidth(textData.getStrokeWidth() + 1);
                txtValueStroke.setText(textData.getStrokeWidth() + "");
                break;

            // The dialog opens on the current stroke color with an alpha slider. Its callback
            // updates TextData and the swatch and notifies again, because the notify at the end of
            // onClick runs before the user picks a color.
            case R.id.btnColorStrokeStyle:
                ColorPickerDialog strokeColorDialog = new ColorPickerDialog(photoEditorActivity, textData.getStrokeColor());
                strokeColorDialog.setAlphaSliderVisible(true);
                strokeColorDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        textData.setStrokeColor(color);
                        btnColorStrokeStyle.setBackgroundColor(textData.getStrokeColor());
                        notifyStyleChanged();
                    }
                });
                strokeColorDialog.show();
                break;

            // The offset goes down by 1 and is clamped at 0. The radius is reset to 5 while the
            // offset stays positive and to 0 once it reaches 0. For example, an offset of 3
            // becomes 2 with radius 5, and an offset of 1 becomes 0 with radius 0.
            case R.id.btnShadowDownStyle:
                int sizeShadow = textData.getShadowDxDy() - 1;
                int radiusShadow = 5;
                if (sizeShadow <= 0) {
                    sizeShadow = 0;
                    radiusShadow = 0;
                }
                textData.setShadowDxDy(sizeShadow);
                textData.setShadowRadius(radiusShadow);
                txtValueShadow.setText(sizeShadow + "");
                break;

            // Radius and offset each go up by 1. For example, radius 5 and offset 2 become radius
            // 6 and offset 3, and after a down tap the radius restarts from 5 or 0.
            case R.id.btnShadowUpStyle:
                textData.setShadowRadius(textData.getShadowRadius() + 1);
                textData.setShadowDxDy(textData.getShadowDxDy() + 1);
                txtValueShadow.setText(textData.getShadowDxDy() + "");
                break;

            case R.id.btnColorShadowStyle:
                ColorPickerDialog shadowColorDialog = new ColorPickerDialog(photoEditorActivity, textData.getShadowColor());
                shadowColorDialog.setAlphaSliderVisible(true);
                shadowColorDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        // Whatever alpha the slider chose is replaced with 178 out of 255 (about
                        // 70 percent opacity), keeping only the picked RGB channels.
                        color = Color.argb(178, Color.red(color), Color.green(color), Color.blue(color));
                        textData.setShadowColor(color);
                        btnColorShadowStyle.setBackgroundColor(textData.getShadowColor());
                        notifyStyleChanged();
                    }
                });
                shadowColorDialog.show();
                break;

        }

        //change in view font
        notifyStyleChanged();
    }

    /**
     * Each apply helper sets one typeface flag on TextData. The caller keeps activeTypeFaceStyles
     * and the highlights in step.
     */
    private void applyNormal() {
        textData.setStyleTypeFaceNormal(true);
    }

    private void applyBold() {
        textData.setStyleTypeFaceBold(true);
    }

    private void applyItalic() {
        textData.setStyleTypeFaceItalic(true);
    }

    private void applyUnder() {
        textData.setStyleTypeFaceUnderline(true);
    }

    private void applyStrike() {
        textData.setStyleTypeFaceStriker(true);
    }

    /**
     * The gradient is built for the text's background width and height. The style flags are then
     * reset so that TextData holds only the random shader, with no preset style, stroke or shadow.
     */
    private void randomStyles() {
        int w = textData.getBackgroundWidth();
        int h = textData.getBackgroundHeight();
        Point size = new Point(w, h);
        GradientManager gradientManager = new GradientManager(photoEditorActivity, size);
        Shader shader;

        // nextInt(3) yields 0, 1 or 2 with equal chance, picking a linear, radial or sweep
        // gradient.
        int i = new Random().nextInt(3);
        if (i == 0) {
            shader = gradientManager.getRandomLinearGradient();
        } else if (i == 1) {
            shader = gradientManager.getRandomRadialGradient();
        } else {
            shader = gradientManager.getRandomSweepGradient();
        }

        textData.setClearStyle(false);
        textData.clearStrokeAndShadow();
        textData.setStyles(null);
        textData.setRandomStyle(true);
        textData.setShader(shader);
    }

    /**
     * Removes every StyleSpan, StrikethroughSpan and UnderlineSpan over the full length of the
     * given text. getSpans returns an array, so removing spans while looping over it is allowed.
     */
    public void defaultN(Spannable wordtoSpan) {
        StyleSpan[] styleSpans = wordtoSpan.getSpans(0, wordtoSpan.length(), StyleSpan.class);
        for (int i = 0; i < styleSpans.length; i++) {
            wordtoSpan.removeSpan(styleSpans[i]);
        }

        StrikethroughSpan[] strikeSpans = wordtoSpan.getSpans(0, wordtoSpan.length(), StrikethroughSpan.class);
        for (int i = 0; i < strikeSpans.length; i++) {
            wordtoSpan.removeSpan(strikeSpans[i]);
        }

        UnderlineSpan[] underlineSpans = wordtoSpan.getSpans(0, wordtoSpan.length(), UnderlineSpan.class);
        for (int i = 0; i < underlineSpans.length; i++) {
            wordtoSpan.removeSpan(underlineSpans[i]);
        }

    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    public boolean isShow() {
        if (tabStyles.getVisibility() == View.VISIBLE) return true;
        return false;
    }

    /**
     * Marks the text as cleared, drops the random gradient and the preset style, and resets stroke
     * and shadow. The labels then show whatever values clearStrokeAndShadow left behind.
     */
    private void clearStyle() {
        textData.setClearStyle(true);
        textData.clearStrokeAndShadow();
        textData.setRandomStyle(false);
        textData.setShader(null);
        textData.setStyles(null);
        txtValueStroke.setText(textData.getStrokeWidth() + "");
        txtValueShadow.setText(textData.getShadowDxDy() + "");
    }

    /**
     * Applies a tapped preset. It strips earlier styling from the text, resets the random, align
     * and clear flags, and copies the preset's text color, stroke and shadow values. The shadow
     * radius is fixed at 5, as the shadow-down button uses. It then refreshes the swatches and
     * labels and notifies. The typeface toggle flags are left as they were.
     */
    @Override
    public void OnStylesClick(Styles stylesText) {
        if (textData == null) return;

        // toString() drops any spans, so ClearStyles works on the plain characters only.
        CharSequence text = ManagerStyles.ClearStyles(textData.getText().toString());

        textData.setRandomStyle(false);
        textData.setAlignSet(false);
        textData.setClearStyle(false);

        textData.setText(text);
        textData.setTextColor(stylesText.getTextColor());
        textData.setStrokeWidth(stylesText.getStrokeWidth());
        textData.setStrokeColor(stylesText.getStrokeColor());
        textData.setShadowColor(stylesText.getShadowColor());
        textData.setShadowDxDy(stylesText.getShadowDxDy());
        textData.setShadowRadius(5);
        textData.setStyles(stylesText);

        btnColorStrokeStyle.setBackgroundColor(textData.getStrokeColor());
        txtValueStroke.setText(textData.getStrokeWidth() + "");
        btnColorShadowStyle.setBackgroundColor(textData.getShadowColor());
        txtValueShadow.setText(textData.getShadowDxDy() + "");
        notifyStyleChanged();
    }

    public OnTabClickHide getiTabClickHide() {
        return iTabClickHide;
    }

    /**
     * The tab reports outside-area taps to this listener as requests to hide the STYLES tab.
     */
    public void setiTabClickHide(OnTabClickHide iTabClickHide) {
        this.iTabClickHide = iTabClickHide;
    }
}
