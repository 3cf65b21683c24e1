package com.privoza.networklibs.core.network;

/**
 * Stand-in for the maker's network library (not served): an HTTP error or a failed call.
 */
public class NetworkError {
    private final int statusCode;
    private final String message;

    public NetworkError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
