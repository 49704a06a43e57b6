// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.rewarded.RewardedAd): loads from the stand-in ad service; a show opens, pays one reward and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.minovex.stub.AdServiceStub;

public class RewardedAd {
    /** Error codes of a show that can't happen: already shown, or not loaded. */
    private static final int ERROR_CODE_AD_REUSED = 1;
    private static final int ERROR_CODE_NOT_READY = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean loaded;
    private boolean shown;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        // The listener is stored but never called, whereas the real SDK reports each paid event to
        // it.
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    private boolean ready() {
        return loaded && !shown;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        final int result = AdServiceStub.resultFor(adUnitId);
        mainHandler.post(() -> {
            if (result != AdServiceStub.FILL) {
                if (callback != null) {
                    callback.onRewardedAdFailedToLoad(result);
                }
                return;
            }
            loaded = true;
            responseInfo = new ResponseInfo(MobileAds.class.getName());
            if (callback != null) {
                callback.onRewardedAdLoaded();
            }
        });
    }

    /**
     * Opens the ad, the viewer watches it to the end and earns the reward, then it closes; the
     * close comes on the next main-loop turn.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!ready()) {
            final int error = shown ? ERROR_CODE_AD_REUSED : ERROR_CODE_NOT_READY;
            mainHandler.post(() -> callback.onRewardedAdFailedToShow(error));
            return;
        }
        shown = true;
        callback.onRewardedAdOpened();
        // The reward is one item of type reward paid at once with no playback, whereas the real
        // SDK pays only after viewing.
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        mainHandler.post(callback::onRewardedAdClosed);
    }
}
