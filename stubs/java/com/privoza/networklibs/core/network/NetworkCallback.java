package com.privoza.networklibs.core.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the maker's network library (not served): a Retrofit callback that gives the
 * body of a successful answer to onSuccess; an HTTP error, an empty body or a failed call all
 * end in onFailed.
 */
public abstract class NetworkCallback<T> implements Callback<T> {
    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(new NetworkError(-1, t.getMessage()));
    }
}
