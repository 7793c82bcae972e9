/*
 * Each call builds a new Retrofit rooted at ConstantData.HOST with Gson conversion; Retrofit
 * throws if that base URL lacks a trailing slash.
 */
package com.galtetia.omnidictation.network;

import com.galtetia.omnidictation.utils.ConstantData;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit getClientAuthentication() {
        return new Retrofit.Builder()
                .baseUrl(ConstantData.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
