/*
 * A Retrofit endpoint that posts a message body to the DingTalk robot send path, with the robot's
 * access token as a query parameter.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DingTalkApi {
    /**
     * The String body is sent as given, so it must already be JSON text.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("/robot/send?")
    Observable<String> sendMessage(@Body String data, @Query("access_token") String accessToken);
}
