/*
 * An OkHttp interceptor that adds app, version, locale, platform and advertising-id headers to
 * every outgoing request, and for GET requests also adds these values as query parameters. All
 * values are fixed at construction except two: productId, which is set through setProductId, and
 * the adid, which is looked up on each request. ConfigClient and PriceClient builders each create
 * one and register it on their OkHttpClient.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.AdHelper;
import com.minovex.adsdk.AdLog;
import com.minovex.adsdk.common.AdIdManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {

    private String app;
    private String version;
    private String versionNum;
    private String country;
    private String language;
    private String abTestGroupId;
    private String mediaSource;
    private int interval;
    private int platformVersion;
    private Context context;

    /**
     * Stays empty until setProductId is called, and is sent as the productionId header and query
     * value.
     */
    private String productId = "";

    public CommonHeaderInterceptor(Context context, String app, String version, String versionNum, String country, String language, String abTestGroupId, String mediaSource, int interval, int platformVersion) {
        this.context = context;
        this.app = app;
        this.version = version;
        this.versionNum = versionNum;
        this.country = country;
        this.language = language;
        this.abTestGroupId = abTestGroupId;
        this.mediaSource = mediaSource;
        this.interval = interval;
        this.platformVersion = platformVersion;
    }

    /**
     * Example: platformVersion 30, app "com.demo" and version "1.2" give "Android/30
     * com.demo/1.2".
     */
    private String userAgent() {
        return "Android/" + platformVersion + " " + app + "/" + version;
    }

    /**
     * Falls back to the app value when no context was given.
     */
    private String packageName() {
        if (context != null) {
            return context.getPackageName();
        }
        return app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // addHeader appends, so a header with the same name already on the request stays alongside
        // the new one.
        requestBuilder.addHeader("User-Agent", userAgent());
        requestBuilder.addHeader("app", app);
        requestBuilder.addHeader("package", packageName());
        requestBuilder.addHeader("version", version);
        requestBuilder.addHeader("versionNum", versionNum);
        requestBuilder.addHeader("country", country);
        requestBuilder.addHeader("language", language);
        requestBuilder.addHeader("apiVersion", "1");
        requestBuilder.addHeader("productionId", productId);
        requestBuilder.addHeader("platform", "Android");

        // Read on every request rather than cached, so a changed id is picked up. An empty or null
        // result is sent as "0".
        String adid = AdIdManager.getInstance().getAdId(AdHelper.getApplication2());
        if (TextUtils.isEmpty(adid)) {
            adid = "0";
        }
        requestBuilder.addHeader("adid", adid);


        // Only GET requests get query parameters; other methods carry the values in headers only.
        // abTestGroupId and appVersion appear only as query parameters. Optional ones are added
        // only when meaningful: media_source when non-empty, and interval and platform_version
        // when positive. For example, interval 0 omits the parameter, while 7 adds interval=7.
        boolean isGet = "GET".equals(originalRequest.method());
        if (isGet) {
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
            urlBuilder.addQueryParameter("app", app);
            urlBuilder.addQueryParameter("package", packageName());
            urlBuilder.addQueryParameter("version", version);
            urlBuilder.addQueryParameter("versionNum", versionNum);
            urlBuilder.addQueryParameter("apiVersion", "1");
            urlBuilder.addQueryParameter("country", country);
            urlBuilder.addQueryParameter("language", language);
            urlBuilder.addQueryParameter("productionId", productId);
            urlBuilder.addQueryParameter("appVersion", version);
            urlBuilder.addQueryParameter("abTestGroupId", abTestGroupId);
            urlBuilder.addQueryParameter("platform", "Android");
            if (!TextUtils.isEmpty(mediaSource)) {
                urlBuilder.addQueryParameter("media_source", mediaSource);
            }
            if (interval > 0) {
                urlBuilder.addQueryParameter("interval", interval + "");
            }
            if (platformVersion > 0) {
                urlBuilder.addQueryParameter("platform_version", platformVersion + "");
            }
            urlBuilder.addQueryParameter("adid", TextUtils.isEmpty(adid) ? "0" : adid);
            // The rebuilt URL replaces the original, so the logged URL is the one actually sent.
            requestBuilder.url(urlBuilder.build());
            AdLog.log("requesting url = " + urlBuilder.build().toString());
        }

        // Continues the chain with the enriched request.
        return chain.proceed(requestBuilder.build());
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
