/*
 * Opens the achievement screen and fills it in order: inject the view model, bind a back-titled
 * list to an AchievementAdapter, observe the view model's LiveData, then ask it to load. The
 * loaded groups reach the adapter through that LiveData.
 */
package com.minovex.business.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.databinding.RecyclerWithBackTitleBaseBinding;
import com.minovex.di.ViewModelModule;

/**
 * Achievement screen: the groups and their children with the progress saved so far.
 */
public class AchievementActivity extends BaseActivity {

    /**
     * Package-private so AchievementInjector can set it; null until the inject call in onCreate.
     */
    AchievementViewModel viewModel;

    private final AchievementAdapter adapter = new AchievementAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, AchievementActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, so the flag is added only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the observe call below, which reads viewModel.
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectAchievementActivity(this);
        RecyclerWithBackTitleBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_achievement);
        binding.toolbar.setTitleText(getString(R.string.h3_achievement_title));
        binding.toolbar.setLeftIconParentCallback(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        viewModel.getAchievements().observe(this, adapter::setGroups);
        // load sets the value synchronously, and the observer receives it once the activity
        // starts.
        viewModel.load();
    }
}
