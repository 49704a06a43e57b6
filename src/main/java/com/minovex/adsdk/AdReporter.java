/*
 * Turns ad lifecycle moments (init, request, try request, retry, fill, fill error, readiness,
 * click, close, true show, no show, errors) into named analytics events sent through
 * AdHelper.logEvent. Most unit-level events start from buildBundle, which gathers the unit's
 * identity plus the current config name, version, sampling flag and a fresh UUID; several then
 * drop the position key before logging. The last logEvent argument is, per event, AdHelper's
 * network flag, a caller-supplied value, or a fixed true. One shared instance is created lazily.
 */
package com.minovex.adsdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.logging.AdError;

import java.text.DecimalFormat;
import java.util.UUID;

class AdReporter {
    private static AdReporter instance;

    private AdReporter() {
    }


    /**
     * Shared formatter with at most two fraction digits and no trailing zeros, created on first
     * use by getDecimalFormat.
     */
    static DecimalFormat decimalFormat;

    /**
     * Gets decimal format.
     *
     * @return the decimal format
     */
    public static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("#.##");
        }
        return decimalFormat;
    }


    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }


    /**
     * 上报SDK  exception
     */
    public void reportError(AdUnit adUnit, String error, Throwable e) {
        // Any exception while building or logging is swallowed, including a null throwable
        // reaching getMessage, so error reporting does not propagate exceptions to the caller.
        try {
            Bundle bundle = buildBundle(adUnit);
            // The unit's show position is dropped, and the error location string is sent under
            // location instead.
            bundle.remove("position");
            bundle.putString("location", error);
            bundle.putString("error", e.getMessage());
            AdHelper.getInstance().logEvent(true, "adsdk_error", bundle, AdHelper.getInstance().isNetworkAllowed());
        } catch (Exception exception) {

        }
    }

    /**
     * 上报fill 数据
     *
     * @param adUnit              the ad unit
     * @param cost_seconds_time   the cost seconds time
     * @param actualNetworkAllowed the actual network allow
     */
    public void reportFill(AdUnit adUnit, int cost_seconds_time, boolean actualNetworkAllowed) {
        Bundle bundle = buildBundle(adUnit);
        bundle.remove("position");
        // The elapsed time arrives in milliseconds and is sent in seconds: 2500 becomes 2.5, 1234
        // becomes 1.23 and 3000 becomes 3.
        bundle.putString("cost_seconds", getDecimalFormat().format((float) cost_seconds_time / 1000));
        AdHelper.getInstance().logEvent(false, "adsdk_fill", bundle, actualNetworkAllowed);
    }

    /**
     * 上报fill error 数据
     */
    public void reportFillError(AdUnit adUnit, AdError adError, boolean actualNetworkAllowed) {
        Bundle bundle = buildBundle(adUnit);
        bundle.remove("position");
        // adError must be non-null here; unlike the click and close reporters there is no null
        // guard.
        bundle.putString("error_message", adError.getErrorMessage());
        AdHelper.getInstance().logEvent(false, "adsdk_fill_error", bundle, actualNetworkAllowed);
    }

    /**
     * 上报初始化
     *
     * @param isCache      the config came from the cache
     * @param config       the config
     * @param loadStrategy the load strategy
     */
    public void reportInit(boolean isCache, String config, String loadStrategy) {
        Bundle bundle = new Bundle();
        // Name and version are read from the raw config JSON string passed in, not from AdHelper's
        // current values.
        bundle.putString("configName", AdConfig.optStringFromJson(config, "configName"));
        bundle.putString("config_version", "" + AdConfig.optIntFromJson(config, "configVersion"));
        bundle.putString("sdk_version", AdsdkFacade.getVersion());
        // config_online is no when the config came from the cache and yes otherwise.
        bundle.putString("config_online", (isCache ? "no" : "yes"));
        bundle.putString("LoadStrategy", loadStrategy);
        bundle.putString("uuid", UUID.randomUUID().toString());
        AdHelper.getInstance().logEvent(true, "adsdk_init", bundle, true);

    }

    /**
     * 上报 is_ready
     */
    public void reportIsReady(String placement, boolean forReadyStatistics, String extra, boolean ready, AdUnit nextAdUnit, Bundle bundle, boolean actualNetworkAllowed) {
        // Writes into the caller's bundle, so the caller sees these keys afterwards and any keys
        // it already held with these names are overwritten.
        bundle.putString("placement", placement);
        bundle.putString("ready_status", ready ? "ready" : "not_ready");
        // Unit details are added only when ready, and nextAdUnit must then be non-null; when not
        // ready it may be null.
        if (ready) {
            bundle.putString("unit_priority", "" + nextAdUnit.getPriority());
            bundle.putString("platform", nextAdUnit.getPlatform().name);
            bundle.putString("ad_id", nextAdUnit.getAdUnitIdNoPlatform());
            bundle.putString("ad_type", nextAdUnit.getAdType().name);
        }
        bundle.putString("user_trigger", String.valueOf(forReadyStatistics));
        // position falls back to the placement when extra is null or empty, so placement main with
        // no extra reports position main.
        if (TextUtils.isEmpty(extra)) {
            bundle.putString("position", placement);
        } else {
            bundle.putString("position", extra);
        }
        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        // sampled reflects AdHelper's network flag, which can differ from the actualNetworkAllowed
        // passed to logEvent below.
        bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
        bundle.putString("uuid", UUID.randomUUID().toString());
        AdHelper.getInstance().logEvent(false, "adsdk_is_ready", bundle, actualNetworkAllowed);
    }


    /**
     * 上报展示失败
     */
    public void reportNoShow(String placement, Bundle bundle) {
        bundle.putString("placement", placement);
        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
        bundle.putString("uuid", UUID.randomUUID().toString());
        // Sent with network allowed set to true, whatever the sampling flag says.
        AdHelper.getInstance().logEvent(true, "adsdk_no_show", bundle, true);
    }

    /**
     * 上报request数量
     *
     * @param adUnit the ad unit
     */
    void reportRequest(AdUnit adUnit) {
        Bundle bundle = buildBundle(adUnit);
        bundle.remove("position");
        AdHelper.getInstance().logEvent(false, "adsdk_request", bundle, AdHelper.getInstance().isNetworkAllowed());
    }

    /**
     * 上报retry数量
     *
     * @param adUnit the ad unit
     */
    void reportRetry(AdUnit adUnit) {
        Bundle bundle = buildBundle(adUnit);
        bundle.remove("position");
        AdHelper.getInstance().logEvent(false, "adsdk_retry", bundle, AdHelper.getInstance().isNetworkAllowed());
    }

    /**
     * 上报try request数量
     *
     * @param adUnit the ad unit
     */
    void reportTryRequest(AdUnit adUnit) {
        Bundle bundle = buildBundle(adUnit);
        bundle.remove("position");
        AdHelper.getInstance().logEvent(false, "adsdk_try_request", bundle, AdHelper.getInstance().isNetworkAllowed());
    }

    /**
     * Builds the common parameter set; with a null unit only config name, version, sampled and
     * uuid are present. Each call makes a new UUID, so every event carries its own id.
     */
    Bundle buildBundle(AdUnit adUnit) {
        Bundle bundle = new Bundle();
        if (adUnit != null) {
            bundle.putString("ad_id", adUnit.getAdUnitIdNoPlatform());
            bundle.putString("placement", adUnit.getPlacementId());
            bundle.putString("platform", adUnit.getPlatform().getName());
            bundle.putString("ad_type", adUnit.getAdType().name);
            bundle.putString("unit_priority", String.valueOf(adUnit.getPriority()));
            // Position is the literal string null when the unit's show position is empty or
            // default_position; a unit shown at splash reports splash.
            if (!"default_position".equals(adUnit.getShowPosition()) && !TextUtils.isEmpty(adUnit.getShowPosition())) {
                bundle.putString("position", adUnit.getShowPosition());
            } else {
                bundle.putString("position", "null");
            }
        }

        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        bundle.putString("sampled", AdHelper.getInstance().isNetworkAllowed() ? "yes" : "no");
        bundle.putString("uuid", UUID.randomUUID().toString());

        return bundle;
    }

    /**
     * Report event.
     *
     * @param adUnit the ad unit
     * @param event  the event
     */
    public void reportEvent(AdUnit adUnit, String event, boolean actualNetworkAllowed) {
        // A null unit is ignored, so no event is logged without unit fields.
        if (adUnit == null) {
            return;
        }
        Bundle bundle = buildBundle(adUnit);
        AdHelper.getInstance().logEvent(true, event, bundle, actualNetworkAllowed);
    }

    /**
     * 点击
     *
     * @param adUnit
     */
    public void reportClick(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        Bundle bundle = buildBundle(adUnit);
        AdHelper.getInstance().logEvent(true, "adsdk_click", bundle, true);
    }

    /**
     * 关闭
     *
     * @param adUnit
     */
    public void reportClose(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        Bundle bundle = buildBundle(adUnit);
        AdHelper.getInstance().logEvent(true, "adsdk_close", bundle, true);
    }

    /**
     * Reports a true show with all unit fields, position included, and network allowed set to
     * true.
     */
    public void reportTrueShow(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        Bundle bundle = buildBundle(adUnit);
        AdHelper.getInstance().logEvent(true, "adsdk_true_show", bundle, true);
    }

    void reportWithBundle(AdUnit adUnit, String event, Bundle bundle) {
        if (adUnit == null) {
            return;
        }
        // Unit fields are copied over the caller's bundle, so a caller key such as placement or
        // position is replaced by buildBundle's value.
        bundle.putAll(buildBundle(adUnit));
        AdHelper.getInstance().logEvent(true, event, bundle, AdHelper.getInstance().isNetworkAllowed());
    }

}
