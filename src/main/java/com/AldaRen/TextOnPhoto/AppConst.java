/*
 * Holds the app's shared constants: keys for Bundle extras and SharedPreferences, storage paths
 * under the app folder, server URL templates, color palettes, file-name patterns and small numeric
 * settings for grids, text and ads. Everything is resolved once when the class loads, including
 * the paths built from PATH_FILE_SAVE_PHOTO or TEMP_PHOTO and the URL templates read from the
 * server.endpoint system property. Several fields are not final and can be reassigned by any code,
 * but constants already derived from them keep their load-time values. AppUtils reads NAME_STORE
 * and NO_MEDIA_NAME from here.
 */
package com.AldaRen.TextOnPhoto;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

public class AppConst {
    /**
     * Keys for extras passed between screens; the sender and the receiver must use the same
     * constant, because the value is matched only as an exact string and a changed value leaves
     * the extra missing on the other side.
     */
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";

    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String BUNDLE_KEY_TUTORIAL_DIALOG = "TUTORIAL_DIALOG";
    public static final String BUNDLE_KEY_HOME = "BACK_HOME";

    public static final String DOT = ".";

    /**
     * Ends with the id query parameter, so a package name is appended directly to form a store
     * page address.
     */
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final int COLUMNS_GRID_GALLERY = 3;
    public static final int ALPHA_DEFAULT_BORDER = 80;

    /**
     * SharedPreferences key names; changing a value leaves data already stored under the old key
     * unread.
     */
    public static final String SHARE_CACHE_STATUS_DATA = "STATUS_DATA";
    public static final String SHARE_CACHE_STATUS_DATA_COUNTER = "CACHE_COUNTER_STATUS";
    public static final String SHARE_CACHE_STATUS_DATA_VI = "STATUS_DATA_VI";

    public static final String KEY_LIST_STATUS = "LIST_CATE";
    public static final String KEY_STATUS_TEXT = "STATUS_TEXT";
    public static final String KEY_STATUS_FOLDER = "STATUS_FOLDER";
    public static final String KEY_PATH_BACKGROUND = "KEY_PATH_BACKGROUND";
    public static final String KEY_LIST_STATUS_ONLINE = "LIST_STATUS_ONLINE";
    public static final String KEY_INDEX_STATUS_ONLINE_SELECTED = "INDEX_STATUS_ONLINE_SELECTED";
    public static final String KEY_STATUS_TOTAL_BG = "STATUS_TOTAL_BG";
    public static final String KEY_CATE_OTHER = "KEY_CATE_OTHER";
        
    public static final int COLUMNS_STATUS = 3;
    public static final int COLUMNS_TEXT_STATUS = 1;

    public static final int MAX_LINES_STATUS_TEXT = 3;
    public static final int MIN_STATUS_TEXT = 2;

    /**
     * Fixed-size list from Arrays.asList: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays
            .asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

    public static final String SHARE_PREFS_CACHED_IMAGE_DOWNLOADED = "IMAGE_SAVE_TO_LOCAL";
    /**
     * TUTORIAL
     */
    public static final String SHARE_PREFS_TUTORIAL_COMPLETED = "TUTORIAL_COMPLETE";
    public static final String SHARE_PREFS_DIALOG_TUTORIAL_COMPLETED = "DIALOG_TUTORIAL_COMPLETE";
    public static final String SHARE_PREFS_DO_NOT_SHOW_AGAIN = "SHARE_PREFS_DO_NOT_SHOW_AGAIN";

    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";

    public static final String MAIL_SUBJECT = "Feedback ";
    public static final String EMAIL_FEEDBACK = "feedback@mail.example";
    public static final String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";

    //URLS
    public static final String URL_FOLLOW_FACEBOOK = "https://www.facebook.com/ExamplePage/";
    public static final String URL_ID_FOLLOW_FACEBOOK = "fb://page/000000000000000";
    public static final String URL_PRIVACY = "https://privacy.example/privacy-policy/";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";
    public static String NAME_STORE = "Sample+Apps+Dev";
    public static final String GAME_STORE = "Sample+Games+Dev";

    /**
     * Date pattern in SimpleDateFormat letters whose output holds only digits and underscores, so
     * it can sit in a file name without slashes or colons.
     */
    public static final String PATTERN_TIME = "dd_MM_yyyy_HH_mm_ss";
    /**
     * Sticker
     */
    public static String[] STICKER_COLOR = {"#f5f5f5", "#e7e7e7"};
    /**
     * Save photo
     */
    public static final Boolean DEFAULT_SAVE_PHOTO_FAST_MODE = false;
    public static final int DEFAULT_FONT_SIZE = 35;

    public final static String SHARF_FIRST_OPEN_APP = "FIRST_OPEN_APP";
    public static final String SHARF_RELOAD_TIMER_SHOW_FULL_AD = "RELOAD_TIMER_SHOW_FULL_AD";
    public static final String SHARF_IS_SHOW_FULL_DIALOG_AD_HOUSE = "IS_SHOW_FULL_DIALOG_MY_ADS";

    public static final String SHARF_IS_SHOW_TUT_PICK_STATUS = "IS_SHOW_TUT_PICK_STATUS";

    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARE_PREFS_SAVE_HD_PHOTO = "SHARE_PREFS_SAVE_HD_PHOTO";
    public static final String NAME_PHOTO_SAVE = "Picture";

