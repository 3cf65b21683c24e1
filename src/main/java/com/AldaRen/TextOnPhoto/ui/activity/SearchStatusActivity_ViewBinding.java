/*
 * Binds the search screen's four views into a SearchStatusActivity and sends back-button clicks to
 * its onBackPress. The back view is kept in a field so that unbind can detach its listener, and
 * unbind may run only once.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.TextOnPhoto.R;

public class SearchStatusActivity_ViewBinding implements Unbinder {
  private SearchStatusActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View viewBackSearch;

  @UiThread
  public SearchStatusActivity_ViewBinding(SearchStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStatusActivity_ViewBinding(final SearchStatusActivity target, View source) {
    this.target = target;

    View view;
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_search, "field 'rootHeader'", LinearLayout.class);
    // The description names both the field and the method, so a missing id reports everything that
    // depends on that view.
    view = Utils.findRequiredView(source, R.id.image_back_search, "field 'buttonBackHome' and method 'onBackPress'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back_search, "field 'buttonBackHome'", ImageView.class);
    viewBackSearch = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one is handled,
    // so back runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress(clickedView);
      }
    });

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search_status, "field 'edtSearch'", EditText.class);
    target.listStatus = Utils.findRequiredViewAsType(source, R.id.list_view_status, "field 'listStatus'", ListView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootHeader = null;
    target.buttonBackHome = null;
    target.edtSearch = null;
    target.listStatus = null;


    // Detaches the listener so the view no longer holds the activity through the anonymous class.
    viewBackSearch.setOnClickListener(null);
    viewBackSearch = null;

  }
}
