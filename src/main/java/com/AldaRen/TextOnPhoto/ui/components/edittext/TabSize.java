/*
 * Keeps a bottom panel with a seek bar that sets a text sticker's size. setTextSticker copies the
 * sticker's real text size into the bar without echoing it back, and every later progress change
 * goes to OnTabSize with a floor of MIN_SIZE. show() and hide() slide the panel in and out through
 * UtilLib's handler and keep the outside area's visibility in step with it. Tapping that area
 * while the panel is up asks OnTabClickHide to close the size tab.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnTabClickHide;
import com.xiaopo.flying.sticker.TextSticker;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

/**
 * Show text size seek bar tabSize and handle click callback
 * Handle animation so view tabSize is the LinearLayout
 */
public class TabSize implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final int MIN_SIZE = 10;
    /**
     * Seek bar maximum, so sizes chosen on the bar run from 10 to 100.
     */
    private static final int MAX_SIZE = 100;
    @BindView(R.id.seek_bar_text_size)
    SeekBar seekBarTextSize;
    @BindView(R.id.tabSize)
    LinearLayout tabSize;
    @BindView(R.id.viewClickSize)
    RelativeLayout viewClickSize;
    /**
     * Last size taken from the sticker or from the bar; after a bar change it holds the raised
     * value.
     */
    private int size = 0;
    private OnTabSize onTabSize;
    private TextSticker textSticker;
    private PhotoEditorActivity photoEditorActivity;
    private TabBorder tabBorder;
    private OnTabClickHide onTabClickHide;
    private static final String TAG = "TabSize";
    public  interface OnTabSize {
        void onSizeChanged(int size);
    }
    public TabSize(PhotoEditorActivity photoEditorActivity, OnTabSize onTabSize) {
        this.photoEditorActivity = photoEditorActivity;
        this.onTabSize = onTabSize;
        ButterKnife.bind(this, photoEditorActivity);
        init();
    }

    public void setTextSticker(TextSticker textSticker) {
        // The listener is detached while the progress is set from the sticker, so loading a
        // sticker does not fire onSizeChanged back at it. The cast truncates, so 24.7 becomes 24,
        // and the SeekBar clamps the progress to 0..100: a size of 150 shows as 100 while size
        // keeps 150.
        seekBarTextSize.setOnSeekBarChangeListener(null);
        this.textSticker = textSticker;
        this.size = (int)textSticker.getRealTextSize();
        seekBarTextSize.setProgress(size);
        seekBarTextSize.setOnSeekBarChangeListener(this);
    }

    public void setTabBorder(TabBorder tabBorder) {
        this.tabBorder = tabBorder;
    }

    private void init(){
        // Only the maximum is set; the bar still starts at 0, which is why onProgressChanged
        // raises low values to MIN_SIZE.
        seekBarTextSize.setMax(MAX_SIZE);
        // The panel's own listener does nothing except make the panel take its taps.
        tabSize.setOnClickListener(this);
        viewClickSize.setOnClickListener(this);
    }


    /**
     * Guarded like hide: repeated calls while the panel is visible neither restart the slide-in
     * nor touch the outside area.
     */
    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabSize.getVisibility() == View.VISIBLE ) return;//prevent call many time animation
                viewClickSize.setVisibility(View.VISIBLE);
                tabSize.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_in_bottom);
                tabSize.startAnimation(anim);
            }
        });

    }

    public void hide(final boolean withAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabSize.getVisibility() == View.GONE) return;//prevent call many time animation
                viewClickSize.setVisibility(View.GONE);
                if (withAnimation) {
                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_out_bottom);
                    tabSize.startAnimation(anim);
                }
                tabSize.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewClickSize: {
                // onTabClickHide must be set before this tap; the SIZE tab value tells the
                // listener which panel to close.
                if(isShow()) onTabClickHide.onTabClickHide(ManagerTextEditor2.TAB.SIZE);
                break;
            }
        }
    }

    public boolean isShow() {
        return tabSize.getVisibility() == View.VISIBLE;
    }



    public OnTabClickHide getOnTabClickHide() {
        return onTabClickHide;
    }

    public void setOnTabClickHide(OnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is the size itself, as setTextSticker sets it; progress below 10 is raised
        // to MIN_SIZE.
        this.size = progress;
        if(size<MIN_SIZE)size = MIN_SIZE;
        // With no listener, the new value stays only in size.
        if (onTabSize != null) {
            onTabSize.onSizeChanged(size);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
