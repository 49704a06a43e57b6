// Stand-in for Play Billing v3 (com.android.billingclient.api.SkuDetailsResponseListener).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
