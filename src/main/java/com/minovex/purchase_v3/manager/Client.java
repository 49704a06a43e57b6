package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;

import java.util.List;

/**
 * 购买 管理类
 */
public class Client implements e_2, k {

    private final c_2 billingClient;

    private l currentSkuDetails;

    private BuyCallback buyCallback;


    private ConnectedCallback connectedCallback;

    private int billingConnectionCode = -1000;


    public Client(Context context, ConnectedCallback connectedCallback) {
        this.connectedCallback = connectedCallback;
        com.android.billingclient.api.c_2.a_2 builder = com.android.billingclient.api.c_2.d(context);
        builder.b();
        builder.c(this);
        billingClient = builder.a();
        billingClient.g(this);
    }


    public boolean isConnectionSuccess() {
        return billingConnectionCode == 0;
    }


    public int getBillingConnectionCode() {
        return billingConnectionCode;
    }

    void querySkuDetailsAsync(m params, n listener) {
        billingClient.f(params, listener);
    }


    j.a_2 queryPurchases(String skuType) {
        return billingClient.e(skuType);
    }


    public void buy(Activity activity, f_2 params, BuyCallback callback) {
        buyCallback = callback;
        currentSkuDetails = params.d();
        g_2 bResult = billingClient.c(activity, params);

        PurchaseManager.log("send buy code:" + bResult.b() + "  " + bResult.a());
        //如果调起直接失败 就回调失败
        if (bResult.b() != 0) {
            if (callback != null) {
                buyCallback.onFail(bResult.a());
            }
            //清空回调
            buyCallback = null;
            currentSkuDetails = null;
        }
    }

    public void acknowledgePurchase(String purchaseToken) {
        a_2.a_3 builder = a_2.b();

        builder.b(purchaseToken);

        a_2 params = builder.a();
        this.billingClient.a(params, new b_2() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull g_2 billingResult) {
                PurchaseManager.log("onAcknowledgePurchaseResponse code: " + billingResult.b() + "  " + billingResult.a());
            }
        });
    }


    public void consumeAsync(String purchaseToken, i listener) {
        h.a_2 builder = h.b();

        builder.b(purchaseToken);

        h consumeParams = builder.a();
        this.billingClient.b(consumeParams, listener);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 重连
            billingClient.g(Client.this);
        }
    };

    private int retryCount = 0;

    @Override
    public void onBillingServiceDisconnected() {
        PurchaseManager.log("onBillingServiceDisconnected try retry :" + retryCount++);
        connectedCallback.onFail();
        retryConnection();
        billingConnectionCode = -999;
    }


    @Override
    public void onBillingSetupFinished(@NonNull g_2 billingResult) {
        retryCount = 0;
        PurchaseManager.log("connect to google play success onBillingSetupFinished:" + billingResult.b());
        billingConnectionCode = billingResult.b();
        if (billingResult.b() == 0) {

            //避免频繁 回调
            long cur = System.currentTimeMillis() - lastConnectionTime;
            if (cur > 10 * 1000) {
                connectedCallback.onSuccess();
                lastConnectionTime = System.currentTimeMillis();
            }
        } else {
            connectedCallback.onFail();
            // 除了 不支持
            if (billingResult.b() != 3) {
                retryConnection(2 * 60 * 1000);
            }
        }
    }

    private long lastConnectionTime;

    private void retryConnection(int delayTime) {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delayTime);
    }

    private void retryConnection() {
        retryConnection(30 * 1000);
    }

    @Override
    public void onPurchasesUpdated(@NonNull g_2 billingResult, @Nullable List<j> purchases) {
        PurchaseManager.log("onPurchasesUpdated code: " + billingResult.b() + "  " + billingResult.a());
        if (billingResult.b() == 0) {
            if (buyCallback != null && currentSkuDetails != null) {
                if (purchases != null) {
                    for (j purchase : purchases) {
                        if (purchase.e().equals(currentSkuDetails.e())) {
                            buyCallback.onSuccess(purchase);
                            acknowledgePurchase(purchase.c());
                            break;
                        }
                    }
                }
                buyCallback = null;
                currentSkuDetails = null;
            }

        } else if (billingResult.b() == 1) {
            // 用户取消
            if (buyCallback != null) {
                buyCallback.onFail("userCanceled");
            }
        } else {
            if (buyCallback != null) {
                buyCallback.onFail(billingResult.a());
            }
        }

        buyCallback = null;
        currentSkuDetails = null;
    }
}
