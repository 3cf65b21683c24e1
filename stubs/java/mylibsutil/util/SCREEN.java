/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels, read by init. */
public class SCREEN {
    public static int width;
    public static int height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
