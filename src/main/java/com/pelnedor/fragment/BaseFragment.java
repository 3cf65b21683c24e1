package com.pelnedor.fragment;

import com.pelnedor.RestClient;
import com.pelnedor.myinterface.StoreImageService;

/**
 * Base of the picker's fragments: the app's base fragment, plus the store image service.
 */
public class BaseFragment extends com.AldaRen.TextOnPhoto.ui.fragment.BaseFragment {

    public StoreImageService getStoreImageService() {
        // The service of RestClient's single instance, fetched again on each call.
        return RestClient.getInstance().getService();
    }
}
