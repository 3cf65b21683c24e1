/*
 * Builds one Retrofit-backed StoreImageService and hands it out through a lazily created
 * singleton. getInstance creates the object and runs init once. init combines a Gson with
 * underscore field naming and custom NetResponse, Boolean and Bitmap adapters with an OkHttp
 * client that uses 60-second timeouts.
 */
package com.pelnedor;

import android.graphics.Bitmap;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.serialize.BitmapSerializer;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnedor.myinterface.StoreImageService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
  private static RestClient mSelf;

  /**
   * Creates and initialises the instance on the first call only, so every later call returns the
   * same configured service holder.
   */
  public static RestClient getInstance() {
    if (mSelf == null) {
      mSelf = new RestClient();
      mSelf.init();
    }
    return mSelf;
  }

  private void init() {
    storeImageService = new Retrofit.Builder()
        .baseUrl(NetworkConfig.SERVER_ENDPOINT)
        .addConverterFactory(GsonConverterFactory.create(getGsonConfig()))
        .client(getHttpConfig())
        .build().create(StoreImageService.class);
  }

  private StoreImageService storeImageService;
  /**
   * Non-null once obtained through getInstance, because init runs before the instance is returned.
   */
  public StoreImageService getService() {
    return storeImageService;
  }

  private Gson getGsonConfig() {
    BooleanSerializer booleanSerializer = new BooleanSerializer();
    GsonBuilder gsonBuilder = new GsonBuilder();
    // Maps camelCase Java fields to snake_case JSON names, e.g. imageUrl to image_url.
    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    gsonBuilder.registerTypeAdapter(NetResponse.class, new ResponseDeserializer());
    gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
    // Registered for both the boxed and the primitive type, so boolean and Boolean fields go
    // through the same serializer.
    gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanSerializer);
    gsonBuilder.registerTypeAdapter(Bitmap.class, new BitmapSerializer());
    return gsonBuilder.create();
  }

  private OkHttpClient getHttpConfig() {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.readTimeout(60, TimeUnit.SECONDS);
    builder.connectTimeout(60, TimeUnit.SECONDS);
    // Full request and response bodies are logged only when DEV_MODE is set.
    if (NetworkConfig.DEV_MODE) {
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      builder.addInterceptor(loggingInterceptor);
    }
    return builder.build();
  }
}
