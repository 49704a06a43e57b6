/*
 * Extends the local loader with a server fetch: start uses the loadFlags bits to decide whether to
 * read the cached config first, request the server first, or do both at once. A fetched config is
 * validated, parsed into AdConfig, written over the cached file and its version stored, then
 * reported to listeners as non-local and to the ConfigEventListener as config_update_status
 * events. start also registers this object as AdHelper.initCallback, and onSuccess triggers a
 * price request whose result or failure is pushed to AdsdkFacade.setAdPrices. The nested builder
 * checks for an event listener and derives the price client from the config client's settings.
 */
package com.minovex.adsdk.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.minovex.adsdk.AdConfig;
import com.minovex.adsdk.AdHelper;
import com.minovex.adsdk.AdLog;
import com.minovex.adsdk.AdsdkFacade;
import com.minovex.adsdk.common.AdConfigStore;
import com.minovex.adsdk.common.AppContextHolder;
import com.minovex.adsdk.common.LoadCallback;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.network.ConfigClient;
import com.minovex.adsdk.network.PriceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class RemoteConfigLoader extends ConfigLoader implements LoadCallback {

    private ConfigClient remoteFetcher;
    private PriceClient priceFetcher;

    private ConfigEventListener eventListener;
    /**
     * These two fields are filled only by parseConfigHeader from a fetched config and read by
     * sendParseStatus; until then they report "" and 0.
     */
    private String configName = "";
    private int configVersion = 0;

    /**
     * 加载策略
     * 1 远端优先：网络可用时请求服务器配置，否则使用上次的配置
     * 其他：先使用上次的配置，同时请求服务器更新
     */
    private int loadFlags;

    @Override
    public void onError(AdError error) {
    }

    /**
     * Reads version and name from AdHelper rather than AdConfigStore; the response must carry
     * status.code 0, and empty or literal "null" data becomes the "-1" sentinel that onPriceResult
     * maps to an empty price string.
     */
    private void requestPrice2() {
        String configVersion = String.valueOf(AdHelper.getInstance().getConfigVersion());
        String configName = AdHelper.getInstance().getConfigName();
        priceFetcher.fetchPrice(configVersion, configName)
                .map(r -> {
                    AdLog.log("requestPrice map_operator main_thread = " + (Looper.getMainLooper() == Looper.myLooper()));
                    JSONObject jsonObject = new JSONObject(r);
                    if (!jsonObject.has("status")) {
                        AdLog.log("error status is null");
                        throw new RuntimeException("error status is null");
                    }
                    JSONObject statusBean = jsonObject.optJSONObject("status");

                    int status = statusBean.optInt("code", -1);
                    // Any non-zero code, including a missing code read as -1, fails the stream
                    // with the server message and lands in onPriceError.
                    if (status != 0) {
                        throw new RuntimeException(statusBean.optString("message"));
                    }

                    String configContent = jsonObject.optString("data");
                    AdLog.log("requestPrice() data = " + configContent);
                    if (TextUtils.isEmpty(configContent) || "null".equals(configContent)) {
                        AdLog.log("data is null, not need update config");
                        return "-1";
                    }

                    return configContent;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPriceResult, this::onPriceError);
    }

    /**
     * Skipped entirely in asset mode. Sends the version and name last stored in AdConfigStore by
     * either loader; the map step runs on whichever thread the fetch emits on, and only the
     * results move to the main thread.
     */
    private void requestRemoteConfig2() {
        if (useAssets) {
            return;
        }

        String configVersion = AdConfigStore.getConfigVersion(context);
        String configName = AdConfigStore.getConfigName(context);
        AdLog.log("request configVersion:" + configVersion + " configName:" + configName);
        remoteFetcher.fetchConfig(configVersion, configName, eventListener)
                .map((r) -> {
                    JSONObject jsonObject = new JSONObject(r);
                    if (!jsonObject.has("status")) {
                        AdLog.log("error status is null");
                        throw new RuntimeException("error status is null");
                    }
                    JSONObject statusBean = jsonObject.optJSONObject("status");

                    int status = statusBean.optInt("code", -1);
                    // A status code other than 0 becomes an error for onConfigError carrying the
                    // server message.
                    if (status != 0) {
                        throw new RuntimeException(statusBean.optString("message"));
                    }

                    String configContent = jsonObject.optString("data");
                    AdLog.log("requestRemoteConfig() data = " + configContent);
                    // Both missing data and a configVersion of 0 return the "-1" sentinel, which
                    // onConfigResult treats as no update without touching the cached file.
                    if (TextUtils.isEmpty(configContent) || "null".equals(configContent)) {
                        AdLog.log("data is null, not need update config");
                        return "-1";
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    int configVer = data.optInt("configVersion", 0);
                    if (configVer == 0) {
                        AdLog.log("version is 0, not need update config");
                        return "-1";
                    }
                    // Order matters: the file is written and the version saved only after
                    // AdConfig.parse returns, so a config that throws while parsing never replaces
                    // the cached copy or the stored version.
                    parseConfigHeader(configContent);
                    AdConfig.parse(configContent, true);
                    writeConfigFile(configContent);
                    saveConfigVersion(jsonObject, configVer);

                    return configContent;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onConfigResult,
                        this::onConfigError
                );

    }

    /**
     * 保存配置文件版本号
     */
    private void saveConfigVersion(JSONObject jsonObject, int version) {
        // Stored as a string, e.g. version 12 becomes "12"; the name comes from data.configName,
        // defaulting to "".
        AdConfigStore.setConfigVersion(context, version + "");
        JSONObject data = jsonObject.optJSONObject("data");
        String configName = data.optString("configName", "");
        AdConfigStore.setConfigName(context, configName + "");
    }

    /**
     * 写入配置文件
     *
     * @param configContent 配置内容
     * @throws IOException 异常
     */

    private void writeConfigFile(String configContent) throws IOException {
        File configFile = getConfigFile();
        // FileOutputStream truncates the existing file, so the whole cached config is replaced by
        // this content.
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(configFile));
        outputStream.write(configContent.getBytes());
        outputStream.flush();
        outputStream.close();
    }

    private void sendParseStatus(String status) {
        if (eventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("configName", configName);
            bundle.putString("config_version", "" + configVersion);
            bundle.putString("parse_status", status);
            // sampled mirrors AdHelper.isNetworkAllowed() at the moment the event is sent.
            bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
            eventListener.onEvent("config_parse_status", bundle);
        }
    }

    private void parseConfigHeader(String configContent) {
        try {
            // The header fields are read from the data object itself; a malformed string is only
            // printed, leaving the previous values in place.
            JSONObject jsonObject = new JSONObject(configContent);
            configName = jsonObject.optString("configName", "");
            configVersion = jsonObject.optInt("configVersion", 0);
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
        }
    }

    private boolean isRemoteFirst() {
        // Lowest bit of loadFlags; e.g. 3 (binary 11) is remote first, while 2 is not.
        return (loadFlags & 1) == 1;
    }

    /**
     * Checks the lowest bit before the next one: 1 or 3 give remote_first, 2 gives update_first,
     * and 0 or 4 give load_first.
     */
    public String getLoadStrategy() {
        if (isRemoteFirst()) {
            return "remote_first";
        } else if ((loadFlags & 2) == 2) {
            return "update_first";
        } else {
            return "load_first";
        }
    }

    @Override
    public void onSuccess() {
        requestPrice2();
    }

    private void reportPriceError(Throwable e) {
        try {
            if (eventListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("configName", AdHelper.getInstance().getConfigName());
                bundle.putString("config_version", AdHelper.getInstance().getConfigVersion() + "");
                // String concatenation renders a missing message or cause as "null".
                bundle.putString("error_value", "msg = " + e.getMessage() + "  " + "cause = " + e.getCause());
                eventListener.onEvent("price_request_exception", bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onPriceResult(String r) {

        // Both the no-data sentinel and the error path pass "" to setAdPrices.
        if ("-1".equals(r)) {
            AdLog.log("priceResult()  price  is null");
            AdsdkFacade.setAdPrices("");
        } else {
            AdLog.log("priceResult() price = " + r);
            AdsdkFacade.setAdPrices(r);
        }

    }

    private void onPriceError(Throwable throwable) {
        throwable.printStackTrace();
        AdLog.log("priceThrowable() exception  = " + throwable.getMessage() + "  " + "cause = " + throwable.getCause());

        // Prices are cleared before reporting, and reportPriceError catches its own failures, so
        // this handler does not throw from there.
        AdsdkFacade.setAdPrices("");

        reportPriceError(throwable);
    }

    private void onConfigResult(String result) {
        if (TextUtils.isEmpty(result)) {
            AdLog.log("config is null");
            return;
        }


        // No update: in remote-first mode start skipped the local read, so it is done now to still
        // deliver a config; the other modes already started it in start.
        if ("-1".equals(result)) {
            if (eventListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("no_update", "");
                bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
                eventListener.onEvent("config_update_status", bundle);
            }
            if (isRemoteFirst()) {
                loadLocalConfig();
            }
            return;
        }


        sendParseStatus("success");
        if (eventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("success", "");
            bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
            eventListener.onEvent("config_update_status", bundle);
        }
        // A loadFlags of exactly 4 keeps the new config from listeners, though it has still been
        // parsed, written to the file and reported as success.
        if (loadFlags != 4) {
            notifyListeners(false, result);
        }
    }

    private void onConfigError(Throwable throwable) {
        throwable.printStackTrace();
        // Remote-first falls back to the cached or bundled config on any error, and this happens
        // before the null-listener return below.
        if (isRemoteFirst()) {
            loadLocalConfig();
        }

        if (eventListener == null) {
            return;
        }

        // IllegalArgumentException and JSONException count as parse failures, sent with the header
        // values from the last successful header parse.
        if (throwable instanceof IllegalArgumentException || throwable instanceof JSONException) {
            sendParseStatus("fail");
        }

        Bundle bundle = new Bundle();
        if (throwable instanceof TimeoutException) {
            bundle.putString("fail", "time_out");
        } else if (throwable instanceof SocketTimeoutException) {
            bundle.putString("fail", "socket_time_out");
        } else if (throwable instanceof HttpException) {
            // Only HTTP 400 has its body read: status code 400 with message "invalid data: no app"
            // maps to bundle_not_found, other statuses are sent as their JSON; if reading or
            // parsing the body throws, the event goes out without a fail key.
            int code = ((HttpException) throwable).response().code();
            if (code == 400) {
                try {
                    String errorString = ((HttpException) throwable).response().errorBody().string();

                    JSONObject errorJson = new JSONObject(errorString);
                    JSONObject status = errorJson.optJSONObject("status");
                    int statusCode = status.optInt("code");
                    String message = status.optString("message");

                    if (statusCode == 400 && "invalid data: no app".equals(message)) {
                        bundle.putString("fail", "bundle_not_found");
                    } else {
                        bundle.putString("fail", status.toString());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            } else {
                bundle.putString("fail", throwable.getMessage());
            }
        } else {
            bundle.putString("fail", throwable.getMessage());
        }

        bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
        eventListener.onEvent("config_update_status", bundle);
    }

    public void start(Activity activity) {
        // Remote first without network reads only the cached config; in the other modes both run
        // on their own schedulers, so listeners can get the local result and a remote one in no
        // fixed order.
        if (isRemoteFirst()) {
            if (AdConfigStore.isNetworkAvailable(context)) {
                requestRemoteConfig2();
            } else {
                loadLocalConfig();
            }
        } else {
            // 加载配置
            loadLocalConfig();
            // 请求更新配置
            requestRemoteConfig2();
        }
        // Registers this loader with AdHelper; its onSuccess is what starts the price request.
        AdHelper.initCallback = this;
    }


    /**
     * Private, so instances come only from RemoteConfigBuilder.
     */
    private RemoteConfigLoader(Context context, ConfigClient configClient, PriceClient priceFetcher, String configPath, int loadFlags, ConfigEventListener sendConfigEvent) {
        super(context, configPath);
        // Passes the context to the shared AppContextHolder instance before any loading happens.
        AppContextHolder.getInstance().init(context);
        this.remoteFetcher = configClient;
        this.priceFetcher = priceFetcher;
        assetName = configPath;
        this.context = context;
        this.loadFlags = loadFlags;
        eventListener = sendConfigEvent;
    }

    /**
     * Collects loader settings; setConfigSource and setEventListener must both be called before
     * build, the first because build passes the clients on unchecked and requestRemoteConfig2 uses
     * the config client.
     */
    public static class RemoteConfigBuilder {

        private String configName;
        private int loadFlags;
        private ConfigClient remoteFetcher;
        private PriceClient priceFetcher;
        private Context context;
        private ConfigEventListener eventListener;
        private boolean isDebug = false;


        public RemoteConfigBuilder(Context context) {
            this.context = context;
            // -1 marks loadFlags as unset, so build can substitute 2, the update_first strategy.
            loadFlags = -1;
        }

        public RemoteConfigLoader build() {
            // configName is passed on as the asset path, defaulting to config.json.
            if (TextUtils.isEmpty(configName)) {
                configName = "config.json";
            }
            if (loadFlags == -1) {
                loadFlags = 2;
            }

            if (eventListener == null) {
                throw new NullPointerException("sendConfigEventListener must set, use setSendConfigEventListener(ISendConfigEventListener sendConfigEventListener)");
            }

            RemoteConfigLoader configLoader = new RemoteConfigLoader(context, remoteFetcher, priceFetcher, configName, loadFlags, eventListener);
            configLoader.setUseAssets(isDebug);
            return configLoader;
        }

        public RemoteConfigBuilder setConfigSource(ConfigClient configClient) {
            remoteFetcher = configClient;

            /**
             * 内部构建priceFetcher
             */
            copyConfigSettings(configClient);
            return this;
        }

        /**
         * Copies each setting read from the config client's builder onto a new PriceClient
         * builder, so the price client is built from the same values; it is built once, at the
         * time setConfigSource is called.
         */
        private void copyConfigSettings(ConfigClient configClient) {
            PriceClient.PriceClientBuilder builder = new PriceClient.PriceClientBuilder(context);
            builder.setCountryCode(configClient.builder.countryCode);
            builder.setAdId(configClient.builder.adId);
            builder.setAppVersionCode(configClient.builder.appVersionCode);
            builder.setPackageName(configClient.builder.packageName);
            builder.setLanguage(configClient.builder.language);
            builder.setAndroidSdkInt(configClient.builder.androidSdkInt);
            builder.setVersionName(configClient.builder.versionName);
            builder.setVersionCode(configClient.builder.versionCode);
            builder.setDeviceId(configClient.builder.deviceId);
            builder.setProductId(configClient.builder.productId);
            builder.setLogEnabled(configClient.builder.logEnabled);
            builder.setTimeoutSeconds(configClient.builder.timeoutSeconds);
            builder.setUseHttps(configClient.builder.useHttps);
            priceFetcher = builder.build();
        }

        public RemoteConfigBuilder setLoadFlags(int loadFlags) {
            this.loadFlags = loadFlags;
            return this;
        }

        public RemoteConfigBuilder setConfigName(String configName) {
            this.configName = configName;
            return this;
        }

        public RemoteConfigBuilder setEventListener(ConfigEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

    }
}
