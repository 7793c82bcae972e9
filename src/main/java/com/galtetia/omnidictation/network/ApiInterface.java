package com.galtetia.omnidictation.network;

import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdReq;
import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdResItem;
import com.galtetia.omnidictation.network.model.GetDefaultProviderSwipeItem;
import com.galtetia.omnidictation.network.model.GetDefaultProviderSwipeReq;
import com.galtetia.omnidictation.network.model.GetLocationSwipeItem;
import com.galtetia.omnidictation.network.model.GetLocationSwipeReq;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPReq;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface ApiInterface {

    @POST("component/select/static")
    @Streaming
    Call<ArrayList<GetDefaultProviderSwipeItem>> getDefaultProvider(@HeaderMap HashMap<String, String> headers, @Body GetDefaultProviderSwipeReq getDefaultProviderSwipeReq);

    @POST("component/select/static")
    Call<List<GetLocationSwipeItem>> getLocation(@HeaderMap HashMap<String, String> headers, @Body GetLocationSwipeReq getLocationSwipeReq);

    /**
     * Expects a bare JSON array here, not an object that wraps the list.
     */
    @POST("user/getDefaultPLPByUserId")
    Call<List<GetDefaultPLPByUserIdResItem>> getDefaultPLPByUserId(@HeaderMap HashMap<String, String> headers, @Body GetDefaultPLPByUserIdReq getDefaultPLPByUserIdReq);

    @POST("user/updateUserDefaultEBP")
    @Streaming
    Call<UpdateUserDefaultEBPRes> updateUserDefaultEBP(@HeaderMap HashMap<String, String> headers, @Body UpdateUserDefaultEBPReq updateUserDefaultEBPReq);

}
