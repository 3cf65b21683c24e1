/*
 * Runs a slide-up panel with a horizontal list of preset color squares, plus one header entry that
 * opens a color picker with an alpha slider. Both a preset tap and a picker change go through
 * applyColor, which records the color as currentColor and passes it to OnTabColor.onColorChanged.
 * The adapter reads AppConst.COLLAGE_COLOR_BKG by position and sizes each square to 8 percent of
 * the screen height. setColor only sets the picker's starting color and sends no notification. A
 * tap on viewClickColor while the panel is visible asks OnTabClickHide to close the COLOR tab.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnTabClickHide;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnRecyclerClickListener;
import mylibsutil.util.L;
import mylibsutil.util.SCREEN;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class TabColor implements View.OnClickListener, OnRecyclerClickListener {
    private static final String TAG = TabColor.class.getSimpleName();
    // Item size of the color list, in percent of the screen height
    private static final float PERCENT_HEIGHT_LIST_BACKGROUND = 8;

    @BindView(R.id.tabColor)
    LinearLayout tabColor;
    @BindView(R.id.recycle_list_color)
    RecyclerView mListColor;

    @BindView(R.id.viewClickColor)
    RelativeLayout viewClickColor;

    private OnTabClickHide onTabClickHide;

    /**
     * Each square uses this as both width and height: a screen height of 1920 gives (int) (1920 /
     * 100f * 8) = 153 pixels.
     */
    private int listViewHeight;
    /**
     * This is the picker's starting color, replaced by setColor and by each applied color.
     */
    private int currentColor = Color.WHITE;
    private PhotoEditorActivity photoEditorActivity;
    private OnTabColor onTabColor;

    public TabColor(PhotoEditorActivity photoEditorActivity, OnTabColor onTabColor) {
        this.photoEditorActivity = photoEditorActivity;
        this.onTabColor = onTabColor;
        // Binding must come before findId, which configures the bound views.
        ButterKnife.bind(this, photoEditorActivity);
        this.listViewHeight = (int) (SCREEN.height / 100f * PERCENT_HEIGHT_LIST_BACKGROUND);
        findId();
    }

    public interface OnTabColor {
        void onColorChanged(int color);
    }

    public void setColor(int color) {
        this.currentColor = color;
    }

    private void findId() {
        tabColor.setOnClickListener(this);
        viewClickColor.setOnClickListener(this);
        // The list scrolls sideways, in normal (non-reversed) order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        mListColor.setHasFixedSize(true);
        mListColor.setLayoutManager(linearLayoutManager);
        loadColor();
    }

    private void loadColor() {
        ListColorAdapter adapter = new ListColorAdapter(photoEditorActivity);
        adapter.setListener(this);
        // The adapter must receive the size before any row is created, or the squares are given a
        // width and height of 0.
        adapter.setColumnWith(listViewHeight);
        mListColor.setAdapter(adapter);
    }


    @Override
    public void onItemClicked(int position, View v, Object item) {
        String color = (String) item;
        if (color.equals(ListColorAdapter.HEADER_ITEM)) {
            showDialogSelectColor(photoEditorActivity);
        } else {
            applyColor(Color.parseColor(color));
            L.d(TAG, "COLOR: " + color);
        }
    }

    private void showDialogSelectColor(Context context) {
        // A fresh dialog starts from currentColor. With the alpha slider visible, the reported
        // colors can carry transparency, and each change is applied immediately.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context, currentColor);
        colorPickerDialog.setAlphaSliderVisible(true);
        colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyColor(color);
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Both presets and picker results use this path, so currentColor always matches the last
     * reported color.
     */
    private void applyColor(int color) {
        currentColor = color;
        if (onTabColor != null) {
            onTabColor.onColorChanged(color);
        }
    }

    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Re-showing is skipped only when the panel and every ancestor are already
                // visible.
                if (tabColor.isShown()) {
                    return;
                }

                viewClickColor.setVisibility(View.VISIBLE);
                tabColor.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(photoEditorActivity,
                        R.anim.slide_in_bottom);
                tabColor.startAnimation(bottomUp);
            }
        });
    }

    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabColor.getVisibility() == View.GONE) {
                    return;
                }

                viewClickColor.setVisibility(View.GONE);
                // The slide-out starts and the panel is set to GONE right after it; the click area
                // is hidden first so it stops catching taps.
                if (isAnimation) {
                    Animation bottomDown = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_out_bottom);
                    tabColor.startAnimation(bottomDown);
                }
                tabColor.setVisibility(View.GONE);
            }
        });

    }


    /**
     * tabColor is also registered with this listener but has no case here, so its taps are
     * consumed without any action. onTabClickHide must already be set before viewClickColor can be
     * tapped while the panel is visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewClickColor:
                if (isShow()) {
                    onTabClickHide.onTabClickHide(ManagerTextEditor2.TAB.COLOR);
                }
                break;
        }
    }

    /**
     * An INVISIBLE panel counts as hidden here.
     */
    public boolean isShow() {
        return tabColor.getVisibility() == View.VISIBLE;
    }

    public OnTabClickHide getOnTabClickHide() {
        return onTabClickHide;
    }

    public void setOnTabClickHide(OnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }

    /**
     * The rows mirror AppConst.COLLAGE_COLOR_BKG one to one. The entry equal to HEADER_ITEM is
     * drawn with the picker button drawable instead of a solid color.
     */
    static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {
        public static final String HEADER_ITEM = "header";
        private OnRecyclerClickListener mListener;
        private Context mContext;
        /**
         * This is the side length for every row, 0 until setColumnWith is called.
         */
        private int mColumnWith = 0;

        ListColorAdapter(Context context) {
            this.mContext = context;
        }

        void setListener(OnRecyclerClickListener listener) {
            this.mListener = listener;
        }

        void setColumnWith(int columnWith) {
            this.mColumnWith = columnWith;
        }


        @Override
        public ListColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_background_color, parent, false);
            // Setting the inflated layout params overrides the sizes from item_background_color
            // and makes every row a square of mColumnWith pixels.
            view.getLayoutParams().width = mColumnWith;
            view.getLayoutParams().height = mColumnWith;
            return new ListColorAdapter.ViewHolder(view);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.view_color)
            View viewColor;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * The position and item are captured when the row is bound, so a click reports whatever
         * that row held at that moment.
         */
        private OnCustomClickListener getClick(final int pos, final Object item) {
            return new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent motionEvent) {
                    if (mListener != null) {
                        mListener.onItemClicked(pos, view, item);
                    }
                }
            };
        }

        @Override
        public void onBindViewHolder(ListColorAdapter.ViewHolder holder, final int position) {
            // The adapter position indexes both the color array and the click callback.
            int positionCurrent = holder.getAdapterPosition();

            String colorValue = AppConst.COLLAGE_COLOR_BKG[positionCurrent];

            if (colorValue.equals(HEADER_ITEM)) {
                holder.viewColor.setBackgroundResource(R.drawable.btn_choose_color_background);
                UtilLib.getInstance().setOnCustomTouchViewScale(holder.viewColor, getClick(positionCurrent, colorValue));
            } else {
                // Array entries have no "#", so one is added before parsing. For example, "FF0000"
                // becomes "#FF0000", and that prefixed string is also the item passed to
                // onItemClicked.
                colorValue = "#" + AppConst.COLLAGE_COLOR_BKG[positionCurrent];
                holder.viewColor.setBackgroundColor(Color.parseColor(colorValue));
                UtilLib.getInstance().setOnCustomTouchViewScale(holder.viewColor, getClick(positionCurrent, colorValue));
            }

        }

        @Override
        public int getItemCount() {
            // The count includes the header entry.
            return AppConst.COLLAGE_COLOR_BKG.length;
        }
    }

}
