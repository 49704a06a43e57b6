package com.minovex.purchase_v3.manager;

import com.android.billingclient.api.j;

public interface BuyCallback {
    void onFail(String errorMsg);

    void onSuccess(com.android.billingclient.api.j purchase);
}
