package com.privoza.networklibs;

/**
 * Stand-in for the maker's network library (not served): the base URL and the log switch that
 * the Retrofit clients read.
 */
public class NetworkConfig {
    public static String SERVER_ENDPOINT;
    public static boolean DEV_MODE;

    public static void init(String baseUrl, boolean devMode) {
        SERVER_ENDPOINT = baseUrl;
        DEV_MODE = devMode;
    }
}
