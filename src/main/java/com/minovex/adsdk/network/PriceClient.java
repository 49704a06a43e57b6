/*
 * Builds a Retrofit client for ad-price requests and exposes one fetch call, set up the same way
 * as ConfigClient. PriceClientBuilder offers setters for most values and fills unset ones from
 * DeviceInfo and AdConfigStore. It chooses the test or production base URL from the log flag and
 * attaches a CommonHeaderInterceptor that carries the resolved values. The returned Observable
 * runs on the RxJava io scheduler and emits the response body as text.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.minovex.adsdk.AdLog;
import com.minovex.adsdk.common.AdConfigStore;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import com.minovex.stub.StubServer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 请求广告价格
 */
public class PriceClient {
    /**
     * Set only by the builder through the private constructor.
     */
    private Retrofit retrofit;

    /**
     * Creates the API proxy from the shared Retrofit on each call. Nothing is sent until
     * subscription, and HTTP errors arrive through onError.
     */
    public Observable<String> fetchPrice(String configVersion, String configName) {
        PriceApi apiInterface = retrofit.create(PriceApi.class);
        return apiInterface.fetchAdPrice(configVersion,
                configName);
    }



    /**
     * Keeps only the Retrofit instance; the other resolved values reach requests through the
     * interceptor.
     */
    private PriceClient(Retrofit retrofit, String countryCode, String deviceId, int appVersionCode, int androidSdkInt) {
        this.retrofit = retrofit;
    }

    /**
     * build() writes its defaults back into these fields, so building twice keeps the first
     * resolved values. Unlike ConfigClientBuilder, every field here is private and set only
     * through setters.
     */
    public static class PriceClientBuilder {
        private Context context;
        private String packageName;
        private String versionName;
        private String versionCode;
        private String countryCode;
        private String language;
        // url 获取不到，则写死
        private String baseUrl;
        private long timeoutSeconds;
        private int androidSdkInt;
        /**
         * Besides the HTTP log level, this flag switches the base URL to the test server and sets
         * the static AdLog.DEBUG flag.
         */
        private boolean logEnabled;
        private String deviceId;
        private boolean useHttps = true;
        private int appVersionCode;
        /**
         * build() gives this no fallback, so an unset value reaches the interceptor as null in its
         * abTestGroupId slot.
         */
        private String adId;
        private String productId = "";

        private String testBaseUrl;

        public PriceClientBuilder(Context context) {
            this.context = context;
        }

        public PriceClient build() {
            // Overwrites the static debug flag, so the latest build from either builder decides
            // its value.
            AdLog.DEBUG = logEnabled;

            // Each string default is filled only when its setter left the value empty.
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




            // A zero timeout becomes 10 seconds for connect, read and write; any other value from
            // setTimeoutSeconds is used as given.
            if (timeoutSeconds == 0) {
                timeoutSeconds = 10;
            }

            if (androidSdkInt <= 0) {
                androidSdkInt = Build.VERSION.SDK_INT;
            }

            // When appVersionCode is not positive, the install-day count replaces it and is later
            // sent as the interval parameter.
            AdConfigStore.initInstallTime(context);
            if (appVersionCode <= 0) {
                appVersionCode = AdConfigStore.getInstallDays(context);
            }

            // Ends up as the set value, the attribution media source, or "unknown", and is sent as
            // media_source.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AdConfigStore.getAttributionMediaSource(context);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "unknown";
                }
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

            // Uses the same positional mapping as ConfigClient: adId into abTestGroupId, deviceId
            // into mediaSource, appVersionCode into interval, and androidSdkInt into
            // platformVersion.
            CommonHeaderInterceptor commonHeaderInterceptor = new CommonHeaderInterceptor(context, packageName, versionName,
                    versionCode, countryCode, language, this.adId,
                    deviceId, appVersionCode, androidSdkInt);
            commonHeaderInterceptor.setProductId(productId);

            httpClient.retryOnConnectionFailure(true);
            httpClient.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            // Logging runs before the header interceptor, so it sees requests without the common
            // values.
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(commonHeaderInterceptor);



            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // logEnabled true selects the test base URL; both URLs pass through StubServer.rebase.
            if (logEnabled) {
                retrofitBuilder.baseUrl(StubServer.rebase(testBaseUrl));
            } else {
                retrofitBuilder.baseUrl(StubServer.rebase(baseUrl));
            }
            retrofitBuilder.client(httpClient.build());
            // Calls subscribe on the io scheduler, and bodies are converted to String.
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            Retrofit retrofit = retrofitBuilder.build();

            return new PriceClient(retrofit, countryCode, deviceId, appVersionCode, androidSdkInt);
        }

        public PriceClientBuilder setCountryCode(String countryCode) {
            // An empty value is replaced in build() by the SIM or locale country.
            this.countryCode = countryCode;
            return this;
        }

        public PriceClientBuilder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public PriceClientBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }



        public PriceClientBuilder setLanguage(String language) {
            // An empty value is replaced in build() by the default locale's language.
            this.language = language;
            return this;
        }

        public PriceClientBuilder setAppVersionCode(int appVersionCode) {
            // A value that is not positive is replaced in build() by the install-day count.
            this.appVersionCode = appVersionCode;
            return this;
        }

        public PriceClientBuilder setDeviceId(String deviceId) {
            // An empty value falls back to the attribution media source, then to "unknown".
            this.deviceId = deviceId;
            return this;
        }

        public PriceClientBuilder setPackageName(String packageName) {
            // The raw name is stored first, so it survives if encoding throws; a null name throws
            // NullPointerException at getBytes.
            this.packageName = packageName;

            try {
                // For example, "com.demo.app" stays the same because dots are not encoded, while a
                // space would become "+".
                this.packageName = URLEncoder.encode(new String(packageName.getBytes(), "utf-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return this;
        }

        public PriceClientBuilder setAndroidSdkInt(int androidSdkInt) {
            // A value that is not positive falls back to the running device's SDK level.
            this.androidSdkInt = androidSdkInt;
            return this;
        }

        public PriceClientBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public PriceClientBuilder setTimeoutSeconds(long timeoutSeconds) {
            // Zero means the 10-second default; the value applies to connect, read and write.
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public PriceClientBuilder setUseHttps(boolean useHttps) {
            // Picks the https or http form of both base URLs, but has no effect after the first
            // build because the URLs written then are kept.
            this.useHttps = useHttps;
            return this;
        }

        public PriceClientBuilder setVersionCode(String versionCode) {
            // An empty value is replaced by the installed package's version code.
            this.versionCode = versionCode;
            return this;
        }

        public PriceClientBuilder setVersionName(String versionName) {
            // An empty value is replaced by the installed package's version name.
            this.versionName = versionName;
            return this;
        }
    }
}
