// Stand-in Play store behind the Play Billing v3 stand-in: the app's product catalogue and the purchases a test puts in.
package com.minovex.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store takes no payment: a purchase exists only when a test puts one in with
 * {@link #putPurchase}. Products are the ones set up for the app (its remove-ads item and three
 * subscriptions), priced in US dollars.
 */
public final class PlayStoreStub {
    private static final Map<String, JSONObject> products = new LinkedHashMap<>();
    private static final List<JSONObject> purchases = new ArrayList<>();

    static {
        resetCatalogue();
    }

    private PlayStoreStub() {
    }

    private static void resetCatalogue() {
        products.clear();
        putProduct("classic_sudoku_remove_ads", "inapp", 2_990_000L);
        putProduct("sub_7_days", "subs", 1_990_000L);
        putProduct("sub_1_month", "subs", 4_990_000L);
        putProduct("sub_1_year", "subs", 19_990_000L);
    }

    /** Adds a product; the price is in micros of US dollars. */
    private static void putProduct(String sku, String type, long priceMicros) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", type);
            json.put("price", String.format(java.util.Locale.US, "$%.2f", priceMicros / 1_000_000.0));
            json.put("price_amount_micros", priceMicros);
            json.put("price_currency_code", "USD");
            products.put(sku, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The product's JSON (as Play answers it), or null for an unknown sku. */
    public static synchronized String productJson(String sku) {
        JSONObject json = products.get(sku);
        return json == null ? null : json.toString();
    }

    /** A test's own purchase of the sku: owned, not yet acknowledged. */
    public static synchronized void putPurchase(String sku, boolean autoRenewing) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.stand-in." + UUID.randomUUID());
            json.put("packageName", "com.beatles.nonogram");
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("autoRenewing", autoRenewing);
            json.put("acknowledged", false);
            purchases.add(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The owned purchases of one type ("inapp" or "subs") as Play's JSON. */
    public static synchronized List<String> purchasesJson(String type) {
        List<String> result = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            JSONObject product = products.get(purchase.optString("productId"));
            if (product != null && type.equals(product.optString("type"))) {
                result.add(purchase.toString());
            }
        }
        return result;
    }

    /** Marks the purchase with this token acknowledged; false when no purchase has it. */
    public static synchronized boolean acknowledge(String purchaseToken) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** Removes the purchase with this token (a consumed item); false when no purchase has it. */
    public static synchronized boolean consume(String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).optString("purchaseToken").equals(purchaseToken)) {
                purchases.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Every purchase ends (expired or refunded). */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    public static synchronized void reset() {
        purchases.clear();
        resetCatalogue();
    }
}
