/*
 * Retrofit declaration of one form-encoded POST to add_views, sending a video id with an
 * Authorization header and parsing the reply as TradeModel.
 */
package com.zenmerix.api;

import com.zenmerix.model.TradeModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddTradAPI {

    @FormUrlEncoded
    @POST("add_views")
    Call<TradeModel> Trad(@Field("video_id") String video_id,
                          @Header("Authorization") String authorization);
}
