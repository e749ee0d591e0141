/*
 * Keeps one shared Retrofit instance with a Gson converter for the fintech server; every endpoint
 * proxy in the shown code is created from it, so a base URL change reaches all later calls.
 */
package com.melvevia.airpaypro.lite.Util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    /**
     * Built again whenever ApplicationConstant.INSTANCE.baseUrl has changed.
     */
    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(ApplicationConstant.INSTANCE.baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApplicationConstant.INSTANCE.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
