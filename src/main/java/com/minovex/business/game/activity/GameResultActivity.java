/*
 * Shows the result of a won game passed in as a GameWin extra and sends the player onward.
 * onCreate hands the win to the view model, which publishes the score, best time, message, hint
 * text and next question through LiveData that the views observe. Continue starts another game
 * when one can be chosen. Every other exit, back included, goes through goHome, which picks the
 * screen that fits the game type.
 */
package com.minovex.business.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.activity.TripActivity;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveType;
import com.minovex.business.game.GameType;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.result.GameResultViewModel;
import com.minovex.business.route.HomeRoute;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameWin;
import com.minovex.databinding.GameResultBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.dialog.RateDialogBase;

import java.util.Locale;

/**
 * The screen after a won game: score from the time table, best time or win message, the solved
 * picture, the gallery progress, and continue (next puzzle) or back home.
 */
public class GameResultActivity extends BaseActivity {

    private static final String KEY_GAME_WIN = "gameWin";

    /**
     * Package-private and set by injection in onCreate before any use.
     */
    GameResultViewModel viewModel;
    GameResultBinding binding;
    private GameWin gameWin;
    /**
     * Null until the view model publishes a next question; continue on a gallery game goes home
     * while it is null.
     */
    private QuestionBean nextQuestion;

    public static void start(Context context, GameWin gameWin) {
        Intent intent = new Intent(context, GameResultActivity.class);
        intent.putExtra(KEY_GAME_WIN, gameWin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_result);
        // Injection must come before the viewModel calls below.
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectGameResultActivity(this);
        gameWin = getIntent().getParcelableExtra(KEY_GAME_WIN);
        // Without a GameWin, goHome sees a null win and opens home with an in-home message.
        if (gameWin == null) {
            goHome();
            return;
        }
        // LiveData keeps its latest value, so the observers added below still receive what
        // onGameWin publishes.
        viewModel.onGameWin(gameWin);
        binding.timeText.setText(formatTime(gameWin.getTime()));
        if (gameWin.getQuestion() != null) {
            binding.pictureView.loadQuestion(gameWin.getQuestion(), true);
            // the coloured cells start clear and fade in from the last filled cell
            binding.pictureView.playRipple(gameWin.getDifficulty(), gameWin.getRank(), () -> {
            });
        }
        viewModel.getScore().observe(this, score -> binding.scoreText.setText(String.valueOf(score)));
        viewModel.getBestTime().observe(this, best -> binding.bestTimeText.setText(formatTime(best)));
        viewModel.getMessage().observe(this, binding.messageText::setText);
        viewModel.getHintText().observe(this, text -> {
            // The progress line is made visible only once hint text arrives.
            binding.progressText.setVisibility(View.VISIBLE);
            binding.progressText.setText(text);
        });
        viewModel.getQuestion().observe(this, question -> nextQuestion = question);
        binding.continueButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                onContinue();
            }
        });
        EventTracker.logEvent2("screen_game_result");
        // createDialog may return no dialog, so show is guarded.
        if (RateDialogBase.shouldShowRate(this)) {
            RateDialogBase dialog = RateDialogBase.createDialog(this);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    private void onContinue() {
        BeginGameMsg msg = null;
        // A normal game continues with a fresh normal game; a gallery game continues with the next
        // question, in its mode and gallery type.
        if (gameWin.getType() == GameType.NORMAL) {
            msg = BeginGameMsg.newBuilder()
                    .setGameType(GameType.NORMAL)
                    .setFrom("result_continue")
                    .build();
        } else if (gameWin.getType() == GameType.GALLERY && nextQuestion != null) {
            msg = BeginGameMsg.newBuilder()
                    .setGameType(GameType.GALLERY)
                    .setGalleryType(gameWin.getGalleryType())
                    .setQuestionId(nextQuestion.getId())
                    .setGameMode(nextQuestion.getGameMode())
                    .setFrom("result_continue")
                    .build();
        }
        // DC and event games, and a gallery game with no next question, go home instead.
        if (msg == null) {
            goHome();
            return;
        }
        MainRoute.startMainActivity(this, msg);
        finish();
    }

    private void goHome() {
        // An event game goes back to its event screen, as back from the game does.
        ActiveBaseManager active = gameWin != null && gameWin.getType() == GameType.ACTIVE
                ? ActiveManager.getInstance().getActiveManager(gameWin.getActiveId()) : null;
        // The checks run in order: DC, then jigsaw and trip events, then any other win returns
        // home with its mode and time, and a missing win opens home with an in-home message. An
        // event without a manager falls through to that plain home return.
        if (gameWin != null && gameWin.getType() == GameType.DC) {
            HomeRoute.startHome(this, new HomeRoute.HomeDcBackMsg(gameWin.getDate(), "from_dc_result", true));
        } else if (active != null && active.getType() == ActiveType.JIGSAW) {
            ActiveJigsawActivity.start(this, ActiveJigsawBean.EnterActiveType.FROM_FINISH_GAME,
                    gameWin.getActiveId(), 0, "from_finish_game");
        } else if (active != null && active.getType() == ActiveType.TRIP) {
            TripActivity.start(this, gameWin.getActiveId(), "from_finish_game");
        } else if (gameWin != null) {
            HomeRoute.startHome(this, new HomeRoute.HomeNormalBackMsg(gameWin.getMode(), gameWin.getTime(), true));
        } else {
            HomeRoute.startHome(this, new HomeRoute.InHomeMsg("result"));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back routes exactly as goHome does, instead of only closing the screen.
        goHome();
    }

    private static String formatTime(Integer seconds) {
        int value = seconds == null ? 0 : seconds;
        // Minutes are not capped at 59: 125 gives 02:05 and 3725 gives 62:05. Null gives 00:00,
        // and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", value / 60, value % 60);
    }
}
