/*
 * Singleton that runs the tutorial as an ordered list of steps, persisting the current step index
 * under "guide_step_key" and the tutorial state under "guide_state_key" (1 while guiding, 2 once
 * finished). Steps are registered with addStep and started with resumeStep. nextStep hides the
 * current step, stores the new index, and then either shows the next step or calls finishStep
 * after the last one. finishStep grades the step's board, hands the GameData or null to the result
 * callback, and empties the step list. createGuideGame lets any step rebuild the tutorial puzzle
 * with the earlier steps' answers already filled.
 */
package com.minovex.business.guide;

import android.content.Context;

import com.minovex.callback.Consumer;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.guide.step.GuideStepBase;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.business.repository.GameDataRepository;

import java.util.ArrayList;
import java.util.List;

public class GuideManager { // Step Controller
    private static GuideManager instance;
    private int currentStep;
    private List<GuideStepBase> steps;
    private boolean autoClear = true;
    private Consumer<GameData> resultCallback;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static GuideManager getInstance() {
        if (instance == null) {
            synchronized (GuideManager.class) {
                if (instance == null) {
                    instance =  new GuideManager();
                }
            }
        }
        return instance;
    }

    public void addStep(GuideStepBase step) {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.add(step);
    }

    /**
     * Steps must already be added and the stored index must be a valid position; with nothing
     * stored, the tutorial starts at step 0.
     */
    public void resumeStep() {
        currentStep = PreferenceUtil.getInt("guide_step_key", 0);
        GuideStepBase step = steps.get(currentStep);
        step.show();
    }

    public void clearSteps() {
        if (steps != null) {
            steps.clear();
        }
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    public void finishCurrentStep() {
        finishStep(currentStep);
    }

    public void finishStep(int totalStep) {
        // The tutorial is marked finished as soon as this runs, even when no step or callback is
        // present.
        PreferenceUtil.putInt("guide_state_key", 2);
        if (steps == null || steps.size() == 0) {
            if (resultCallback != null) {
                resultCallback.accept(null);
            }
            return;
        }

        GameData gameData;
        // An index past the end of the list gives the callback null instead of a board.
        if (totalStep < steps.size()) {
            GuideStepBase step = steps.get(totalStep);
            step.hide();
            GuideNonogramView nonogramView = step.guideView;
            if (nonogramView != null) {
                if (autoClear) {
                    nonogramView.playFillOrder();
                }

                if (resultCallback != null) {
                    gameData = nonogramView.getGameData();

                    // Only editable cells are checked: the board counts as finished when each of
                    // them has a filled number equal to its answer number, and the first mismatch
                    // stops the scan.
                    boolean result = true;
                    List<CellData> list = gameData.getCellDataList();
                    for (CellData cell : list) {
                        if (cell.isCanEdit() && cell.getAnswerNum() != cell.getFilledNum()) {
                            result = false;
                            break;
                        }
                    }
                    gameData.setGameFinished(result);
                    resultCallback.accept(nonogramView.getGameData());
                }
            }
        } else if (resultCallback != null) {
            resultCallback.accept(null);
        }

        // After this the list is empty, so steps must be added again before another resume or
        // advance.
        clearSteps();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    // Builds the guide puzzle and replays the answers of the steps before the given one
    public GameData createGuideGame(int totalFill) {
        String dataString = "{\"name\": \"bird\",\"id\": 4, \"width\": 5, \"height\": 5, "
                + "\"question\": \"ooooxoxoxxoooxoooxxxoooxx\", "
                + "\"image\": {\"def\": {\"1\": \"29456d\", \"2\": \"cce8fe\", \"3\": \"ffffff\","
                + " \"4\": \"1d1b14\", \"5\": \"f8c41d\", \"6\": \"e28d1b\"}, "
                + "\"colors\": \"AQEBAgIDBAMBAgEDAwUFAQEGBQIBAQICAg==\"}}";
        GameData data = GameDataRepository.parseGameData(GameType.NORMAL, GameMode.EASY, dataString);

        if (data != null) {
            data.setGuideGame(true);
        }

        // Zero replays nothing, so the first step gets the bare puzzle without reading the step
        // list.
        if (totalFill == 0) {
            return data;
        }

        for (int i = 0; i < totalFill; i++) {
            // Each earlier step writes its own answers, so steps must exist up to totalFill; with
            // 2, the first two steps fill the board.
            steps.get(i).fillAnswers(data);
        }
        return data;
    }

    /**
     * Matches by identity and returns -1 for a step that was never added.
     */
    public int indexOfStep(GuideStepBase step) {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i) == step) {
                return i;
            }
        }
        return -1;
    }

    public void initGuideState(Context context, boolean isFirstUser) {
        // Only a first-time user with no stored state enters state 1; any existing state,
        // including 2, is kept.
        if (!isFirstUser || PreferenceUtil.hasKey("guide_state_key")) {
            return;
        }
        PreferenceUtil.putInt("guide_state_key", 1);
    }

    public boolean isGuiding() {
        // A missing key reads as 0, so a tutorial that was never started or has finished does not
        // count as guiding.
        return PreferenceUtil.getInt("guide_state_key", 0) == 1;
    }

    public void nextStep() {
        if (this.steps == null || steps.size() == 0) {
            return;
        }

        GuideStepBase step = steps.get(currentStep);
        step.hide();
        // The new index is stored before any show or finish, so a resume lands on the new step.
        // With three steps at index 2, the index becomes 3, equals the size, and step 2 is
        // finished.
        currentStep++;
        PreferenceUtil.putInt("guide_step_key", currentStep);
        if (currentStep == this.steps.size()) {
            finishStep(currentStep - 1);
            return;
        }

        step = steps.get(currentStep);
        step.show();
    }

    public void resetStep() {
        // Only the step index is reset; the tutorial state key is unchanged.
        currentStep = 0;
        PreferenceUtil.putInt("guide_step_key", 0);
    }

    public void setResultCallback(Consumer<GameData> finishCallback) {
        this.resultCallback = finishCallback;
    }
}
