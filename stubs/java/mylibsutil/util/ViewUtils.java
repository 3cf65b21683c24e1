/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Lets go of a screen's drawables when it is destroyed, so they do not keep its views alive. */
public class ViewUtils {
    public static void clearActivity(Activity activity) {
        clearRootView(activity.findViewById(android.R.id.content));
    }

    public static void clearRootView(View view) {
        if (view == null) return;
        unbind(view.getBackground());
        if (view instanceof ImageView) unbind(((ImageView) view).getDrawable());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearRootView(group.getChildAt(i));
        }
    }

    private static void unbind(Drawable drawable) {
        if (drawable != null) drawable.setCallback(null);
    }
}
