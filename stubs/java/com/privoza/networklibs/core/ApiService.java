package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Stand-in for the maker's network library (not served): the library's own endpoints.
 */
public interface ApiService {
    @GET("App/PhotoEditor/Fonts/FontPacks.php")
    Call<NetResponse<Data>> getListFontPacks(@Query("package") String packageName, @Query("locale") String locale);
}
