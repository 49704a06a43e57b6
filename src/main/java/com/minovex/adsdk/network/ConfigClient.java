/*
 * Builds a Retrofit client for fetching ad configuration strings and exposes one fetch call.
 * ConfigClientBuilder fills unset app and device values from DeviceInfo, AdConfigStore and
 * GroupIdProvider, and picks the production or test base URL from the log flag. It wires an
 * OkHttpClient with shared timeouts, a logging interceptor and a CommonHeaderInterceptor that
 * carries the resolved values. The returned Observable runs its request on the RxJava io scheduler
 * and emits the response body as text.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.minovex.adsdk.AdLog;
import com.minovex.adsdk.GroupIdProvider;
import com.minovex.adsdk.common.AdConfigStore;
import com.minovex.adsdk.config.ConfigEventListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.minovex.stub.StubServer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * config provider 供应方拉取配置数据的请求
 */
public class ConfigClient {
    /**
     * Set once by the builder; each fetch creates its API proxy from it.
     */
    private Retrofit retrofit;
    public ConfigClientBuilder builder;

    /**
     * Nothing is sent until the Observable is subscribed. It emits the response body as one
     * String, and HTTP errors or timeouts arrive through onError.
     */
    public Observable<String> fetchConfig(String configVersion, String configName, ConfigEventListener eventListener) {
        ConfigApi apiInterface = retrofit.create(ConfigApi.class);
        AdLog.log("configName = " +configName+ "  configVersion = " +configVersion);
        return apiInterface.fetchAdConfig(configVersion,
                 configName);
    }



    /**
     * Keeps the Retrofit instance and the builder, whose public fields hold the values that
     * build() resolved.
     */
    private ConfigClient(Retrofit retrofit, boolean isDebug, String countryCode, String deviceId, int appVersionCode, int androidSdkInt, ConfigClientBuilder builder, boolean isForeign) {
        this.retrofit = retrofit;
        this.builder = builder;
    }

    /**
     * A mutable builder. build() writes its defaults back into these fields, so a second build
     * reuses them instead of resolving them again.
     */
    public static class ConfigClientBuilder {
        private Context context;
        public String packageName;
        public String versionName;
        public String versionCode;
        public String countryCode;
        public String language;
        // url 获取不到，则写死
        private String baseUrl;
        private boolean verbose;
        public long timeoutSeconds;
        public int androidSdkInt;
        private boolean secure;
        public boolean logEnabled;
        public String deviceId;
        /**
         * Chooses between the https and http forms of both base URLs; no setter here changes it,
         * only direct field access.
         */
        public boolean useHttps = true;
        public int appVersionCode;
        public String adId;
        public String productId = "";

        private String testBaseUrl;

        public ConfigClientBuilder(Context context) {
            this.context = context;
        }

        public ConfigClient build() {
            // AdLog.DEBUG is a static flag, so this assignment overrides whatever an earlier build
            // set.
            AdLog.DEBUG = logEnabled;
            // Each value is filled only when empty, so values set beforehand win over the device
            // lookups.
            if (TextUtils.isEmpty(packageName)) {
                packageName = DeviceInfo.getPackageName(context);
            }
            if (TextUtils.isEmpty(versionName)) {
                versionName = DeviceInfo.getVersionName(context);
            }

            if (TextUtils.isEmpty(versionCode)) {
                versionCode = DeviceInfo.getVersionCode(context);
            }

            if (TextUtils.isEmpty(countryCode)) {
                countryCode = DeviceInfo.getCountryCode(context);
            }

            if (TextUtils.isEmpty(language)) {
                language = DeviceInfo.getLanguage2();
            }

            if (TextUtils.isEmpty(baseUrl)) {
                if (useHttps) {
                    baseUrl = "https://adconfig.example/";
                } else {
                    baseUrl = "http://adconfig.example/";
                }
            }
            if (TextUtils.isEmpty(testBaseUrl)){
                if (useHttps) {
                    testBaseUrl = "https://test-adconfig.example/";
                } else {
                    testBaseUrl = "http://test-adconfig.example/";
                }
            }


            // Zero means unset and becomes 10 seconds, used for connect, read and write alike.
            if (timeoutSeconds == 0) {
                timeoutSeconds = 10;
            }

            if (androidSdkInt <= 0) {
                androidSdkInt = Build.VERSION.SDK_INT;
            }

            // Called on every build, ahead of the install-days fallback below.
            AdConfigStore.initInstallTime(context);
            // When no positive value is given, the install-day count from AdConfigStore is used;
            // it later fills the interceptor's interval slot.
            if (appVersionCode <= 0) {
                appVersionCode = AdConfigStore.getInstallDays(context);
            }

            // Falls back to the stored attribution media source, then to "unknown", so it is never
            // empty when passed on.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AdConfigStore.getAttributionMediaSource(context);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "unknown";
                }
            }

            // An empty adId falls back to the group id from GroupIdProvider.
            if (TextUtils.isEmpty(adId)) {
                adId = GroupIdProvider.getGroupId(context);
            }

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            });
            if (logEnabled) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // Arguments map by position: adId fills abTestGroupId, deviceId fills mediaSource,
            // appVersionCode fills interval and androidSdkInt fills platformVersion. For example,
            // deviceId "unknown" is sent as media_source=unknown.
            CommonHeaderInterceptor commonHeaderInterceptor = new CommonHeaderInterceptor(context, packageName, versionName,
                    versionCode, countryCode, language, this.adId,
                    deviceId, appVersionCode, androidSdkInt);
            commonHeaderInterceptor.setProductId(productId);

            // Interceptors run in the order added, so the logging interceptor sees each request
            // before the common headers and parameters are added.
            httpClient.retryOnConnectionFailure(true);
            httpClient.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(commonHeaderInterceptor);



            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // With logging enabled the test base URL is used, otherwise the production one; both
            // pass through StubServer.rebase.
            if (logEnabled) {
                retrofitBuilder.baseUrl(StubServer.rebase(testBaseUrl));
            } else {
                retrofitBuilder.baseUrl(StubServer.rebase(baseUrl));
            }
            retrofitBuilder.client(httpClient.build());
            // Calls subscribe on Schedulers.io(), and results also arrive on an io thread unless
            // the caller switches threads with observeOn.
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            // Lets response bodies map straight to String without parsing.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            Retrofit retrofit = retrofitBuilder.build();

            return new ConfigClient(retrofit, verbose, countryCode, deviceId, appVersionCode, androidSdkInt, this, secure);
        }

        /**
         * 是否设置 log，debug 模式开启
         */
        public ConfigClientBuilder setLogEnabled(boolean logEnabled) {
            // Besides the HTTP log level, this flag switches build() to the test base URL and sets
            // AdLog.DEBUG.
            this.logEnabled = logEnabled;
            return this;
        }

        public ConfigClientBuilder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public ConfigClientBuilder setAdId(String adId) {
            this.adId = GroupIdProvider.getGroupId(context);
            return this;
        }

        public ConfigClientBuilder setPackageName(String packageName) {
            // Stored as given, unlike PriceClientBuilder, which URL-encodes it.
            this.packageName = packageName;
            return this;
        }

        public ConfigClientBuilder setProductId(String productId) {
            // Passed to the interceptor's setProductId at build time; if left empty, it is sent as
            // an empty value.
            this.productId = productId;
            return this;
        }
    }
}
