/*
 * Shows the trip event map for the event id in the intent. onCreate injects the view model, passes
 * it the event id and observes its items, and onResume reloads them. Tapping a level opens a begin
 * dialog whose choice builds a BeginGameMsg, routes to the game and closes this screen.
 */
package com.minovex.business.active.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.active.ui.dialog.ActiveCompleteDialog;
import com.minovex.active.ui.dialog.ActiveDialogHelper;
import com.minovex.active.ui.dialog.HowToPlayDialog;
import com.minovex.active.ui.dialog.TripActiveBeginDialog;
import com.minovex.active.util.ActiveHelper;
import com.minovex.base.ui.BaseActivity;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveLevelBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.catalog.SaveGameData;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.TripPageBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.question.active.viewmodel.ActiveProgressViewModel;

import java.util.List;

/**
 * The trip event map: one picture per page with its level markers; a level opens an event game,
 * and a finished page shows its trophy and reveals the next page.
 */
public class TripActivity extends BaseActivity {

    /**
     * Package-private so TripAccessor can set it during injection.
     */
    ActiveProgressViewModel tripRepository;
    private TripPageBinding binding;
    private int activeId;
    private ActiveInfoBean info;

    public static void start(Context context, int activeId, String from) {
        Intent intent = new Intent(context, TripActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeId = getIntent().getIntExtra("activeId", 0);
        ActiveBaseManager manager = ActiveManager.getInstance().getActiveManager(activeId);
        // Without a manager for this event id (0 when the extra is missing), the screen closes
        // before any layout is set.
        if (manager == null) {
            finish();
            return;
        }
        info = manager.getInfo();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trip);
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this))
                .injectTripActivity(this);
        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.titleText.setText(info.getTitle());
        }
        binding.titleBar.setLeftIconParentCallback(v -> finish());
        binding.titleBar.setRightOneIconParentCallback(v -> new HowToPlayDialog(this, activeId).show());
        binding.buyButton.setVisibility(View.GONE);

        // onResume follows onCreate and calls loadActiveItems, so this init always comes before
        // the first load.
        tripRepository.init(activeId);
        tripRepository.getActiveItems().observe(this, this::showPages);
        ActiveDialogHelper.showEnterDialog(this, manager);
        EventTracker.logEventWithParam("page_show", "from", getIntent().getStringExtra("from"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the items every time the screen resumes, the first time included.
        if (tripRepository != null && tripRepository.getActiveItems() != null) {
            tripRepository.loadActiveItems();
        }
    }

    private void showPages(List<ActiveProgressViewModel.ActiveItem> items) {
        if (items == null) {
            return;
        }
        binding.tripLayout.setContent(items);
        binding.tripLayout.setOnClickCallback((layout, level) -> showBeginDialog(level));
        // Posting defers the scroll past the current pass, so the new content can be laid out
        // before its top view's offset is read.
        binding.scrollView.post(() -> binding.scrollView.scrollTo(0, binding.tripLayout.getTopViewScrollY()));
        for (int i = 0; i < items.size(); i++) {
            // Only the first completed item gets a dialog. Its trophy is the tag at the same
            // index, or null when there are no tags or too few; with 3 tags, index 3 gives null.
            if (items.get(i).isCompleted()) {
                String trophy = info.getTags() != null && i < info.getTags().size() ? info.getTags().get(i) : null;
                // The dialog's callback calls unlockNext on the trip layout to open the next page.
                new ActiveCompleteDialog(this, info, trophy, () -> binding.tripLayout.unlockNext()).show();
                break;
            }
        }
    }

    private void showBeginDialog(ActiveLevelBean level) {
        ActiveQuestionBean question = level.getQuestion();
        // The begin dialog reports whether the player chose to resume.
        new TripActiveBeginDialog(this, question, resume -> {
            // A level without a question, or with a mode string fromString cannot map, starts in
            // EASY.
            GameMode mode = question == null ? GameMode.EASY : GameMode.fromString(question.getGameMode());
            if (mode == GameMode.UNKNOWN) {
                mode = GameMode.EASY;
            }
            // A resume is requested only when the player chose it and a saved unfinished game
            // exists for this event and question; otherwise a fresh game starts.
            BeginGameMsg msg = BeginGameMsg.newBuilder()
                    .setGameType(GameType.ACTIVE)
                    .setGameMode(mode)
                    .setActiveId(activeId)
                    .setActiveSubclassId(level.getQuestionId())
                    .setFrom("trip")
                    .setResume(resume && SaveGameData.getInstance().hasUnfinishedActiveGame(activeId, level.getQuestionId()))
                    .build();
            ActiveHelper.openRoute(this, msg, "trip");
            // GameResultActivity starts a new copy of this screen for trip events when it goes
            // home, so this one closes.
            finish();
        }).show();
    }
}
