// Stand-in for Play Billing v3 (com.android.billingclient.api.ConsumeResponseListener).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
