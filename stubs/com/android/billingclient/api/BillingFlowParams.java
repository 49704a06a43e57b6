// Stand-in for Play Billing v3 (com.android.billingclient.api.BillingFlowParams).
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;
    private String oldSkuPurchaseToken;
    private int replaceSkusProrationMode;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getSku() {
        return skuDetails == null ? null : skuDetails.getSku();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku, String purchaseToken) {
            params.oldSku = oldSku;
            params.oldSkuPurchaseToken = purchaseToken;
            return this;
        }

        public Builder setReplaceSkusProrationMode(int mode) {
            params.replaceSkusProrationMode = mode;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
