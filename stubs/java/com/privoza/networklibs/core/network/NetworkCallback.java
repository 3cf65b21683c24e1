package com.privoza.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the maker's network library (not served): a Retrofit callback that gives the
 * body of a successful answer to onSuccess; an HTTP error, an empty body or a failed call all
 * end in onFailed. Both run on the main thread, as Retrofit delivers them on Android (off
 * Android, as under Robolectric, Retrofit calls back on its network thread).
 */
public abstract class NetworkCallback<T> implements Callback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> onResponse(call, response));
        } else if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> onFailure(call, t));
        } else {
            onFailed(new NetworkError(-1, t.getMessage()));
        }
    }
}
