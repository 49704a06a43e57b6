/*
 * A Retrofit endpoint that fetches ad prices as a raw String for a given config version and name.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PriceApi {

    /**
     * Uses the same query pair as the config endpoint on a separate path; the interceptor appends
     * the common parameters.
     */
    @GET("/matrix/v4/adconfig/getADPrice")
    Observable<String> fetchAdPrice(@Query("configVersion") String configVersion,
                                                 @Query("configName") String configName);


}
