/*
 * Runs one nonogram session: it loads a GameData into a GameBoard, the rules object and the
 * NonogramBoard view, then sends every user action through dispatch. A fill reaches the attached
 * modules twice, first as a veto through beforeFill and then as a notice through onFillCell,
 * before the rules choose between failure, completion and per-line checks. The control holds the
 * current GameData and the lock and solved flags that gate undo and filling, and it reuses two
 * line buffers to cross out finished lines automatically. initModules and bindBoardView must run
 * before a game is started, resumed or filled, since those paths use the module fields and the
 * view without null checks.
 */
package com.minovex.business.game.nonogram;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minovex.common.log.Logger;

import com.minovex.business.game.GameBoard;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.WeakenManager;
import com.minovex.business.game.nonogram.action.ActionKey;
import com.minovex.business.game.nonogram.action.ActiveStateAction;
import com.minovex.business.game.nonogram.action.AchievementRecorder;
import com.minovex.business.game.nonogram.action.AutoSaveAction;
import com.minovex.business.game.nonogram.action.FillErrorAction;
import com.minovex.business.game.nonogram.action.HintAction;
import com.minovex.business.game.nonogram.action.MistakeAction;
import com.minovex.business.game.nonogram.action.NonogramModule;
import com.minovex.business.game.nonogram.action.RecordAction;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.nonogram.rules.GameRules;
import com.minovex.business.game.nonogram.rules.GameRulesFactory;
import com.minovex.business.game.view.NonogramBoard;
import com.minovex.business.guide.GuideManager;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.VibrationUtils;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonogramControl {

    private GameBoard gameBoard;
    /**
     * Reused buffer sized to the row count, which autoFillAt fills with one column's cells;
     * colCells is its counterpart, sized to the column count and holding one row.
     */
    CellData[] rowCells;
    CellData[] colCells;

    public interface ActionListener {
        void onAction(Action aciton);
    }

    /**
     * Set by the AUTO_FILL_X action from params.silent; while it is false, clearing a cell never
     * crosses out the rest of its lines.
     */
    private boolean autoFillEnabled = true;


    public enum Action {
        NEW_GAME,
        RESUME_GAME,
        RESTART_GAME,
        FILL,
        UNDO,
        AUTO_FILL_X,
        SECOND_TIME_GAME,
        HINT
    }

    /**
     * The order of this list is the order in which every hook runs, so an earlier module's
     * beforeFill can keep later modules from seeing a fill.
     */
    private final List<NonogramModule> modules = new ArrayList<>();
    private ActionListener actionListener;

    private GameStateListener stateListener;
    private final Context context;

    private GameData gameData;
    private int selectedColor;
    /**
     * isLocked blocks undo and is set on failure and when the win animation starts; isSolved
     * blocks further fills once the rules report completion.
     */
    private boolean isLocked;
    private boolean isSolved;
    private NonogramBoard boardView;

    private GameRules rules;
    private RecordAction storage;
    private AchievementRecorder autoFillModule;
    private HintAction hintModule;

    public NonogramControl(Context context) {
        this.context = context;
    }

    /**
     * Forwards the pause to every module in list order.
     */
    public void onPause() {
        for (NonogramModule module : modules) {
            module.onPause();
        }
    }

    /**
     * Only passes the colour to the view as its input type, so bindBoardView must have run first.
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
        boardView.setInputType(selectedColor);
    }

    /**
     * Hands GameBoard.forEachCell a callback that dispatches FILL with a cell's own answer number
     * at its position, but only for an editable cell while the game is unfinished. A game must be
     * loaded, because the callback reads gameBoard and gameData.
     */
    public void setupTapHandler() {
        getGameBoard().forEachCell((i, j, data) -> {
            if (!data.isCanEdit())
                return;

            if (gameData.isGameFinished())
                return;

            ActionParams params = new ActionParams();
            params.answerNum = data.getAnswerNum();
            params.row = i;
            params.col = j;
            dispatch(Action.FILL, params);
        });
    }

    /**
     * Single entry point for board and UI actions. FILL and UNDO notify the actionListener after
     * they run, even when the fill or undo was turned down inside; the other actions do not notify
     * it.
     */
    public void dispatch(Action action, ActionParams params) {
        switch (action) {
            case NEW_GAME:
                startNewGame(params);
                break;
            case FILL:
                int fillRow = params.row;
                int fillCol = params.col;
                // A missing position falls back to cell 0,0 instead of being rejected.
                if (fillRow == -1 || fillCol == -1) {
                    fillCol = 0;
                    fillRow = 0;
                }
                String from = params.from;
                // The key comes from params.from: null or empty gives the interned key "fill",
                // exactly "fill_hint" gives the HintAction class key, and any other value is
                // interned as is.
                fillCell(TextUtils.isEmpty(from) ? ActionKey.intern("fill")
                                : "fill_hint".equals(from) ? ActionKey.of(HintAction.class)
                                        : ActionKey.intern(from), params.answerNum, fillRow, fillCol,
                        params.silent);
                if (actionListener != null){
                    actionListener.onAction(Action.FILL);
                }
                break;
            case HINT:
                useHint();
                break;
            case UNDO:
                undo();
                if (actionListener != null) {
                    actionListener.onAction(Action.UNDO);
                }
                break;
            case RESUME_GAME:
                resumeGame(params);
                break;
            case RESTART_GAME:
                restartGame();
                break;
            case AUTO_FILL_X:
                // AUTO_FILL_X uses the silent flag as the on/off value for automatic crossing.
                autoFillEnabled = params.silent;
                break;
            case SECOND_TIME_GAME:
                // The unlock comes before the null check, so a request without a loaded game still
                // clears the lock.
                isLocked = false;
                if (gameData == null) {
                    return;
                }
                gameData.setGameFinished(false);
                for (NonogramModule module : modules) {
                    module.onSecondTime();
                }
                break;
        }
    }

    /**
     * Locks the board and marks the data finished and dead. It then notifies the listener, lowers
     * the weak level for the mode and ends every module, in that order, before playing the fail
     * sound.
     */
    public void failGame() {
        isLocked = true;
        gameData.setGameFinished(true);
        gameData.setDeath(true);
        if (stateListener != null) {
            stateListener.onFail();
        }

        WeakenManager.getInstance().decreaseWeakLevel(gameData.getGameMode(), true);
        for (NonogramModule module : modules) {
            module.onGameEnd();
        }

        SoundUtil.playSound(SoundUtil.SoundType.SOUND_FAIL);
    }

    @Nullable
    public GameData getGameData() {
        return gameData;
    }

    public GameBoard getGameBoard() {
        return this.gameBoard;
    }

    /**
     * Matches the exact runtime class, so a subclass of cls is not found; the first match in list
     * order wins.
     */
    @Nullable
    public <T> T findModule(Class<T> cls) {
        for (NonogramModule module : modules) {
            if (module.getClass() == cls) {
                return (T) module;
            }
        }
        return null;
    }

    /**
     * Creates the modules and keeps three of them in fields that undo, useHint, autoFillAt and
     * fillCell use directly. A second call would append another set, and every hook would then run
     * twice.
     */
    public void initModules() {
        storage = new RecordAction(context);
        autoFillModule = new AchievementRecorder();
        hintModule = new HintAction();

        modules.add(new AutoSaveAction());
        modules.add(hintModule);
        modules.add(storage);
        modules.add(new FillErrorAction());
        modules.add(new MistakeAction());
        modules.add(new ActiveStateAction());
        modules.add(autoFillModule);

        // Attach runs only after every module is in the list, so a module can already find the
        // others through findModule while attaching.
        for (NonogramModule module : modules) {
            module.attach(this);
        }
    }

    public boolean isSolved() {
        return isSolved;
    }

    public void setGameStateListener(GameStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface GameStateListener {
        void onWinAnimationEnd();

        void onWinAnimationStart(int row, int col);

        void onGameLoaded();

        void onFail();
    }

    /**
     * Must run before any game is loaded, because bindGameData, setSelectedColor and the fill
     * paths call the view directly. Fills from the view carry their source string into FILL, and
     * clears go to autoFillAt.
     */
    public void bindBoardView(NonogramBoard gameBoardView) {
        this.boardView = gameBoardView;
        this.boardView.setOnClickListener(new BoardClickListener(this));
        this.boardView.setFillListener(new NonogramBoard.FillListener() {
            @Override
            public void onFill(int row, int col, int fillResult, String from) {
                ActionParams params = new ActionParams();
                params.answerNum = fillResult;
                params.from = from;
                params.row = row;
                params.col = col;
                dispatch(Action.FILL, params);
            }

            @Override
            public void onClear(int row, int col) {
                autoFillAt(row, col);
            }
        });
    }

    private void undo() {
        if (isLocked)
            return;

        // storage hands back the previous snapshot, or null when nothing is recorded, and in that
        // case the board stays as it is.
        GameData record = storage.undo();

        if (record == null)
            return;

        // 保留时间
        record.setTime(gameData.getTime());
        // The mistake and hint counts also come from the live game, so undo restores only the
        // cells and never refunds a mistake or a hint.
        record.setMistake(gameData.getMistake());
        record.setHintUsedCount(gameData.getHintUsedCount());
        bindGameData(record);
        notifyChanged();
        SoundUtil.playSound(SoundUtil.SoundType.SOUND_BUTTON);
    }

    /**
     * Crosses out the remaining cells of the cleared cell's row and column through autoFillCells,
     * skipped when automatic crossing is off or the mode is EASY.
     */
    private void autoFillAt(int row, int col) {
        if (!autoFillEnabled)
            return;

        GameBoard board = getGameBoard();

        if (board.getGameData().getGameMode() == GameMode.EASY) {
            return;
        }

        // The buffers are reallocated only when a line length changes, for example when a 10x10
        // board is followed by a 15x15 board.
        if (colCells == null || colCells.length != gameData.getColCount()) {
            colCells = new CellData[gameData.getColCount()];
        }

        CellData[] colCells = this.colCells;
        // fillRow copies the cells of the cleared cell's row into colCells, whose length is the
        // column count.
        board.fillRow(row, colCells);
        //自动X掉这一行 和这一列
        boolean autoFillCol = autoFillCells(colCells);
        if (rowCells == null || rowCells.length != gameData.getRowCount()) {
            rowCells = new CellData[gameData.getRowCount()];
        }
        CellData[] rowCells = this.rowCells;
        board.fillColumn(col, rowCells);
        boolean autoFillRow = autoFillCells(rowCells);

        // One undo step of kind 1 at the cleared position is recorded only if either line changed.
        if (autoFillCol || autoFillRow) {
            RecordAction.RecordStep step = new RecordAction.RecordStep();
            step.kind = 1;
            step.row = row;
            step.col = col;
            storage.recordStep(step);
        }

        // Clearing the references after the pass keeps the shared buffers from holding cells of a
        // game that is later replaced.
        clearLineCache();

        // The view reloads even when nothing changed.
        boardView.loadGameData(gameData);
    }

    private void clearLineCache() {
        if (colCells != null) {
            Arrays.fill(colCells, null);
        }
        if (rowCells != null) {
            Arrays.fill(rowCells, null);
        }
    }

    /**
     * Once every editable cell whose answer is 2 also holds 2, sets each editable answer-1 cell
     * that does not hold 1 to 1, and reports whether anything changed. Example: the cells (answer
     * 2, filled 2), (answer 1, filled 0) and (answer 1, filled 1) pass the check, the middle cell
     * becomes 1 and the result is true. If the first cell were still 0, nothing would change and
     * the result would be false. An empty array passes the check but changes nothing.
     */
    public static boolean autoFillCells(CellData[] cells) {
        boolean update = false;
        boolean conflict = checkCellConflict(cells);

        if (conflict) {
            for (CellData cell : cells) {
                if (cell.isCanEdit() && cell.getAnswerNum() == 1
                        && cell.getFilledNum() != 1) {
                    cell.setFilledNum(1);
                    update = true;
                }
            }
        }

        return update;
    }

    /**
     * Returns true only when every editable cell with answer 2 holds 2, stopping at the first one
     * that does not; cells that cannot be edited are ignored, so a line without such cells yields
     * true.
     */
    private static boolean checkCellConflict(CellData[] cells) {
        boolean goodSolution = true;

        for (CellData cell : cells) {
            if (cell.isCanEdit()
                    && cell.getAnswerNum() == 2
                    && cell.getFilledNum() != 2) {
                goodSolution = false;
                break;
            }
        }

        return goodSolution;
    }

    /**
     * The rules must exist before bindGameData, which binds them to the new data.
     */
    private void startNewGame(ActionParams prams) {
        isLocked = false;
        isSolved = false;

        rules = GameRulesFactory.createGameRules(prams.data.getDescribe());

        WeakenManager weakenManager = WeakenManager.getInstance();
        // For a weakened mode, WeakenManager adjusts the data with a false flag, while restartGame
        // passes true; otherwise the weak level is forced to 0.
        if (weakenManager.isWeakened(prams.data.getGameMode())) {
            weakenManager.weaken(prams.data, false);
        } else {
            prams.data.setWeakLevel(0);
        }

        bindGameData(prams.data);

        for (NonogramModule module : modules) {
            module.onNewGame();
        }

        if (stateListener != null) {
            stateListener.onGameLoaded();
        }

        notifyChanged();

        // 如果处于引导阶段就不统计了
        if (GuideManager.getInstance().isGuiding())
            return;

        GameType gameType = prams.data.getGameType();
        GameMode gameMode = prams.data.getGameMode();

        Bundle bundle = new Bundle();
        // The practice level is sent only for NORMAL games and the activity keys only for ACTIVE
        // games; the other keys go out for every type.
        if (gameType == GameType.NORMAL) {
            bundle.putString("level", PracticeLevel.getInstance().getLevelValue() + "");
        }
        bundle.putString("type", gameType.getAnalyzeName());

        if (gameType == GameType.ACTIVE) {
            bundle.putString("activity_id", String.valueOf(prams.data.getActiveId()));
            bundle.putString("stage", String.valueOf(prams.data.getActiveShardId()));
        }
        bundle.putString("qid", prams.data.getQuestionId() + "");

        if (!TextUtils.isEmpty(prams.from)) {
            bundle.putString("from", prams.from);
        }

        int weakLevel = WeakenManager.getInstance().getWeakLevel(gameMode);
        bundle.putString("x_show_rate", WeakenManager.getInstance().getWeakenRatio(weakLevel) + "");
        bundle.putString("size", prams.data.getRowCount() + "");

        EventTracker.logEventWithBundle("start_nonogram_game", bundle);
        EventTracker.logGameStartEvents(context, getGameData());
    }

    /**
     * Replaces the GameBoard with a fresh one over the data and rebinds the rules and the view.
     * The caller must have set the rules: startNewGame and resumeGame create them, while
     * restartGame and undo reuse the current ones.
     */
    private void bindGameData(GameData data) {
        gameData = data;
        gameBoard = new GameBoard(gameData);
        rules.bindData(gameData);
        rules.bindControl(this);
        boardView.setCellValue(gameData.getRowCount(), gameData.getColCount());
        boardView.loadGameData(data);
    }

    private void notifyChanged() {
    }

    private void useHint() { hintModule.useHint(); }

    private void log(String msg) {
        Logger.log("nonogram_control", msg);
    }

    /**
     * Applies one fill after a chain of guards. A missing board, a solved game, a cell that cannot
     * be edited or a cell already holding its answer all drop the fill, so a correct cell never
     * changes again. Example: a cell with answer 2 and filled 0 becomes 2 on fillResult 2; given 1
     * instead, it becomes 1, and a second 1 returns it to 0.
     */
    private void fillCell(ActionKey key,
            int fillResult, int row, int col, boolean silent) {
        if (gameBoard == null)
            return;

        if (isSolved)
            return;

        System.currentTimeMillis();

        log("fillRow:" + row + " fillCol:" + col);

        CellData cellData = gameBoard.getCell(row, col);
        if (!cellData.isCanEdit()) {
            return;
        }

        if (cellData.getFilledNum() == cellData.getAnswerNum()) {
            return;
        }

        System.currentTimeMillis();

        for (NonogramModule module : modules) {
            // The first module that returns true cancels the fill before the cell changes, and the
            // modules after it are not asked.
            if (module.beforeFill(key, row, col, fillResult)) {
                return;
            }
        }

        // 如果之前已经填色，则重置回空白
        if (fillResult == cellData.getFilledNum()) {
            cellData.setFilledNum(0);
        } else {
            cellData.setFilledNum(fillResult);
        }

        // Modules see the fill after the cell is updated but before the rules check for failure or
        // completion.
        for (NonogramModule module : modules) {
            module.onFillCell(key, row, col, fillResult);
        }

        boardView.loadGameData(gameData);

        // When rules.canHint returns true, the game ends through failGame and the completion and
        // line checks are skipped.
        if (rules.canHint(row, col)) {
            failGame();
            return;
        }

        // On completion the data is marked finished and isSolved is set at once, so later fills
        // stop at the guard; isLocked is set only when the animation starts.
        if (rules.isComplete()) {
            VibrationUtils.vibrateShort();
            gameData.setGameFinished(true);
            isSolved = true;

            this.boardView.playAnimation(row, col, new NonogramBoard.AnimationCallback() {
                @Override
                public void onComplete() {
                    if (stateListener != null) {
                        stateListener.onWinAnimationEnd();
                    }
                }

                @Override
                public void onStart() {
                    isLocked = true;

                    if (stateListener != null) {
                        stateListener.onWinAnimationStart(row, col);
                    }
                }
            });

            for (NonogramModule module : modules) {
                module.onGameEnd();
            }

            return;
        }

        // checkRow receives the column and checkColumn the row; the two flags feed both the
        // achievements and the wave below.
        boolean isRowFinish = rules.checkRow(col);
        boolean isColFinish = rules.checkColumn(row);

        autoFillModule.checkAchievements(isRowFinish, isColFinish, false);

        EventTracker.logFillEvents(context);

        // Silent fills still update the modules, rules and achievements but skip the wave, the
        // sound and the vibration.
        if (silent)
            return;

        // Feedback plays only when a fill with value 2 finishes at least one line.
        if ((isRowFinish || isColFinish) && fillResult == 2) {
            this.boardView.startWaveFrom(row, col,
                    isColFinish, isRowFinish);
            SoundUtil.playSound(SoundUtil.SoundType.SOUND_FILL_ROW_COL);
            VibrationUtils.vibrateShort();
        }
    }

    /**
     * Clears the finished, lock and solved flags first, so the game is playable again even when a
     * module's canRestart takes over and the cells are not reset.
     */
    private void restartGame() {
        if (gameData == null)
            return;
        isLocked = false;
        isSolved = false;

        gameData.setGameFinished(false);

        // 有模块接管重启时，不重置数据
        for (NonogramModule module : modules) {
            if (module.canRestart())
                return;
        }

        gameData.setRestart(true);
        // The cells, time and mistake count are reset, and the restart flag is set on the data
        // before the modules hear onRestart.
        gameData.reset();
        gameData.setTime(0);
        gameData.setMistake(0);

        WeakenManager weakenManager = WeakenManager.getInstance();
        if (weakenManager.isWeakened(gameData.getGameMode())) {
            weakenManager.weaken(gameData, true);
        } else {
            gameData.setWeakLevel(0);
        }

        // Rebinding creates a new GameBoard over the reset data, using the rules of the current
        // game.
        bindGameData(gameData);

        for (NonogramModule module : modules) {
            module.onRestart();
        }

        boardView.refresh();

        if (stateListener != null) {
            stateListener.onGameLoaded();
        }

        notifyChanged();

        GameData data = gameData;

        GameType gameType = data.getGameType();
        GameMode gameMode = data.getGameMode();

        Bundle bundle = new Bundle();
        bundle.putString("type", gameType.getAnalyzeName());

        if (gameType == GameType.ACTIVE) {
            bundle.putString("activity_id", String.valueOf(data.getActiveId()));
            bundle.putString("stage", String.valueOf(data.getActiveShardId()));
        }

        bundle.putString("qid", String.valueOf(data.getQuestionId()));


        DynamicLayerManager layerManager = DynamicLayerManager.getInstance();
        String configName = layerManager.getConfigName();


        // The question layer is sent only for NORMAL and DC games, and only when a layer config
        // name is present.
        if (!TextUtils.isEmpty(configName) &&
                (gameType == GameType.NORMAL || gameType == GameType.DC)) {
            int layer = layerManager.getLayerForType(gameType, gameMode);
            bundle.putString("qlayer", configName + ":" + layer);// 在哪一层
        }

        bundle.putString("difficult", gameMode.getName());
        EventTracker.logEventWithBundle("restart_sudoku_game", bundle);
    }

    /**
     * Loads saved data the way a new game is loaded, but calls onResume on the modules and applies
     * no weakening. With params.silent the view refresh and the analytics events are skipped, yet
     * the listener still receives onGameLoaded.
     */
    private void resumeGame(ActionParams params) {
        isLocked = false;
        isSolved = false;

        GameData gameData = params.data;

        rules = GameRulesFactory.createGameRules(gameData.getDescribe());
        this.bindGameData(gameData);

        for (NonogramModule module : modules) {
            module.onResume();
        }

        if (!params.silent) {
            boardView.refresh();
        }

        if (stateListener != null) {
            stateListener.onGameLoaded();
        }

        notifyChanged();

        if (params.silent)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("type", gameData.getGameType().getAnalyzeName());
        bundle.putString("level", String.valueOf(gameData.getQuestionId()));
        bundle.putString("difficult", gameData.getGameMode().getName());
        EventTracker.logEventWithBundle("resume_game", bundle);
        EventTracker.logResumeEvent(context);
    }

    /**
     * Returns a clone of the live data; a game must be loaded first, otherwise the call throws
     * NullPointerException.
     */
    public GameData copyGameData() {
        return gameData.clone();
    }
}
