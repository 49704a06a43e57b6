package com.minovex.common.utils;

import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.logging.AdError;

/**
 * Passes every ad event to the base class first, then to the delegate when it is not null.
 */
public class ForwardingListener extends AdEventListener {
    private AdEventListener delegate;

    /**
     * Package-private, so only classes in this package can create one.
     */
    ForwardingListener(AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart(String adUnit) {
        super.onStart(adUnit);
        if (delegate != null) {
            delegate.onStart(adUnit);
        }

    }

    @Override
    public void onStop(String adUnit) {
        super.onStop(adUnit);
        if (delegate != null) {
            delegate.onStop(adUnit);
        }
    }

    @Override
    public void onPause(String adUnit) {
        super.onPause(adUnit);
        if (delegate != null) {
            delegate.onPause(adUnit);
        }
    }

    @Override
    public void onResume(String adUnit) {
        super.onResume(adUnit);
        if (delegate != null) {
            delegate.onResume(adUnit);
        }
    }

    @Override
    public void onError(String adUnit) {
        super.onError(adUnit);
        if (delegate != null) {
            delegate.onError(adUnit);
        }
    }

    @Override
    public void onEvent(String event, AdError info) {
        super.onEvent(event, info);
        if (delegate != null) {
            delegate.onEvent(event, info);
        }
    }

    @Override
    public void onClose(String adUnit) {
        super.onClose(adUnit);
        if (delegate != null) {
            delegate.onClose(adUnit);
        }
    }

}
