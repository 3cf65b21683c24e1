// Stand-in for com.libmoreutil.menuleft.MenuLeftFull (the maker's cross-promotion library, not
// served): the drawer's app suggestions, a plain stand-in that loads and shows no apps.
package com.libmoreutil.menuleft;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.HashMap;

public class MenuLeftFull {

    public MenuLeftFull(Activity activity, LinearLayout layout, int layoutRecommended, int layoutAmazing,
                        int layoutYouLike) {
    }

    public void setCurrentVersionCode(int versionCode) {
    }

    public void setFirebaseKeys(String keyReload, String keyCheckUpdate, HashMap<String, Object> defaultValues) {
    }

    public void loadDataFromAPI() {
    }
}
