/*
 * Collects the A/B start arguments through chained setters, each returning this.
 * checkNecessaryParams reports whether the required ones are present.
 */
package com.minovex.abtest.model;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.abconfig.AbTestManager;

/**
 * What the A/B service needs to start: a context, the product id, the asset holding the default
 * experiments and the callback that receives the result.
 */
public class AbInitParams {
    private Context context;
    private String productionId;
    private boolean debug;
    private String defaultConfigFileName;
    /**
     * Stored as given; AbTestService calls it only when it is non-null.
     */
    private AbTestManager.AbTestCallback requestCallback;

    public AbInitParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbInitParams setProductionId(String productionId) {
        this.productionId = productionId;
        return this;
    }

    public AbInitParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AbInitParams setDefaultConfigFileName(String defaultConfigFileName) {
        this.defaultConfigFileName = defaultConfigFileName;
        return this;
    }

    public AbInitParams setRequestCallback(AbTestManager.AbTestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getProductionId() {
        return productionId;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDefaultConfigFileName() {
        return defaultConfigFileName;
    }

    public AbTestManager.AbTestCallback getRequestCallback() {
        return requestCallback;
    }

    public boolean checkNecessaryParams() {
        // Requires a context plus a non-empty product id and asset name; debug and the callback
        // are optional. Example: productionId "" makes this false.
        return context != null && !TextUtils.isEmpty(productionId)
                && !TextUtils.isEmpty(defaultConfigFileName);
    }
}
