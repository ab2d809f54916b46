/*
 * Builds a single Retrofit client on the video server's REST base URL, with Gson turning JSON into
 * model objects, and creates every API interface implementation from that one client.
 */
package com.zenmerix.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private static final String BASE_URL = "https://videoserver.example/index.php/webservices/rest_api/";

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
