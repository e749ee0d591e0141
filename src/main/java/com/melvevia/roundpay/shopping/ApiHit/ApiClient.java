package com.melvevia.roundpay.shopping.ApiHit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /**
     * The base URL is read on every call, so a changed ApplicationConstant.INSTANCE.baseUrl
     * builds a new client.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = ApplicationConstant.INSTANCE.baseUrl;
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
