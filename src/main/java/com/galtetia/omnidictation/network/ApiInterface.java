/*
 * Declares the Retrofit endpoints the app posts to. Each method sends a header map built by the
 * caller and a request model whose fields map to JSON keys through their annotations. Each returns
 * a Call that has not yet run, and its reply is converted into the listed response model.
 * ApiManager creates the one implementation, so callers go through it and then execute or enqueue
 * the Call themselves.
 */
package com.galtetia.omnidictation.network;

import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdReq;
import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdResItem;
import com.galtetia.omnidictation.network.model.GetDefaultProviderSwipeItem;
import com.galtetia.omnidictation.network.model.GetDefaultProviderSwipeReq;
import com.galtetia.omnidictation.network.model.GetLocationSwipeItem;
import com.galtetia.omnidictation.network.model.GetLocationSwipeReq;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPReq;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPRes;
import com.galtetia.omnidictation.utils.ConstantData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface ApiInterface {

    /**
     * Posts to the same path as getLocation; only the request body type and the expected list
     * element type differ between the two.
     */
    @POST(ConstantData.API_LOCATION_SWITCH)
    @Streaming
    Call<ArrayList<GetDefaultProviderSwipeItem>> getDefaultProvider(@HeaderMap HashMap<String, String> headers, @Body GetDefaultProviderSwipeReq getDefaultProviderSwipeReq);

    @POST(ConstantData.API_LOCATION_SWITCH)
    Call<List<GetLocationSwipeItem>> getLocation(@HeaderMap HashMap<String, String> headers, @Body GetLocationSwipeReq getLocationSwipeReq);

    @POST(ConstantData.API_GET_DEFAULTPLPBYUSERID)
    Call<List<GetDefaultPLPByUserIdResItem>> getDefaultPLPByUserId(@HeaderMap HashMap<String, String> headers, @Body GetDefaultPLPByUserIdReq getDefaultPLPByUserIdReq);

    /**
     * Unlike the other three calls, this one expects a single UpdateUserDefaultEBPRes object
     * rather than a list.
     */
    @POST(ConstantData.API_updateUserDefaultEBP)
    @Streaming
    Call<UpdateUserDefaultEBPRes> updateUserDefaultEBP(@HeaderMap HashMap<String, String> headers, @Body UpdateUserDefaultEBPReq updateUserDefaultEBPReq);

}
