/*
 * Loads the jigsaw groups for an event and exposes them as LiveData. loadJigsawList asks the level
 * repository for the event's groups, switches to the main thread and publishes the list. On
 * failure it reports the error and publishes null, so observers must accept a null list.
 */
package com.minovex.question.active.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.base.CrashReporter;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.active.bean.ActiveJigsawGroupBean;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class JigsawDataViewModel extends BaseViewModel {

    /**
     * The only repository used. The game data repository passed to the constructor is not stored.
     */
    private ActiveLevelRepository repository;
    /**
     * Created with the view model, so getJigsawList never returns null, though the value it holds
     * can be null after an error.
     */
    private MutableLiveData<List<ActiveJigsawGroupBean>> jigsawList = new MutableLiveData<>();

    public JigsawDataViewModel(@NonNull Application application, ActiveLevelRepository repository, GameDataRepository gameDataRepository) {
        super(application);
        this.repository = repository;
    }


    public LiveData<List<ActiveJigsawGroupBean>> getJigsawList() {
        return jigsawList;
    }

    /**
     * Each call starts a new request. Results arrive in completion order, and the last one posted
     * wins.
     */
    public void loadJigsawList(int activeId) {
        repository.getActiveLevels(activeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<List<ActiveJigsawGroupBean>>(cleaner) {
                    @Override
                    public void onNext(List<ActiveJigsawGroupBean> list) {
                        jigsawList.postValue(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is wrapped so the report carries both the fixed message and
                        // the original error.
                        CrashReporter.getInstance().recordError(new Throwable("jigsaw data load false : ", e));
                        // Null signals the failure to observers in place of a list.
                        jigsawList.postValue(null);
                    }
                });
    }
}
