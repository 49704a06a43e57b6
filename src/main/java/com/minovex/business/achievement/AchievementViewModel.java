/*
 * Holds the achievement tree for the screen: load asks AchievementManager for the groups and
 * publishes them through one LiveData that the activity observes.
 */
package com.minovex.business.achievement;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.repository.AchievementManager;
import com.minovex.data.bean.TaskProgress;

import java.util.List;

/**
 * Exposes the achievement groups, with their children, as built by {@link AchievementManager}.
 */
public class AchievementViewModel extends BaseViewModel {

    private final AchievementManager achievementManager;
    /**
     * Stays empty until load is first called; each load replaces the whole list.
     */
    private final MutableLiveData<List<TaskProgress>> achievements = new MutableLiveData<>();

    public AchievementViewModel(@NonNull Application application, AchievementManager achievementManager) {
        super(application);
        this.achievementManager = achievementManager;
    }

    public MutableLiveData<List<TaskProgress>> getAchievements() {
        return achievements;
    }

    public void load() {
        // setValue runs synchronously, so load must be called on the main thread.
        achievements.setValue(achievementManager.getAchievements());
    }
}
