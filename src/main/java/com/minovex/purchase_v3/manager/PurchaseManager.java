/*
 * Wraps a billing Client from the Play Billing library to load product details, start purchases
 * and query existing ones. Builder collects in-app and subscription product lists plus a
 * connection callback. build creates the manager, and init connects the Client. On a successful
 * connection, details are queried for both lists and cached in skuDetailsMap as the asynchronous
 * responses arrive. buy and the price getters read only that cache, so they return nothing or fail
 * until the matching details have loaded. Purchase queries run synchronously on the Client and
 * acknowledge every unacknowledged purchase they return.
 */
package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseManager {

    /**
     * Static, so every manager shares it; the most recent build call sets its value.
     */
    private static boolean showLog;
    /**
     * Filled only from asynchronous query responses in querySkuDetails; getSkuDetailsMap returns
     * this same map, so changes made by callers affect what buy finds.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private Client client;

    public static class Builder {
        private List<String> inAppSkuList;
        private List<String> subsSkuList;
        private Context context;
        private ConnectedCallback connectedCallback;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInAppSkuList(List<String> inAppSkuList) {
            this.inAppSkuList = inAppSkuList;
            return this;
        }

        public Builder setSubsSkuList(List<String> subsSkuList) {
            this.subsSkuList = subsSkuList;
            return this;
        }

        public Builder setConnectedCallback(ConnectedCallback connectedCallback) {
            this.connectedCallback = connectedCallback;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Sets the shared debug flag before creating the manager, so it is in place when init
         * starts connecting.
         */
        public PurchaseManager build() {
            showLog = debug;
            PurchaseManager purchaseManager = new PurchaseManager();
            purchaseManager.init(this);
            return purchaseManager;
        }
    }

    /**
     * On success, detail queries are started before the caller's onSuccess. They are asynchronous,
     * so the details may still be missing when that callback runs.
     */
    private void init(Builder builder) {
        client = new Client(builder.context, new ConnectedCallback() {
            @Override
            public void onSuccess() {
                innerUpdateSkuDetails(builder.inAppSkuList, builder.subsSkuList);
                if (builder.connectedCallback != null) {
                    builder.connectedCallback.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (builder.connectedCallback != null) {
                    builder.connectedCallback.onFail();
                }
            }
        });
    }

    /**
     * The listener here only logs; caching happens inside querySkuDetails. A null or empty list
     * skips that product type.
     */
    private void innerUpdateSkuDetails(List<String> inAppSkuList, List<String> subsSkuList) {
        log("innerUpdateSkuDetails ");
        SkuDetailsResponseListener sdl = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                log("querySkuDetails onSkuDetailsResponse "
                        + "code:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                if (list == null) {
                    return;
                }
                log("querySkuDetails onSkuDetailsResponse "
                        + "list :" + list);
            }
        };
        if (inAppSkuList != null && inAppSkuList.size() > 0) {
            querySkuDetails("inapp", inAppSkuList, sdl);
        }
        if (subsSkuList != null && subsSkuList.size() > 0) {
            querySkuDetails("subs", subsSkuList, sdl);
        }
    }

    private PurchaseManager() {
    }

    public boolean icConnectionSuccess() {
        return client.isConnectionSuccess();
    }

    /**
     * Returns 0 for a product not yet cached. Otherwise it returns the price in micros, which is
     * the price times 1,000,000, so 1.99 becomes 1990000.
     */
    public long getPriceAmountMicrosBySkuName(String skuName) {
        SkuDetails skuDetails = skuDetailsMap.get(skuName);
        if (skuDetails == null) {
            return 0;
        }
        return skuDetails.getPriceAmountMicros();
    }

    public String getPriceBySkuName(String skuName) {
        SkuDetails skuDetails = skuDetailsMap.get(skuName);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.getPrice();
    }

    public String getPriceCurrencyCodeBySkuName(String skuName) {
        SkuDetails skuDetails = skuDetailsMap.get(skuName);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.getPriceCurrencyCode();
    }

    public int getConnectionCode() {
        return client.getBillingConnectionCode();
    }

    public static void log(String log) {
    }

    /**
     * The cache is used only when every requested product is cached: for a request [a, b], a cache
     * holding a and b answers at once, while a cache holding only a triggers a network query for
     * both.
     */
    public void querySkuDetails(String skuType, List<String> skuList,
            SkuDetailsResponseListener skuDetailsResponseListener) {
        boolean deal = false;
        List<SkuDetails> skuDetailList = new ArrayList<>();
        for (Map.Entry<String, SkuDetails> entry : skuDetailsMap.entrySet()) {
            for (String sku : skuList) {
                if (entry.getKey().equals(sku)) {
                    skuDetailList.add(entry.getValue());
                }
            }
        }
        // Matches are counted per entry of skuList, so a duplicated id such as [a, a] also counts
        // as fully cached when a is cached.
        if (skuDetailList.size() == skuList.size()) {
            deal = true;
            log("querySkuDetails use memory cache");
            // The cached reply is built with response code 0, the library's OK code, and the
            // listener is called synchronously on the caller's thread.
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.setResponseCode(0);
            BillingResult billingResult = builder.build();
            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailList);
            }
        }
        if (!deal) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setType(skuType);
            params.setSkusList(skuList);
            // The caller's listener runs before the cache is updated, so code inside that listener
            // does not yet see the new entries in skuDetailsMap.
            client.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                        @Nullable List<SkuDetails> list) {
                    if (skuDetailsResponseListener != null) {
                        skuDetailsResponseListener.onSkuDetailsResponse(billingResult, list);
                    }
                    if (list == null) {
                        return;
                    }
                    // Results are keyed by SkuDetails.getSku(); buy and the price getters only find a
                    // product if that key equals the name they are given.
                    for (SkuDetails skuDetails : list) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
            });
        }
    }

    @Nullable
    public List<Purchase> queryAllPurchases() {
        if (!client.isConnectionSuccess()) {
            return null;
        }
        Purchase.PurchasesResult inappResult = client.queryPurchases("inapp");
        Purchase.PurchasesResult subsResult = client.queryPurchases("subs");

        if (inappResult.getResponseCode() != 0 || subsResult.getResponseCode() != 0) {
            log("queryAllPurchases fail "
                    + "inApp code :" + inappResult.getResponseCode() + " " + inappResult.getBillingResult().getDebugMessage()
                    + " subs code:" + subsResult.getResponseCode() + " " + subsResult.getBillingResult().getDebugMessage());
            return null;
        }
        ArrayList<Purchase> list = new ArrayList<>();
        List<Purchase> inAppPurchaseList = inappResult.getPurchasesList();
        if (inAppPurchaseList != null) {
            list.addAll(inAppPurchaseList);
        }
        List<Purchase> subsPurchaseList = subsResult.getPurchasesList();
        if (subsPurchaseList != null) {
            list.addAll(subsPurchaseList);
        }
        // Every purchase not yet acknowledged is acknowledged here, as a side effect of a query.
        for (Purchase purchase : list) {
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
        log("queryAllPurchases success purchase size:" + list.size());
        return list;
    }

    /**
     * Returns null when not connected or when the query fails. A null purchase list from the
     * library becomes an empty list, and unacknowledged purchases are acknowledged, as in
     * queryAllPurchases.
     */
    public List<Purchase> queryPurchases(String skuType) {
        if (!client.isConnectionSuccess()) {
            return null;
        }
        Purchase.PurchasesResult purchasesResult = client.queryPurchases(skuType);

        if (purchasesResult.getResponseCode() != 0) {
            log("queryAllPurchases fail " + skuType
                    + " code :" + purchasesResult.getResponseCode() + " " + purchasesResult.getBillingResult().getDebugMessage());
            return null;
        }
        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
        if (purchaseList == null) {
            purchaseList = new ArrayList<>();
        }
        for (Purchase purchase : purchaseList) {
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
        log("query " + skuType + " purchases  success purchase size:" + purchaseList.size());
        return purchaseList;
    }

    /**
     * Carries one purchase request. The old product and its token are only needed to replace an
     * existing subscription.
     */
    public static class BuyParams {
        private Activity activity;
        private String sku;
        private BuyCallback buyCallback;
        private String oldSku;
        private String oldSkuPurchaseToken;

        public BuyParams(Activity activity, String skuName) {
            this.activity = activity;
            this.sku = skuName;
        }

        public BuyParams setOldSku(String oldSku, String token) {
            this.oldSku = oldSku;
            this.oldSkuPurchaseToken = token;
            return this;
        }

        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }
    }

    /**
     * The product's details must already be cached, from the connection-time query or from
     * querySkuDetails; otherwise buyCallback gets onFail, if one is set, and no flow starts.
     */
    public void buy(BuyParams buyParams) {
        SkuDetails skuDetails = skuDetailsMap.get(buyParams.sku);
        if (skuDetails == null) {
            if (buyParams.buyCallback != null) {
                buyParams.buyCallback.onFail("skuDetails is null");
            }
            return;
        }
        BillingFlowParams.Builder brBuilder = BillingFlowParams.newBuilder();
        brBuilder.setSkuDetails(skuDetails);
        // A replacement is configured only when both the old product id and its purchase token are
        // non-empty; if either is missing, a plain purchase is made.
        if (!TextUtils.isEmpty(buyParams.oldSku)
                && !TextUtils.isEmpty(buyParams.oldSkuPurchaseToken)) {
            brBuilder.setReplaceSkusProrationMode(3);
            brBuilder.setOldSku(buyParams.oldSku, buyParams.oldSkuPurchaseToken);
        }
        client.buy(buyParams.activity, brBuilder.build(), buyParams.buyCallback);
    }

    /**
     * Forwards to the Client, which consumes the purchase identified by the token.
     */
    public void consumeAsync(String token, ConsumeResponseListener consumeResponseListener) {
        client.consumeAsync(token, consumeResponseListener);
    }

    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }
}
