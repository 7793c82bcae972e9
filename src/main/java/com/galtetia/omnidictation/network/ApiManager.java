/*
 * Lazily creates one ApiInterface from the authenticated Retrofit client and returns that same
 * instance to every later caller.
 */
package com.galtetia.omnidictation.network;

import android.app.Activity;

public class ApiManager {
    private static ApiInterface mApiInterface;
    static Activity activity;

    public static ApiInterface getApiInterface() {
        if (mApiInterface == null) {
            mApiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        }
        return mApiInterface;
    }

}
