/*
 * Receives the Disposable created when an Observer subscribes, so it can be disposed later.
 */
package com.minovex.common.observer;

import io.reactivex.disposables.Disposable;

public interface SubscribeCallback {
    void onSubscribe(Disposable disposable);
}
