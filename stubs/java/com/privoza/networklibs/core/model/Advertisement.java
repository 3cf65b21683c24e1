package com.privoza.networklibs.core.model;

/**
 * Stand-in for the maker's network library (not served): the ad unit ids a server may send.
 */
public class Advertisement {
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String fbAdsRewarded;

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }
}
