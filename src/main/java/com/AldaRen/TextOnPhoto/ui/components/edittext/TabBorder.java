/*
 * Runs a slide-up panel with a color button and four seek bars that edit the background box of a
 * TextData: alpha (0 to 255), corner radius (0 to 100), and width and height (each up to a third
 * of the display size). setTextData copies the stored values into the widgets while their
 * listeners are detached. After that, each slider move or background color pick writes into that
 * same TextData object and passes it to OnTabBorder.onBorderChanged. show and hide animate the
 * panel in and out, and a tap on viewClickBorder while the panel is visible asks OnTabClickHide to
 * close the BORDER tab. Edits are dropped until setTextData has supplied a non-null TextData.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnTabClickHide;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * One instance handles clicks on three views and progress on four seek bars, and tells them apart
 * by view id.
 */
public class TabBorder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final String TAG = TabBorder.class.getSimpleName();


    /**
     * ButterKnife.bind in the constructor fills these fields from the activity's layout, so they
     * are null before that call.
     */
    @BindView(R.id.tabBorder)
    LinearLayout tabBorder;
    @BindView(R.id.btnColorBackground)
    TextView btnColorBackground;

    @BindView(R.id.seekBarAlphaBackground)
    SeekBar seekBarAlphaBackground;
    @BindView(R.id.seekBarRadiusBorder)
    SeekBar seekBarRadiusBorder;
    @BindView(R.id.seekBarWidth)
    SeekBar seekBarWidth;
    @BindView(R.id.seekBarHeight)
    SeekBar seekBarHeight;

    @BindView(R.id.viewClickBorder)
    RelativeLayout viewClickBorder;

    /**
     * This must be set through setOnTabClickHide before the user can tap viewClickBorder while the
     * panel is visible, because onClick calls it directly.
     */
    private OnTabClickHide onTabClickHide;
    private ColorPickerDialog mColorPickerDialog;

    /**
     * Chooses which TextData color seeds the picker, but only BACKGROUND is written back when the
     * user picks a color.
     */
    enum CHOOSE_COLOR {BACKGROUND, BORDER}

    /**
     * This is the caller's own object and it is changed in place, so every edit is visible to
     * whoever else holds it before onBorderChanged even runs.
     */
    private TextData textData;

    private PhotoEditorActivity photoEditorActivity;
    private OnTabBorder onTabBorder;

    /**
     * This is 90 percent of SCREEN.width, truncated to an int: with a width of 1080, 1080 / 100f *
     * 90 = 972.
     */
    private int MAX_BKG_WITH = -1;


    public TabBorder(PhotoEditorActivity photoEditorActivity, OnTabBorder onTabBorder) {
        this.photoEditorActivity = photoEditorActivity;
        this.onTabBorder = onTabBorder;
        // Binding must come before init, which sets listeners and limits on the bound views.
        ButterKnife.bind(this, photoEditorActivity);

        this.MAX_BKG_WITH = (int) (SCREEN.width / 100f * 90);
        init();
    }

    /**
     * A null argument is ignored and the previous TextData, if any, stays in effect.
     */
    public void setTextData(TextData textData) {
        if (textData == null) {
            return;
        }
        this.textData = textData;

        setBackgroundStyleData();
    }

    private void init() {
        tabBorder.setOnClickListener(this);
        viewClickBorder.setOnClickListener(this);
        btnColorBackground.setOnClickListener(this);



        // The limits use integer division: a 1080 x 1920 display gives a width maximum of 360 and
        // a height maximum of 640.
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        seekBarAlphaBackground.setMax(255);
        seekBarWidth.setMax(displayMetrics.widthPixels / 3);
        seekBarHeight.setMax(displayMetrics.heightPixels / 3);
        seekBarRadiusBorder.setMax(100);
    }

    private void setBackgroundStyleData() {
        // Detach listeners so restoring the values does not report changes back
        seekBarAlphaBackground.setOnSeekBarChangeListener(null);
        seekBarRadiusBorder.setOnSeekBarChangeListener(null);
        seekBarWidth.setOnSeekBarChangeListener(null);
        seekBarHeight.setOnSeekBarChangeListener(null);

        btnColorBackground.setBackgroundColor(textData.getColorBackground());
        seekBarAlphaBackground.setProgress(textData.getBackgroundAlpha());
        // SeekBar.setProgress clamps to the bar's range, so a stored radius of 150 shows as 100
        // while the TextData keeps 150, because no listener is attached here to write it back.
        seekBarRadiusBorder.setProgress(textData.getBackgroundRadiusCorner());
        // A width or height of 0 or less skips the update, so that bar keeps its previous
        // position, which is the earlier TextData's value or the initial 0.
        if (textData.getBackgroundWidth() > 0) {
            setProgressWidth(textData.getBackgroundWidth());
        }
        if (textData.getBackgroundHeight() > 0) {
            seekBarHeight.setProgress(textData.getBackgroundHeight());
        }

        // Listeners are attached again only after every value is restored, so only later changes
        // reach onBorderChanged.
        seekBarAlphaBackground.setOnSeekBarChangeListener(this);
        seekBarRadiusBorder.setOnSeekBarChangeListener(this);
        seekBarWidth.setOnSeekBarChangeListener(this);
        seekBarHeight.setOnSeekBarChangeListener(this);
    }

    /**
     * With no TextData there is nothing to seed or update, so no dialog opens.
     */
    private void showDialogSelectColor(Context context, final CHOOSE_COLOR choose_color) {
        if (textData == null) {
            return;
        }

        int color_current;
        if (choose_color == CHOOSE_COLOR.BACKGROUND) {
            color_current = textData.getColorBackground();
        } else {
            color_current = textData.getColorBorder();
        }

        // A new dialog is built on every call and replaces the reference to the earlier one.
        mColorPickerDialog = new ColorPickerDialog(context, color_current);
        mColorPickerDialog.setAlphaSliderVisible(true);
        mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // For BORDER the picked color is not stored, but the listener below is still
                // notified with the unchanged data.
                if (choose_color == CHOOSE_COLOR.BACKGROUND) {
                    textData.setColorBackground(color);
                    btnColorBackground.setBackgroundColor(color);

                }
                if (onTabBorder != null && textData != null) {
                    onTabBorder.onBorderChanged(textData);
                }
            }
        });
        mColorPickerDialog.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnColorBackground:
                showDialogSelectColor(photoEditorActivity, CHOOSE_COLOR.BACKGROUND);
                break;
            case R.id.viewClickBorder:
                // Taps on the click area are acted on only while the panel is visible.
                if (isShow()) {
                    onTabClickHide.onTabClickHide(ManagerTextEditor2.TAB.BORDER);
                }
                break;

        }
    }

    /**
     * The width bar is set the same way as the height bar, through setProgress, so the clamping
     * described above applies.
     */
    private void setProgressWidth(int progress) {
        seekBarWidth.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        L.d(TAG,"SEEKBAR CHANGED: " + i);

        if (textData == null) {
            return;
        }

        switch (seekBar.getId()) {
            case R.id.seekBarRadiusBorder:
                textData.setBackgroundRadiusCorner(i);
                break;
            case R.id.seekBarAlphaBackground:
                textData.setBackgroundAlpha(i);
                break;
            case R.id.seekBarWidth:
                textData.setBackgroundWidth(i);
                break;
            case R.id.seekBarHeight:
                textData.setBackgroundHeight(i);
                break;
        }


        if (onTabBorder != null && textData != null) {
            onTabBorder.onBorderChanged(textData);
        }
    }

    /**
     * Start and stop of tracking need no action, because every step is applied in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * isShown is true only if the panel and all its ancestors are visible, so the panel is
     * re-shown whenever any of them is hidden.
     */
    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabBorder.isShown()) {
                    return;
                }
                viewClickBorder.setVisibility(View.VISIBLE);
                tabBorder.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(photoEditorActivity,
                        R.anim.slide_in_bottom);
                tabBorder.startAnimation(bottomUp);
                // First opening of the tab gives the background a default alpha
                if (textData != null && !textData.isOpenTabBorder()) {
                    textData.setOpenTabBorder(true);

                    // The alpha listener is attached at this point, so the default goes through
                    // onProgressChanged into textData and onBorderChanged. If the bar already
                    // holds that value, SeekBar reports no change.
                    seekBarAlphaBackground.setProgress(AppConst.ALPHA_DEFAULT_BORDER);
                }
            }
        });
    }

    /**
     * The click area is hidden first so that taps stop reaching it. With isAnimation the slide-out
     * starts right before the panel is set to GONE.
     */
    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabBorder.getVisibility() == View.GONE) {
                    return;
                }
               
                viewClickBorder.setVisibility(View.GONE);
                if (isAnimation) {
                    Animation bottomDown = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_out_bottom);
                    tabBorder.startAnimation(bottomDown);
                }
                tabBorder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only VISIBLE counts as shown, so an INVISIBLE panel reports false even though it still takes
     * up layout space.
     */
    public boolean isShow() {
        return tabBorder.getVisibility() == View.VISIBLE;
    }

    public void setOnTabClickHide(OnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }

    /**
     * The callback receives the same TextData instance that was given to setTextData, already
     * updated.
     */
    public interface OnTabBorder {
        void onBorderChanged(TextData textData);
    }
}
