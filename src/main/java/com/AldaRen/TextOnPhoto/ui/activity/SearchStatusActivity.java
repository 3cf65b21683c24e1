/*
 * Shows a searchable list of status texts and returns the one the user picks. onCreate binds the
 * views, sizes the back button and search box from the screen height, installs the clear-text
 * touch handler, loads the data and only then attaches the text watcher, which depends on the
 * adapter that loading creates. Data comes first from the application object and, when that is
 * incomplete, from JSON kept in shared preferences. Typing is debounced by 800 ms before the
 * adapter's filter runs. A tapped item stores its text in the application object and ends the
 * activity with RESULT_OK.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AldaRen.TextOnPhoto.AppUtils;
import com.AldaRen.TextOnPhoto.GlobalApplication;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.Data;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.AldaRen.TextOnPhoto.model.SearchContent;
import com.AldaRen.TextOnPhoto.ui.adapter.SearchStatusAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class SearchStatusActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "SearchStatusActivity";
    /**
     * Reference screen height that the back button's base size of 90 is scaled against.
     */
    private static final int ORIGIN_HEIGHT_SCREEN = 1280;

    @BindView(R.id.image_back_search) ImageView buttonBackHome;
    @BindView(R.id.edt_search_status) EditText edtSearch;
    @BindView(R.id.list_view_status) ListView listStatus;
    @BindView(R.id.root_title_search) LinearLayout rootHeader;

    /**
     * Fallback category whose folder and background count are used when a status has none of its
     * own.
     */
    private CateOther cateOther;
    private ArrayList<ListStatusText> listCateStatus;
    /**
     * Created in loadAllStatus and later used by the search watcher, so it has to exist before the
     * watcher fires.
     */
    private SearchStatusAdapter mListAdater;

    /**
     * The order matters: the adapter is built in loadAllStatus and the watcher added afterwards
     * filters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_status);
        ButterKnife.bind(this);
        resizeLayout();
        setClearText();
        loadAllStatus();
        addSearchListener();
    }

    /**
     * Sizes the views from the usable height, meaning the screen height minus the navigation bar.
     */
    private void resizeLayout() {
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(this);
        int widthInPx = metrics.widthPixels;
        int heightInPx = metrics.heightPixels;

        int navigateBarHeight = AppUtils.getNavigateBarHeight(this);
        heightInPx = heightInPx - navigateBarHeight;

        // resize back
        float scale = 1f * heightInPx / ORIGIN_HEIGHT_SCREEN;
        // Example: a 1920 px screen with a 0 px navigation bar gives a scale of 1920 / 1280 = 1.5,
        // so the back button becomes 135 px square.
        int backBtnSize = (int)(90 * scale);
        setSquareSize(buttonBackHome, backBtnSize);

        // edit search
        edtSearch.getLayoutParams().height = (int)(heightInPx * 0.1f);
    }

    /**
     * Edits the existing layout params in place. It is called from onCreate, before the views are
     * first laid out.
     */
    private void setSquareSize(View view, int sizeInt) {
        view.getLayoutParams().width = sizeInt;
        view.getLayoutParams().height = sizeInt;
    }

    private void setClearText() {
        // tapping the right compound drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable, since getCompoundDrawables returns left, top,
                // right, bottom.
                final int DRAWABLE_RIGHT = 2;

                // Acts only when the finger lifts, so one tap clears the text once.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area is the strip of width (right padding + drawable width) at the
                    // right edge. Example: width 600, padding 20 and drawable 48 mean any x above
                    // 532 clears the text.
                    if(event.getX() > edtSearch.getWidth() - (edtSearch.getPaddingRight() + edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getIntrinsicWidth())) {
                        edtSearch.setText("");
                    }
                }

                // Returning false lets the EditText still handle the touch itself, for focus and
                // the cursor.
                return false;
            }
        });
    }

    @OnClick(R.id.image_back_search) public void onBackPress(View view) {
        onBackPressed();
    }

    /**
     * Returns null when the key chosen by locale holds no text. Otherwise Gson parses the stored
     * JSON into Data.
     */
    private Data loadStatusDataFromJson() {
        String jsonStatus = "";

        if (ExtraUtils.isLocaleVn()) {
            jsonStatus = SharePrefUtils.getString("STATUS_DATA_VI", "");
        } else {
            jsonStatus = SharePrefUtils.getString("STATUS_DATA", "");
        }

        if (ExtraUtils.isBlank(jsonStatus)) {
            return null;
        }

        Gson gson = new Gson();
        Data data = gson.fromJson(jsonStatus, Data.class);
        return data;
    }

    /**
     * Leaves both fields as they were when no cached JSON exists.
     */
    private void getValuesFromCached() {
        Data data = loadStatusDataFromJson();

        if (data != null) {
            cateOther = data.getCateOther();
            // The cast requires the returned list to be an ArrayList at runtime.
            listCateStatus = (ArrayList<ListStatusText>) data.getListStatusText();
        }
    }

    /**
     * Closes the screen only when no list could be found. An empty list that has no cache behind
     * it stays in place and shows an empty screen.
     */
    private void loadAllStatus() {
        getStatusData();

        if (listCateStatus != null){
            mListAdater = new SearchStatusAdapter(SearchStatusActivity.this, listCateStatus);
            listStatus.setAdapter(mListAdater);
            listStatus.setOnItemClickListener(this);
        } else {
            finish();
        }
    }

    /**
     * Prefers the in-memory copy. If the list is null or empty, or the fallback category is
     * missing, both fields are replaced from the cache when one exists.
     */
    private void getStatusData() {
        GlobalApplication globalApplication = (GlobalApplication) getApplication();
        listCateStatus = globalApplication.getListStatusText();
        cateOther = globalApplication.getCateOther();


        if (listCateStatus == null || listCateStatus.isEmpty() || cateOther == null) {
            getValuesFromCached();
        }
    }

    private void addSearchListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            // One timer per watcher, replaced on every edit so that only the last pending search
            // survives.
            private Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // A cancelled Timer cannot schedule again, so a new one is created after
                // cancelling the old one.
                timer.cancel();
                timer = new Timer();
                // Example: typing "lo" and then "love" within 800 ms runs a single filter, for
                // "love".
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Reads the editable when the task runs rather than when it was scheduled,
                        // so it filters the latest trimmed text.
                        String textSearch = editable.toString().trim();
                        L.d(TAG, "Text [" + textSearch +"]");
                        mListAdater.getFilter().filter(textSearch);
                    }
                }, 800);
            }
        });
    }

    /**
     * Takes the adapter from the parent, so the item comes from the current filtered results.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchStatusAdapter listAdapter = (SearchStatusAdapter) parent.getAdapter();
        SearchContent searchContent = (SearchContent) listAdapter.getItem(position);


        if (searchContent != null) {
            GlobalApplication globalApplication = (GlobalApplication) this.getApplication();
            // The result carries no Intent data. The chosen text goes through the application
            // object, and the caller reads it after RESULT_OK.
            globalApplication.setStatusTextClick(searchContent.getTextStatus());

            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A totalBg of 0 means the status has no background set, so the fallback category's folder and
     * count replace both arguments. That needs cateOther to be loaded. The editor then starts with
     * three extras, and this screen closes.
     */
    private void gotoMakeStatus(String textStatus, String category, int totalBg) {
        if (totalBg == 0) {
            category = cateOther.getFolder();
            totalBg = cateOther.getTotalBg();
        }

        L.d(TAG, "FOLDER: " + category);
        L.d(TAG, "TOTAL BG: " + totalBg);

        Intent makeSearchIntent = new Intent(SearchStatusActivity.this, PhotoEditorActivity.class);
        makeSearchIntent.putExtra("STATUS_TEXT", textStatus);
        makeSearchIntent.putExtra("STATUS_FOLDER", category);
        makeSearchIntent.putExtra("STATUS_TOTAL_BG", totalBg);
        startActivity(makeSearchIntent);

        finish();
    }
}
