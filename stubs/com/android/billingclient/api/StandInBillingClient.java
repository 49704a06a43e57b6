// Stand-in for Play Billing v3: the client behind BillingClient, backed by the stand-in Play store (com.minovex.stub.PlayStoreStub), which takes no payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.minovex.stub.PlayStoreStub;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

class StandInBillingClient extends BillingClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    StandInBillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // This always reports OK on the next main-loop turn without binding to any service, so
        // onBillingServiceDisconnected is never called, unlike the library's client.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
                return;
            }
            List<SkuDetails> list = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                String json = PlayStoreStub.productJson(sku);
                if (json == null) {
                    continue;
                }
                try {
                    SkuDetails details = new SkuDetails(json);
                    if (details.getType().equals(params.getSkuType())) {
                        list.add(details);
                    }
                } catch (JSONException e) {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.getMessage()), null);
                    return;
                }
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list);
        });
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
        }
        List<Purchase> list = new ArrayList<>();
        try {
            for (String json : PlayStoreStub.purchasesJson(skuType)) {
                // Each purchase gets an empty signature, whereas the library passes along the
                // signature the store sent for it.
                list.add(new Purchase(json, ""));
            }
        } catch (JSONException e) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.ERROR, e.getMessage()), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    /**
     * The purchase screen opens, but the stand-in store takes no payment: the flow ends with an
     * error and no purchase.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (params.getSkuDetails() == null || PlayStoreStub.productJson(params.getSku()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "unknown product");
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.ERROR, "the stand-in store takes no payment"), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // There is no ready check here, unlike the library's client, which answers
        // SERVICE_DISCONNECTED before setup, so the token is looked up even before
        // startConnection.
        boolean found = PlayStoreStub.acknowledge(params.getPurchaseToken());
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(found
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // As with acknowledgement, this skips the ready check that the library's client makes.
        boolean found = PlayStoreStub.consume(params.getPurchaseToken());
        mainHandler.post(() -> listener.onConsumeResponse(found
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token"), params.getPurchaseToken()));
    }
}