    /**
     * Entries after the first are six hex digits with no leading #, unlike STICKER_COLOR, so
     * Color.parseColor needs a # prepended; the first entry, header, is not a color. The reference
     * is final but the elements can still be overwritten.
     */
    public static final String[] COLLAGE_COLOR_BKG = {
            "header", "FFFFFF", "F5F5F5", "E0E0E0", "9E9E9E", "616161",
            "212121", "FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17", "FFECB3", "FFD54F",
            "FFC107", "FFA000", "FF6F00", "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C",
            "F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717", "DCEDC8", "AED581", "8BC34A",
            "689F38", "33691E", "C8E6C9", "81C784", "4CAF50", "388E3C", "1B5E20", "B2DFDB",
            "4DB6AC", "009688", "00796B", "004D40", "B2EBF2", "4DD0E1", "00BCD4", "0097A7",
            "006064", "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1", "C5CAE9", "7986CB",
            "3F51B5", "303F9F", "1A237E", "D1C4E9", "9575CD", "673AB7", "512DA8", "311B92",
            "E1BEE7", "BA68C8", "9C27B0", "7B1FA2", "4A148C", "F8BBD0", "F06292", "E91E63",
            "C2185B", "880E4F"};

    /**
     * Lowercase and without a dot: to match an entry exactly, an extension must be lower-cased and
     * have its DOT removed first.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};
    public static final String FOLDER_APP = "/TextOnPhoto/";
    /**
     * Not final, yet the constants built from it below are fixed at class load, so reassigning it
     * later moves none of them; for example TEMP_PHOTO stays mnt/sdcard/TextOnPhoto/.IMG/ and
     * TEMP_PATH_PHOTO_CROP stays mnt/sdcard/TextOnPhoto/.IMG/.cropTmp.jpg.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard" + FOLDER_APP;
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/Share/";

    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    public static final String TEMP_PATH_PHOTO_CROP = TEMP_PHOTO + ".cropTmp.jpg";
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + ".nomedia";
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + ".nomedia";

    public static final String PATH_PREFIX_STATUS_DOWNLOAD = "TamTrang_";
    /**
     * Includes its leading dot, so it is appended straight after a name, unlike the entries of
     * IMAGE_ACCEPT_EXTENSIONS.
     */
    public static final String IMAGE_STATUS_DOWNLOAD_EXTENSION = ".jpg";
    public static final String PATH_PICTURE_TEMP_FILE = "AnhTamTrang.jpg";

    /**
     * No trailing separator: it resolves to mnt/sdcard/TextOnPhoto/.Fonts, so a file name must be
     * joined with a separator, as AppUtils.addNoMediaToFolder does.
     */
    public static final String FOLDER_SAVE_FONT_EXTRACT = PATH_FILE_SAVE_PHOTO + ".Fonts";
    public static final String DEFAULT_ASSET_FONT = "SVN-Steady.otf";
    public static final int COUNT_DEFAULT_ASSETS_FONT = 10;

    public static final String FORMAT_FRAME = ".png";

    public static final String NO_MEDIA_NAME = ".nomedia";
    public static final String PATH_FOLDER_STATUS_ONLINE_TEMP = PATH_FILE_SAVE_PHOTO + ".Temp";
    public static final String FOLDER_SAVE_ZIP = PATH_FILE_SAVE_PHOTO + ".Pack";

    //AD
    public static final int FACEBOOK_FULL_DELAY = 800;

    public static final int TIME_TO_SHOW_FB_FULL = 15000;

    public static final int NUM_REQUEST_FB_AD_FIRST = 3;

    /**
     * Templates for String.format with a %s folder segment and a %d index; a folder X and index 3
     * give App/Status/X/Background/bg_3.jpg after the host, which comes from the server.endpoint
     * property or the built-in default, read once at class load.
     */
    public static final String ULR_BG_STATUS = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/Background/bg_%d.jpg";
    public static final String ULR_IMAGE_STATUS = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/StatusOnline/image_%d.jpg";

    public static final String ULR_BG_THUMB_STATUS = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/Background/thumb/bg_%d.jpg";
    public static final String ULR_IMAGE_THUMB_STATUS = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/StatusOnline/thumb/image_%d.jpg";

    /**
     * Relative path with no host, unlike the templates around it, as is URL_ROOT_PHOTO_API; a
     * caller must prefix a base address itself.
     */
    public static final String URL_STICKER = "App/PhotoEditor/Stickers/TextOnPhoto_ALDAREN_Stickers.php";
    public static final String URL_TAB_STICKER_ICON = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/PhotoEditor/Stickers/Sticker_Icon/%s";
    public static final String URL_IMAGE_STICKER = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/PhotoEditor/Stickers/%s/image_%d.png";
    public static final String URL_ROOT_PHOTO_API = "App/PhotoEditor";

    /**
     * Base path without a trailing slash, so anything joined to it must start with one.
     */
    public static final String LINK_ROOT = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App";

    public static final String CAT_FACE = "com.AldaRen.CatFace.PhotoEditor";
    public static String NAME_STORE_VIDEO_MAKER = "com.AldaRen.LoveVideoMakerWithMusic";

    public static final long SEARCH_DELAY = 800;
}
