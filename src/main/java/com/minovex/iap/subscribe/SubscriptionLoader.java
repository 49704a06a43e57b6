/*
 * Builds one SubscribePrice holding the week, month and year subscription prices and publishes it
 * through LiveData. Loading starts in the constructor. If the PurchaseManager already has SKU
 * details cached, they are used at once; otherwise they are queried from billing as the "subs"
 * type and applied in the callback. Observers receive a value even when the query fails, but then
 * the SubscribePrice has no prices set. postValue lets both paths publish from whichever thread
 * they run on.
 */
package com.minovex.iap.subscribe;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;
import com.minovex.iap.SubscribePrice;
import com.minovex.purchase_v3.manager.PurchaseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SubscriptionLoader {
    private MutableLiveData<SubscribePrice> infoLiveData = new MutableLiveData<>();

    private SubscribePrice subscriptionInfo;

    private List<SkuDetails> skuDetails;


    public SubscriptionLoader(Context context) {
        loadSubscriptions();
    }


    /**
     * Converts micros to whole units, e.g. 4990000 * 1.0f / 1000000 gives "4.99". Because the math
     * is in float, the text follows Float.toString formatting. Returns null when the product id is
     * not in the list.
     */
    private String findPriceAmount(List<SkuDetails> skuDetailsList, String productId) {
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equals(productId)) {
                return String.valueOf(skuDetails.getPriceAmountMicros() * 1.0f / 1000000);
            }
        }
        return null;
    }

    private String findPriceText(List<SkuDetails> skuDetailsList, String productId) {
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equals(productId)) {
                return skuDetails.getPrice();
            }
        }
        return null;
    }


    private void loadSubscriptions() {

        subscriptionInfo = new SubscribePrice();

        List<String> skuDetails = SubscriptionManager.getInstance().getSubsSkuList();

        PurchaseManager purchaseManager = SubscriptionManager.getInstance().getPurchaseManager();

        Collection<SkuDetails> cacheSkuDetails = purchaseManager.getSkuDetailsMap().values();

        List<SkuDetails> skuDetailsList = new ArrayList<>(cacheSkuDetails);

        // Cached details avoid a billing query; only an empty cache triggers one.
        if (skuDetailsList.size() > 0) {
            applySkuDetails(skuDetailsList);
        } else {

            // Response code 0 is OK. On any other code, or a null list, the empty SubscribePrice
            // is still posted so observers are not left waiting.
            purchaseManager.querySkuDetails("subs", skuDetails, (billingResult, queriedSkuDetails) -> {
                if (billingResult.getResponseCode() == 0 && queriedSkuDetails != null) {
                    this.skuDetails = queriedSkuDetails;
                    applySkuDetails(queriedSkuDetails);
                } else {

                    infoLiveData.postValue(subscriptionInfo);
                }
            });
        }


    }

    public LiveData<SubscribePrice> getInfoLiveData() {
        return infoLiveData;
    }

    /**
     * Fills every price field from the same list and leaves a field null when its SKU is absent.
     * It then posts the single shared SubscribePrice instance, so successive posts carry the same
     * object.
     */
    void applySkuDetails(List<SkuDetails> skuDetailsList) {

        subscriptionInfo.setSkuDetails(skuDetailsList);

        subscriptionInfo.setWeekPriceText(findPriceText(skuDetailsList, SubscriptionManager.SUB_WEEK));
        subscriptionInfo.setMonthPriceText(findPriceText(skuDetailsList, SubscriptionManager.SUB_MONTH));
        subscriptionInfo.setYearPriceText(findPriceText(skuDetailsList, SubscriptionManager.SUB_YEAR));

        subscriptionInfo.setWeekPrice(findPriceAmount(skuDetailsList, SubscriptionManager.SUB_WEEK));
        subscriptionInfo.setMonthPrice(findPriceAmount(skuDetailsList, SubscriptionManager.SUB_MONTH));
        subscriptionInfo.setYearPrice(findPriceAmount(skuDetailsList, SubscriptionManager.SUB_YEAR));

        infoLiveData.postValue(subscriptionInfo);

    }


}
