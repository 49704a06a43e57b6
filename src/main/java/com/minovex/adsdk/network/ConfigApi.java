/*
 * A Retrofit endpoint that fetches an ad configuration as a raw String, selected by config version
 * and name sent as query parameters.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * config provider 供应方拉取配置数据的请求
 */
public interface ConfigApi {

    /**
     * On GET, the header interceptor appends its common query parameters after these two.
     */
    @GET("/matrix/v4/adconfig/getADConfig")
    Observable<String> fetchAdConfig(@Query("configVersion") String configVersion,
                                                  @Query("configName") String configName);

}
