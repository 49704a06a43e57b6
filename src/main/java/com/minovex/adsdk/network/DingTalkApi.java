package com.minovex.adsdk.network;

import io.reactivex.j;

import retrofit2.http.Headers;
import retrofit2.v.a_2;
import retrofit2.v.l;
import retrofit2.v.q;

/**
 * Posts a JSON string body to the robot endpoint; the body is not built or checked here.
 */
public interface DingTalkApi {
    @Headers("Content-Type:application/json; charset=utf-8")
    @l("/robot/send?")
    j<String> sendMessage(@a_2 String data, @q("access_token") String accessToken);
}
