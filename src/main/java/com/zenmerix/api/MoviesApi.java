/*
 * Retrofit declaration of a form-encoded POST to related_videos that sends a category id, a video
 * id and an offset with an Authorization header, and parses the reply as a list.
 */
package com.zenmerix.api;

import com.zenmerix.whatsappvideostatus.MovieModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MoviesApi {

    /**
     * The offset goes as a string, like the two ids.
     */
    @FormUrlEncoded
    @POST("related_videos")
    Call<List<MovieModel>> getRelated(@Field("cat_id") String cat_id,
                                      @Field("video_id") String video_id,
                                      @Field("offset") String offset,
                                      @Header("Authorization") String authorization);
}
