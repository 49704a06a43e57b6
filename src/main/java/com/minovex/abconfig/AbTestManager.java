/*
 * Lazily created singleton facade that checks init parameters and forwards A/B test setup, group
 * lookup and config saving to a single AbTestService it owns.
 */
package com.minovex.abconfig;

import android.content.Context;
import android.os.Bundle;

import com.minovex.abtest.model.AbInitParams;
import com.minovex.abconfig.service.AbTestService;

public class AbTestManager {

    private static AbTestManager instance;
    private AbTestService abTestConfig = new AbTestService();

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static AbTestManager getInstance() {
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    private AbTestManager() {
    }

    /**
     * Throws a RuntimeException when params is null or checkNecessaryParams returns false;
     * otherwise returns whatever the service returns.
     */
    public String initAbTest(AbInitParams params) {
        if (params != null && params.checkNecessaryParams()) {
            return abTestConfig.initAbTest(params);
        } else {
            throw new RuntimeException("缺少必要的参数，请设置!");
        }
    }


    /**
     * onReady is an optional no-op hook; subclasses must implement onEvent and onResult.
     */
    public abstract static class AbTestCallback {
        public void onReady() {

        }

        public abstract void onEvent(String event, Bundle bundle);

        public abstract void onResult(String result);

    }


    public String getAbTestGroup(Context context) {
        return abTestConfig.getAbTestGroup(context);
    }


    public void saveConfig(Context context, String config) {
        abTestConfig.saveConfig(context, config);
    }
}
