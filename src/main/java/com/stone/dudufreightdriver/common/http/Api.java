/*
 * Creates the HTTP stack used for backend calls. It starts from an OkHttp client built by HttpSSl
 * and adds a header interceptor. Retrofit wraps that client, with Gson for bodies and RxJava2
 * Observables as return types.
 */
package com.stone.dudufreightdriver.common.http;

import com.stone.dudufreightdriver.ApiService;
import com.stone.dudufreightdriver.common.persistence.FastData;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service. Every request carries the stored token in the "token" header, and
 * calls run off the main thread by themselves (async call adapter).
 */
public class Api {

    /**
     * The backend address, read from the system property "dudu.server"; it ends with '/'.
     */
    public static String getServer() {
        // Falls back to the built-in address when the property is unset. The trailing '/' matters
        // because Retrofit rejects a base URL whose path does not end in '/'.
        return System.getProperty("dudu.server", "http://freight-app.example/");
    }

    /**
     * Builds a fresh client and Retrofit on every call. The token is read inside the interceptor
     * on each request, so a token stored after this call is still sent.
     */
    public ApiService getInstanceGson() {
        OkHttpClient client = HttpSSl.getOkHttpClientBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", FastData.getToken())
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(getServer())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(ApiService.class);
    }
}
