package com.privoza.networklibs.core.network;

/**
 * Stand-in for the maker's network library (not served): the server's envelope
 * {"success": ..., "message": ..., "data": {...}}; ResponseDeserializer fills it.
 */
public class NetResponse<T> {
    private boolean success;
    private String message;
    private T data;

    public NetResponse(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
