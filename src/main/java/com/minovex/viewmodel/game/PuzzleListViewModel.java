/*
 * Loads the puzzle list for a category from the repository and exposes it as LiveData. Each
 * loadPuzzles call subscribes through an observer tied to the inherited cleaner and posts every
 * emitted list.
 */
package com.minovex.viewmodel.game;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.question.data.QuestionInfo;

import java.util.List;

public class PuzzleListViewModel extends BaseViewModel {

    private MutableLiveData<List<QuestionInfo>> puzzles;
    private PuzzleListRepository repository;

    public PuzzleListViewModel(@NonNull Application application, PuzzleListRepository repository) {
        super(application);
        this.repository = repository;
        this.puzzles = new MutableLiveData<>();
    }

    /**
     * Repeated calls each add a subscription, and the latest posted list replaces the earlier one.
     */
    public void loadPuzzles(String category) {
        repository.loadHistory(category).subscribe(new SubscribeObserver<List<QuestionInfo>>(cleaner) {
            @Override
            public void onNext(List<QuestionInfo> list) {
                puzzles.postValue(list);
            }
        });
    }

    /**
     * Returns the mutable LiveData itself, so callers can also post to it.
     */
    public MutableLiveData<List<QuestionInfo>> getPuzzles() {
        return puzzles;
    }

}
