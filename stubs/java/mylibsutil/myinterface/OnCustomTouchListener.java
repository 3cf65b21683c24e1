/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/** Touch phases reported by UtilLib.setOnCustomTouchView. */
public interface OnCustomTouchListener {
    void OnCustomTouchDown(View view, MotionEvent event);

    void OnCustomTouchMoveOut(View view, MotionEvent event);

    void OnCustomTouchUp(View view, MotionEvent event);

    void OnCustomTouchOther(View view, MotionEvent event);
}
