/*
 * Retrofit endpoints that fetch status text lists in two languages and a sticker list, each
 * wrapped in a network response holding Data.
 */
package com.AldaRen.TextOnPhoto;

import com.AldaRen.TextOnPhoto.model.Data;
import com.privoza.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatusService {
    @GET("App/Status/VietChuLenAnh_VI_ALDAREN_V2.php")
    Call<NetResponse<Data>> getListStatusVi();

    @GET("App/Status_Eng/VietChuLenAnh_Eng_ALDAREN.php")
    Call<NetResponse<Data>> getListStatusEng();


    /**
     * The language is sent as the locale query parameter.
     */
    @GET("App/PhotoEditor/Stickers/VietChuLenAnh_ALDAREN_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String language);
}
