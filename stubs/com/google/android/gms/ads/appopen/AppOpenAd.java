// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.appopen.AppOpenAd): app-open ads from the stand-in ad service.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.minovex.stub.AdServiceStub;

public class AppOpenAd {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        // The fill or error code comes from AdServiceStub by ad unit id, not from a network
        // request.
        final int result = AdServiceStub.resultFor(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != AdServiceStub.FILL) {
                callback.onAppOpenAdFailedToLoad(result);
            } else {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        }

        @Deprecated
        public void onAppOpenAdFailedToLoad(int errorCode) {
        }
    }
}
