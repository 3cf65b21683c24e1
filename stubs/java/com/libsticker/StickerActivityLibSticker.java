/*
 * Stand-in for the maker's sticker picker library (not served), written from its caller
 * (PhotoEditorActivity): lists the sticker folders of the server's sticker list (the
 * BUNDLE_KEY_URL_STICKER path on server.endpoint) as tabs, shows the chosen folder's images, and on
 * a tap downloads that image to a file and returns its path in BUNDLE_KEY_STICKER_PATH. The tab
 * shown is kept in the preference STICKER_INDEX_PAGE, which the editor passes back as
 * BUNDLE_KEY_STICKER_INDEX_PAGE.
 */
package com.libsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.util.SharePrefUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests the sticker list when created; showFolders then turns each list entry into a tab and a
 * folders entry, and showPage gives the grid a new adapter for that folder's total_image images.
 * Every request goes through get, whose callbacks run off the main thread, so view changes are
 * posted with runOnUiThread. Only the list request and the download show the failure message; a
 * failed icon or grid image leaves its view empty. The server base comes from the server.endpoint
 * system property, with a slash added if it lacks one.
 */
public class StickerActivityLibSticker extends AppCompatActivity {
    private static final String URL_IMAGE_STICKER = "App/PhotoEditor/Stickers/%s/image_%d.png";
    private static final String URL_TAB_STICKER_ICON = "App/PhotoEditor/Stickers/Sticker_Icon/%s";

    private final OkHttpClient client = new OkHttpClient();
    private final List<JSONObject> folders = new ArrayList<>();
    private LinearLayout tabs;
    private GridView grid;
    private View loading, message;
    private String[] colors;
    private int page;

    private static String url(String path) {
        String endpoint = System.getProperty("server.endpoint", "http://203.0.113.10/");
        return (endpoint.endsWith("/") ? endpoint : endpoint + "/") + path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libsticker_activity);
        tabs = findViewById(R.id.libsticker_tabs);
        grid = findViewById(R.id.libsticker_grid);
        loading = findViewById(R.id.libsticker_loading);
        message = findViewById(R.id.libsticker_message);
        colors = getIntent().getStringArrayExtra("BUNDLE_KEY_COLOR_ITEMS");
        page = getIntent().getIntExtra("BUNDLE_KEY_STICKER_INDEX_PAGE", 0);
        grid.setOnItemClickListener((parent, view, position, id) -> download(folders.get(page).optString("folder"), position + 1));

        get(url(getIntent().getStringExtra("BUNDLE_KEY_URL_STICKER")), body -> {
            JSONArray list = new JSONObject(new String(body, "UTF-8")).getJSONObject("data").getJSONArray("list_stickers");
            runOnUiThread(() -> showFolders(list));
        }, true);
    }

    private void showFolders(JSONArray list) {
        loading.setVisibility(View.GONE);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.length(); i++) {
            JSONObject folder = list.optJSONObject(i);
            folders.add(folder);
            ImageView tab = new ImageView(this);
            tab.setContentDescription(folder.optString("folder"));
            tab.setPadding(size / 8, size / 8, size / 8, size / 8);
            final int index = i;
            tab.setOnClickListener(v -> showPage(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
            load(url(String.format(URL_TAB_STICKER_ICON, folder.optString("icon"))), tab);
        }
        // A saved page outside the list is clamped: with 3 folders, a saved 5 shows tab 2 and a
        // saved -1 shows tab 0.
        if (!folders.isEmpty()) showPage(Math.min(Math.max(page, 0), folders.size() - 1));
    }

    private void showPage(int index) {
        page = index;
        SharePrefUtils.putInt("STICKER_INDEX_PAGE", index);
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
        final String folder = folders.get(index).optString("folder");
        final int total = folders.get(index).optInt("total_image");
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return total;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(StickerActivityLibSticker.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, grid.getColumnWidth() > 0 ? grid.getColumnWidth() : 120));
                if (colors != null && colors.length > 0) image.setBackgroundColor(Color.parseColor(colors[position % colors.length]));
                // Sticker images are numbered from 1.
                load(url(String.format(Locale.US, URL_IMAGE_STICKER, folder, position + 1)), image);
                return image;
            }
        });
    }

    /** Shows the image at the URL in the view, unless the view has been given another URL meanwhile. */
    private void load(String url, ImageView view) {
        if (url.equals(view.getTag())) return;
        view.setTag(url);
        view.setImageDrawable(null);
        get(url, body -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            runOnUiThread(() -> {
                if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
            });
        }, false);
    }

    /** Downloads the image to a file and returns its path as the result. */
    private void download(String folder, int number) {
        loading.setVisibility(View.VISIBLE);
        get(url(String.format(Locale.US, URL_IMAGE_STICKER, folder, number)), body -> {
            File file = new File(new File(getCacheDir(), "libsticker"), folder + "_" + number + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(body);
            }
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", file.getAbsolutePath()));
                finish();
            });
        }, true);
    }

    private interface OnBody {
        void onBody(byte[] body) throws IOException, JSONException;
    }

    /** Fetches the URL off the main thread; on a failure the message is shown if asked. */
    private void get(String url, OnBody onBody, boolean report) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (report) runOnUiThread(() -> showFailure());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    onBody.onBody(r.body().bytes());
                } catch (IOException | JSONException e) {
                    if (report) runOnUiThread(() -> showFailure());
                }
            }
        });
    }

    private void showFailure() {
        loading.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
    }
}
