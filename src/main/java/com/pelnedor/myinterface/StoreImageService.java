package com.pelnedor.myinterface;

import com.privoza.networklibs.core.network.NetResponse;
import com.pelnedor.model.Data;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit GET endpoint returning the store image categories, wrapped in the network library's
 * response type.
 */
public interface StoreImageService {
    @GET("/App/TextOnPhoto/StoreImage.php")
    Call<NetResponse<Data>> getListStoreImage();
}
