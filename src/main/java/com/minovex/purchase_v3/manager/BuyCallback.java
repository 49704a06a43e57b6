/*
 * At most one of these runs for each purchase attempt started by Client.buy.
 */
package com.minovex.purchase_v3.manager;

import com.android.billingclient.api.Purchase;

public interface BuyCallback {
    void onFail(String errorMsg);

    void onSuccess(Purchase purchase);
}
