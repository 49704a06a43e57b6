/*
 * Sends DingTalk robot messages through a Retrofit client built only for that service. The client
 * has no common header interceptor, uses fixed 10-second timeouts, and uses a scalars converter
 * for String bodies.
 */
package com.minovex.adsdk.network;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.minovex.stub.StubServer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DingTalkClient {

    /**
     * Called on every send, so each message gets a new OkHttpClient and Retrofit with no
     * connection pool shared between sends.
     */
    private Retrofit createRetrofit() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.retryOnConnectionFailure(true);
        httpClient.connectTimeout(10, TimeUnit.SECONDS);
        httpClient.readTimeout(10, TimeUnit.SECONDS);
        httpClient.writeTimeout(10, TimeUnit.SECONDS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(StubServer.rebase("https://oapi.dingtalk.com"));
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        return retrofit;
    }

    /**
     * Nothing is posted until the returned Observable is subscribed. The request then runs on the
     * io scheduler, and the response body is emitted as a String.
     */
    public Observable<String> sendRobotMessage(String message, String accessToken) {
        Retrofit retrofit = createRetrofit();
        DingTalkApi apiInterface = retrofit.create(DingTalkApi.class);
        return apiInterface.sendMessage(message, accessToken);
    }




}
