/*
 * Application subclass that sets up ad keys, logging, toasts, preferences, networking, Firebase
 * and analytics once per process, and holds status data shared across screens through getters and
 * setters.
 */
package com.AldaRen.TextOnPhoto;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.AldaRen.TextOnPhoto.model.CateOther;
import com.AldaRen.TextOnPhoto.model.ListStatusText;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.NetworkConfig;

import dg.facebook.FacebookAdConfig;

import java.util.ArrayList;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
    /**
     * Passed to both the log setup and the network setup, so changing it affects both.
     */
    public static final boolean DEV_MODE = false;
    private ArrayList<ListStatusText> listStatusText;
    private String statusTextClick = "";

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookAdConfig.isInAdProcess(this);
        // Returns before any setup in the ad process, so none of the configuration below runs
        // there.
        if(FacebookAdConfig.isInAdProcess(this)) return;
        // Fills the KeyAds fields from resources; ad code that reads them before this sees empty
        // strings.
        KeyAds.init(this);//cau hinh key


        //Config the libs
        L.setDEBUG(DEV_MODE); // for config log
        T.init(getApplicationContext()); // for config toast
        SharePrefUtils.init(getApplicationContext()); // config share pref
        // The base URL comes from the server.endpoint system property, with a fixed fallback when
        // it is unset.
        NetworkConfig.init(System.getProperty("server.endpoint", "http://203.0.113.10/"), DEV_MODE); // config network - retrofit
        FirebaseUtils.getInstance(getApplicationContext()); // config firebase
        FirebaseUtils.setLogCrashDebuggable(getApplicationContext(), false);
        GoogleAnalyticsUtils.getInstance().initTracker(getApplicationContext(), "UA-XXXXXXXX-X");

        // config the app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time setup
        // starts.
        MultiDex.install(this);
    }

    public String getStatusTextClick() {
        return statusTextClick;
    }

    public void setStatusTextClick(String statusTextClick) {
        this.statusTextClick = statusTextClick;
    }

    /**
     * Sets both fields to null; the getters then return null until new data is set.
     */
    public void clearListStatusData() {
        setCateOther(null);

        setListStatusText(null);
    }

    private CateOther cateOther;
    public CateOther getCateOther() {
        return cateOther;
    }
    public void setCateOther(CateOther cateOther) {
        this.cateOther = cateOther;
    }


    public ArrayList<ListStatusText> getListStatusText() {
        return listStatusText;
    }

    public void setListStatusText(ArrayList<ListStatusText> listStatusText) {
        this.listStatusText = listStatusText;
    }

}
