package com.privoza.networklibs.core.network;

import android.graphics.Bitmap;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.serialize.BitmapSerializer;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the maker's network library (not served): Retrofit clients on
 * NetworkConfig.SERVER_ENDPOINT, one per service interface (ApiService, or a caller's own).
 */
public class RestClient {
    private static final Map<Class<?>, RestClient> INSTANCES = new HashMap<>();
    private final Object service;

    private RestClient(Class<?> serviceClass) {
        service = new Retrofit.Builder()
                .baseUrl(NetworkConfig.SERVER_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(getGsonConfig()))
                .client(getHttpConfig())
                .build().create(serviceClass);
    }

    public static RestClient getInstance() {
        return getInstance(ApiService.class);
    }

    public static synchronized RestClient getInstance(Class<?> serviceClass) {
        RestClient client = INSTANCES.get(serviceClass);
        if (client == null) {
            client = new RestClient(serviceClass);
            INSTANCES.put(serviceClass, client);
        }
        return client;
    }

    public ApiService getService() {
        return (ApiService) service;
    }

    public Object getCustomService() {
        return service;
    }

    private static Gson getGsonConfig() {
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(NetResponse.class, new ResponseDeserializer())
                .registerTypeAdapter(Boolean.class, booleanSerializer)
                .registerTypeAdapter(Boolean.TYPE, booleanSerializer)
                .registerTypeAdapter(Bitmap.class, new BitmapSerializer())
                .create();
    }

    private static OkHttpClient getHttpConfig() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);
        if (NetworkConfig.DEV_MODE) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder.build();
    }
}
