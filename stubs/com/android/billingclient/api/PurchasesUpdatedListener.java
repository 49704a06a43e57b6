// Stand-in for Play Billing v3 (com.android.billingclient.api.PurchasesUpdatedListener).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
