package com.minovex.adsdk.network;

import io.reactivex.j;

import retrofit2.v.e_2;
import retrofit2.v.q;

/**
 * Price lookup shares the config host and query parameters but uses its own path.
 */
public interface PriceApi {

    @e_2("/matrix/v4/adconfig/getADPrice")
    j<String> fetchAdPrice(@q("configVersion") String configVersion,
                                                 @q("configName") String configName);


}
