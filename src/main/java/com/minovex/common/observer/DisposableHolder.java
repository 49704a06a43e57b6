package com.minovex.common.observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.a_2;

/**
 * Disposable holder
 */
public class DisposableHolder implements SubscribeCallback {
    /**
     * Collects every subscription handed over through onSubscribe so they can be cancelled
     * together.
     */
    a_2 disposables = new a_2();


    @Override
    public void onSubscribe(Disposable disposable) {
        disposables.b(disposable);
    }


    /**
     * Cancels all subscriptions collected so far.
     */
    public void dispose() {
        disposables.d();
    }


}
