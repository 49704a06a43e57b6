/*
 * Observer base whose callbacks do nothing except onError, which prints the stack trace, and
 * onSubscribe, which forwards the Disposable to the given callback.
 */
package com.minovex.common.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SubscribeObserver<T> implements Observer<T> {
    private SubscribeCallback callback;

    public SubscribeObserver(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T entity) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // A null callback is allowed; the Disposable is then not tracked.
        if (callback != null) {
            callback.onSubscribe(disposable);
        }
    }

}
