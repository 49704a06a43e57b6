package com.minovex.adsdk.config;

/**
 * Receives the config JSON text each time it is loaded, from the local source or the remote one.
 */
public interface ConfigResultListener {
    /**
     * @param local  是否为本地配置
     * @param config 配置
     */
    void onResult(boolean local, String config);
}
