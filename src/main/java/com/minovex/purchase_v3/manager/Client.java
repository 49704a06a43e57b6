/*
 * Wraps a Play BillingClient: it connects in the constructor and reconnects through a main-looper
 * Handler after failures. It tracks at most one purchase in flight. buy stores the callback and
 * SkuDetails, and onPurchasesUpdated matches the returned purchases against them, reports the
 * result, acknowledges a success and clears both fields. billingConnectionCode holds the latest
 * connection result: -1000 until the first result and -999 after a disconnect. Query and consume
 * calls are passed straight to the BillingClient.
 */
package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * 购买 管理类
 */
public class Client implements BillingClientStateListener, PurchasesUpdatedListener {

    private final BillingClient billingClient;

    private SkuDetails currentSkuDetails;

    private BuyCallback buyCallback;


    private ConnectedCallback connectedCallback;

    /**
     * Only 0 counts as connected in isConnectionSuccess.
     */
    private int billingConnectionCode = -1000;


    public Client(Context context, ConnectedCallback connectedCallback) {
        this.connectedCallback = connectedCallback;
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        // The billing library requires enablePendingPurchases before build. Registering this
        // object as listener routes purchase results to onPurchasesUpdated.
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(this);
    }


    public boolean isConnectionSuccess() {
        return billingConnectionCode == 0;
    }


    public int getBillingConnectionCode() {
        return billingConnectionCode;
    }

    void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(params, listener);
    }


    Purchase.PurchasesResult queryPurchases(String skuType) {
        return billingClient.queryPurchases(skuType);
    }


    /**
     * A new buy overwrites any callback still pending from an earlier buy, and that earlier caller
     * is then never notified.
     */
    public void buy(Activity activity, BillingFlowParams params, BuyCallback callback) {
        buyCallback = callback;
        currentSkuDetails = params.getSkuDetails();
        BillingResult bResult = billingClient.launchBillingFlow(activity, params);

        PurchaseManager.log("send buy code:" + bResult.getResponseCode() + "  " + bResult.getDebugMessage());
        //如果调起直接失败 就回调失败
        if (bResult.getResponseCode() != 0) {
            // A non-zero code means the purchase UI was not launched, so the failure is reported
            // and the pending state is cleared right away.
            if (callback != null) {
                buyCallback.onFail(bResult.getDebugMessage());
            }
            //清空回调
            buyCallback = null;
            currentSkuDetails = null;
        }
    }

    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();

        builder.setPurchaseToken(purchaseToken);

        AcknowledgePurchaseParams params = builder.build();
        // The acknowledgement result is only logged and is not retried here.
        this.billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                PurchaseManager.log("onAcknowledgePurchaseResponse code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
            }
        });
    }


    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();

        builder.setPurchaseToken(purchaseToken);

        ConsumeParams consumeParams = builder.build();
        this.billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Any message makes the client start connecting again. Both retry paths use what 1, so
     * removeMessages(1) keeps at most one reconnect pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 重连
            billingClient.startConnection(Client.this);
        }
    };

    private int retryCount = 0;

    @Override
    public void onBillingServiceDisconnected() {
        // retryCount grows with each disconnect and resets in onBillingSetupFinished; it is used
        // only for logging.
        PurchaseManager.log("onBillingServiceDisconnected try retry :" + retryCount++);
        connectedCallback.onFail();
        retryConnection();
        billingConnectionCode = -999;
    }


    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        retryCount = 0;
        PurchaseManager.log("connect to google play success onBillingSetupFinished:" + billingResult.getResponseCode());
        billingConnectionCode = billingResult.getResponseCode();
        if (billingResult.getResponseCode() == 0) {

            //避免频繁 回调
            long cur = System.currentTimeMillis() - lastConnectionTime;
            // Success is reported at most once per 10 s. For example, a reconnect 4 s after the
            // last reported success updates the code but skips onSuccess. lastConnectionTime
            // starts at 0, so the first success is always reported.
            if (cur > 10 * 1000) {
                connectedCallback.onSuccess();
                lastConnectionTime = System.currentTimeMillis();
            }
        } else {
            connectedCallback.onFail();
            // 除了 不支持
            if (billingResult.getResponseCode() != 3) {
                // Code 3 is BILLING_UNAVAILABLE, where retrying cannot help. Every other failure
                // schedules a reconnect after 2 minutes, compared with 30 s after a disconnect.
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
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        PurchaseManager.log("onPurchasesUpdated code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
        // Response 0 is OK and 1 is USER_CANCELED, which is mapped below to the fixed
        // "userCanceled" message that SubscriptionManager checks. Any other code passes the debug
        // message.
        if (billingResult.getResponseCode() == 0) {
            // A purchase is reported only when its SKU equals the one in currentSkuDetails. If
            // none matches, the callback gets neither onSuccess nor onFail.
            if (buyCallback != null && currentSkuDetails != null) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equals(currentSkuDetails.getSku())) {
                            buyCallback.onSuccess(purchase);
                            acknowledgePurchase(purchase.getPurchaseToken());
                            break;
                        }
                    }
                }
                buyCallback = null;
                currentSkuDetails = null;
            }

        } else if (billingResult.getResponseCode() == 1) {
            // 用户取消
            if (buyCallback != null) {
                buyCallback.onFail("userCanceled");
            }
        } else {
            if (buyCallback != null) {
                buyCallback.onFail(billingResult.getDebugMessage());
            }
        }

        // The pending state is cleared whatever the outcome, so a later update with no buy in
        // flight reaches no callback.
        buyCallback = null;
        currentSkuDetails = null;
    }
}
