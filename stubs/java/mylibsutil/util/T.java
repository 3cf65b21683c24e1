/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

/** Toasts on the application context given to init. */
public class T {
    private static Context context;

    public static void init(Context context) {
        T.context = context.getApplicationContext();
    }

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        show(context.getString(resId), duration);
    }
}
