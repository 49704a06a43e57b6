/*
 * ViewModel base that disposes its protected cleaner holder when cleared, after the superclass
 * onCleared runs.
 */
package com.minovex.base.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.minovex.common.observer.DisposableHolder;

public class BaseViewModel extends AndroidViewModel {

    protected DisposableHolder cleaner =new DisposableHolder();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cleaner.dispose();
    }
}
