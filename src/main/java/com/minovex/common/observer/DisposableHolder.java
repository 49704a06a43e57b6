/*
 * Collects every Disposable handed to onSubscribe, so one dispose call releases them all together.
 */
package com.minovex.common.observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Disposable holder
 */
public class DisposableHolder implements SubscribeCallback {
    CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }


    /**
     * After this call, CompositeDisposable disposes any Disposable added later immediately.
     */
    public void dispose() {
        disposables.dispose();
    }


}
