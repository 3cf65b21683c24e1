/*
 * Common fragment base that gives subclasses the shared REST services and the device language, and
 * clears its view tree when the view is torn down.
 */
package com.AldaRen.TextOnPhoto.ui.fragment;

import androidx.fragment.app.Fragment;

import com.AldaRen.TextOnPhoto.StatusService;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public BaseFragment() {
        // Required empty public constructor
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public StatusService getStatusService() {
        // The client is asked for the service of the StatusService class, and the result is cast
        // back to that type.
        return (StatusService) RestClient.getInstance(StatusService.class).getCustomService();
    }

    public String getLocale() {
        // Gives only the language code of the default locale, such as "en", with no country part.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the fragment's own root view is cleared first.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
