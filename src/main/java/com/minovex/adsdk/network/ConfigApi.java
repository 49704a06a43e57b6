package com.minovex.adsdk.network;

import io.reactivex.j;

import retrofit2.v.e_2;
import retrofit2.v.q;

/**
 * config provider 供应方拉取配置数据的请求
 */
public interface ConfigApi {

    /**
     * Both parameters are sent as query values; the interceptor appends more to these GET
     * requests.
     */
    @e_2("/matrix/v4/adconfig/getADConfig")
    j<String> fetchAdConfig(@q("configVersion") String configVersion,
                                                  @q("configName") String configName);

}
