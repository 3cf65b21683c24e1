/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int position, View view, Object item);
}
