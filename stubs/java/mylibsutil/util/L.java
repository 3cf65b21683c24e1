/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import android.util.Log;

/** Logs: debug, info and warning lines only in debug mode, errors always. */
public class L {
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String... messages) {
        if (DEBUG) Log.d(tag, String.join(" ", messages));
    }

    public static void i(String tag, String message) {
        if (DEBUG) Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (DEBUG) Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String message) {
        e("L", message);
    }
}
