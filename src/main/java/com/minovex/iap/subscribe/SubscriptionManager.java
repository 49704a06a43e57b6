/*
 * Process-wide singleton that owns the PurchaseManager and the subscription state. init must run
 * first: it seeds subscribedLiveData from a cached preference flag and builds the PurchaseManager
 * with three subscription SKUs and one in-app SKU, which buy, checkPurchases and
 * getPurchaseManager then use. buy starts a purchase, passing along any subscription already
 * owned. On success it logs events, records the purchase time, shows the success dialog and
 * rechecks purchases. checkPurchases reconciles the cached flag with what billing reports, and
 * showSubscribeGuide limits the guide trigger to once per 24 hours.
 */
package com.minovex.iap.subscribe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.beatles.nonogram.R;
import com.minovex.ActivityTracker;
import com.minovex.App;
import com.minovex.BuildInfo;
import com.minovex.callback.Action;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.event.VersionedLiveData;
import com.minovex.iap.dialog.SubscribeDialog;
import com.minovex.purchase_v3.manager.BuyCallback;
import com.minovex.purchase_v3.manager.ConnectedCallback;
import com.minovex.purchase_v3.manager.PurchaseManager;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionManager {

    //sub_7_days  sub_1_month sub_1_year
    public static final String SUB_WEEK = "sub_7_days";
    public static final String SUB_MONTH = "sub_1_month";
    public static final String SUB_YEAR = "sub_1_year";

    /**
     * Preference key that holds 1 when the last known state was subscribed and 0 otherwise. It
     * lets init restore the state before billing answers.
     */
    private static final String KEY_SUBSCRIBE_SUCCESS = "subscribe_success";

    private PurchaseManager purchaseManager;

    /**
     * Run after each successful purchase when it is not null.
     */
    private Action purchaseCallback;

    public static SubscriptionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Receives 1 each time showSubscribeGuide passes its 24-hour limit. init observes it once per
     * activity.
     */
    private VersionedLiveData<Integer> guideTrigger = new VersionedLiveData<>(false);

    private MutableLiveData<Boolean> subscribedLiveData = new MutableLiveData<>();

    /**
     * The JVM initializes this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class InstanceHolder {
        private static SubscriptionManager instance = new SubscriptionManager();
    }


    public void showSubscribeGuide() {
        // 86400000 ms is 24 hours, e.g. a guide posted at 10:00 blocks further calls until 10:00
        // the next day. A stored value of 0 lets the first call pass.
        long lastTime = Prefs.getInstance().getLong("lastTimeShowSubscribeGuideDialog", 0);

        //如果上次展示距离24小时内，则不再展示
        if (System.currentTimeMillis() - lastTime < 86400000L) {
            return;
        }

        guideTrigger.postValue(1);

        // The time is saved only after posting, so a skipped call never moves the window.
        Prefs.getInstance().putLong("lastTimeShowSubscribeGuideDialog", System.currentTimeMillis());

    }


    public void init(App application) {

        // With ads enabled the subscribed state is forced to true, whatever the cached flag says.
        // checkPurchases can still overwrite it later.
        if (BuildInfo.isAdEnabled()) {
            subscribedLiveData.postValue(true);
        } else {
            //先恢复上次缓存的订阅结果（如果订阅过了，就有记录）
            boolean subscribeSuccess = PreferenceUtil.getInt(KEY_SUBSCRIBE_SUCCESS, 0) == 1;
            subscribedLiveData.postValue(subscribeSuccess);
        }


        // The connection callbacks do nothing; this class reacts to billing only through buy and
        // checkPurchases.
        purchaseManager = new PurchaseManager.Builder(application)
                .setSubsSkuList(getSubsSkuList())
                .setInAppSkuList(getInAppSkuList())
                .setDebug(BuildInfo.isTestBuild())
                .setConnectedCallback(new ConnectedCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                })
                .build();


        // For each activity reported by ActivityTracker, guideTrigger is observed with that
        // activity as lifecycle owner, so the observation is removed when the activity is
        // destroyed.
        ActivityTracker.getInstance().setActivityListener(activity ->
                guideTrigger.observe(activity, trigger -> {
                }));
    }

    /**
     * Returns a new list on every call, so callers may change it. SubscriptionLoader queries
     * billing in this same order: week, month, year.
     */
    public List<String> getSubsSkuList() {
        List<String> subsSkuList = new ArrayList<>();

        subsSkuList.add(SUB_WEEK);
        subsSkuList.add(SUB_MONTH);
        subsSkuList.add(SUB_YEAR);
        return subsSkuList;
    }

    public List<String> getInAppSkuList() {
        List<String> inAppSkuList = new ArrayList<>();

        inAppSkuList.add("classic_sudoku_remove_ads");
        return inAppSkuList;
    }


    /**
     * Takes the first owned purchase whose SKU is one of the subscription SKUs and passes its SKU
     * and token to BuyParams as the old subscription. In-app purchases never match, and with no
     * match both values stay null.
     */
    public void buy(Activity activity, final String sku, final String from) {
        List<String> subsSkuList = getSubsSkuList();
        List<Purchase> purchasesList = purchaseManager.queryAllPurchases();
        String purchaseToken = null;
        String oldSku = null;
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                String sku2 = purchase.getSku();
                if (subsSkuList.contains(sku2)) {
                    purchaseToken = purchase.getPurchaseToken();
                    oldSku = sku2;
                    break;
                }
            }
        }

        PurchaseManager.BuyParams buyParams = new PurchaseManager.BuyParams(activity, sku).setOldSku(oldSku, purchaseToken)
                .setBuyCallback(new BuyCallback() {
                    @Override
                    public void onFail(String errorMsg) {
                        Bundle bundle = new Bundle();

                        // "userCanceled" is the fixed message Client sends when billing reports a
                        // user cancel, so cancels are logged apart from other failures. Both cases
                        // show the same failure toast.
                        if ("userCanceled".equals(errorMsg)) {
                            EventTracker.logEvent2("purchase_cancel");
                            bundle.putString("status", "cancel");
                        } else {
                            EventTracker.logEvent2("purchase_failed");
                            bundle.putString("status", "fail");

                        }
                        bundle.putString("item", sku);
                        bundle.putString("from", from);
                        EventTracker.logEventWithBundle("pay_result", bundle);


                        Toast.makeText(activity, R.string.purchase_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Purchase purchase) {
                        EventTracker.logEvent2("purchase_success");

                        Bundle bundle = new Bundle();
                        bundle.putString("item", sku);
                        bundle.putString("status", "success");
                        bundle.putString("from", from);
                        bundle.putString("oderId", purchase.getOrderId());

                        EventTracker.logEventWithBundle("pay_result", bundle);

                        // The order on success is: caller callback, then the per-SKU success time
                        // that checkPurchases later reads to compute subscribed days, then the
                        // success dialog, then checkPurchases, which marks the user subscribed
                        // once billing lists the purchase.
                        if (purchaseCallback != null) {
                            purchaseCallback.run();
                        }

                        saveSubscribeSuccessTime(sku);

                        new SubscribeDialog(activity, "from_subscribe_success", null).show();

                        checkPurchases();
                    }
                });

        purchaseManager.buy(buyParams);
    }


    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }


    /**
     * 检测 google bill 和本地记录的订阅状态
     *
     * @return 返回查询结果
     */
    public boolean checkPurchases() {
        // A null list leaves the state unchanged and returns false. An empty list clears the
        // subscribed state. Any purchase, subscription or in-app, marks the user subscribed and
        // returns true.
        List<Purchase> purchases = purchaseManager
                .queryAllPurchases();
        boolean subscribe = false;
        if (purchases != null) {
            if (purchases.size() == 0) {
                clearSubscribed();
            } else {
                subscribe = true;
                for (Purchase purchase : purchases) {
                    Bundle bundle = new Bundle();
                    // A purchase that is no longer auto-renewing counts as quit. A subscribe_quit
                    // event with the elapsed days is sent once per SKU, guarded by a preference
                    // flag that defaults to true and is set to false after sending.
                    boolean isPurchased = purchase.isAutoRenewing();
                    boolean isNeedToSendSubscribeQuitEventLog = Prefs.getInstance().getBoolean(purchase.getSku() + "-isNeedToSendSubscribeQuitEventLog", true);
                    //订阅 退出时统计时间
                    if (isNeedToSendSubscribeQuitEventLog && !isPurchased) {
                        //算出订阅的天数发送还没有没订阅事件边
                        long cur = System.currentTimeMillis();
                        long subscribeSuccessTime;
                        // With no stored time the default is the current time, so the elapsed time
                        // comes out at about 0 ms.
                        subscribeSuccessTime = getSubscribeSuccessTime(purchase.getSku());
                        String diffTime = DateUtil.formatDays(cur - subscribeSuccessTime);
                        bundle.putString("item", purchase.getSku());
                        bundle.putString("time", diffTime);
                        bundle.putString("orderId", purchase.getOrderId());
                        EventTracker.logEventWithBundle("subscribe_quit", bundle);
                        Prefs.getInstance().putBoolean(purchase.getSku() + "-isNeedToSendSubscribeQuitEventLog", false);
                    }
                    markSubscribed();
                }
            }
        }

        return subscribe;
    }

    @NonNull
    public LiveData<Boolean> getSubscribedLiveData() {
        return subscribedLiveData;
    }


    /**
     * True only once a true value has been set. postValue delivers asynchronously on the main
     * thread, so right after init or markSubscribed this can still return false.
     */
    public boolean isSubscribed() {
        return subscribedLiveData != null
                && subscribedLiveData.getValue() != null
                && subscribedLiveData.getValue();
    }

    private void markSubscribed() {
        PreferenceUtil.putInt(KEY_SUBSCRIBE_SUCCESS, 1);

        subscribedLiveData.postValue(true);
    }


    private void clearSubscribed() {
        // remove_subscribe is logged only when the cached flag changes from subscribed to not, so
        // repeated empty checks log it once.
        if (PreferenceUtil.getInt(KEY_SUBSCRIBE_SUCCESS, 0) == 1) {
            EventTracker.logEvent2("remove_subscribe");
        }
        PreferenceUtil.putInt(KEY_SUBSCRIBE_SUCCESS, 0);
        subscribedLiveData.postValue(false);
    }


    private void saveSubscribeSuccessTime(String sku) {
        Prefs.getInstance().putLong(sku + "-subscribeSuccessTime", System.currentTimeMillis());
    }

    private long getSubscribeSuccessTime(String sku) {
        // Defaulting to now makes a SKU with no record read as just purchased.
        return Prefs.getInstance().getLong(sku + "-subscribeSuccessTime", System.currentTimeMillis());
    }

}
