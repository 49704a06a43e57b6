/*
 * Keeps an undo history of cell actions and stores it as JSON in the app's files. Each action
 * pushes a RecordStep and a snapshot of the game data, so moves and gameStates grow together, and
 * undo pops both. Steps are written to a per-puzzle file on losing visibility, on pause and when
 * switching games. On load they are read back, replayed on a reset copy of the game to rebuild the
 * snapshots, and merged on the main thread. All file reads, writes and deletes run on one shared
 * background thread in submission order.
 */
package com.minovex.business.game.nonogram.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.minovex.ActivityTracker;
import com.minovex.business.game.GameBoard;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.common.utils.Md5Util;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.callback.Consumer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.minovex.common.log.Logger;

public class RecordAction extends NonogramAction {
    /**
     * Created on first use and shared by all instances. Because it is single-threaded, a delete
     * queued before a save finishes before the save starts.
     */
    private static ExecutorService executor;
    /**
     * One snapshot per entry in moves, with the newest on top.
     */
    private Stack<GameData> gameStates = new Stack<>();
    private Stack<RecordStep> moves = new Stack<>();
    private final Context context;
    /**
     * Baseline game data for the current puzzle. Undo returns it after the last step is undone,
     * and saving requires it to have no filled cell.
     */
    private GameData lastGameData;
    /**
     * Saves when it receives false. It is registered in attach and removed in onPause.
     */
    private final Consumer<Boolean> onChange = visible -> {
        if (!visible) {
            saveCurrent();
        }
    };
    /**
     * Set by every change; a save clears it, and no save is made while it is false.
     */
    private boolean dirty;

    private static void runAsync(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(runnable);
    }

    public RecordAction(Context context) {
        this.context = context;
    }

    /**
     * Skips saving when there are no steps, no baseline, a baseline with filled cells, or no
     * change since the last save. Dirty is cleared before the write is queued, so the history is
     * not written again until the next change.
     */
    private void saveRecordAsync(GameData gameData, Stack<RecordStep> movs) {
        if (gameData == null) {
            return;
        }
        if (movs == null || movs.isEmpty()) {
            return;
        }
        GameData lastGameData = this.lastGameData;
        if (lastGameData == null) {
            return;
        }
        if (!isBoardEmpty(lastGameData)) {
            log("sudoku data not clear, no save record");
            return;
        }

        if (!dirty) {
            log("sudoku data not dirt, no save record");
            return;
        }
        dirty = false;


        runAsync(() -> {
            try {
                long timeMillis = System.currentTimeMillis();
                saveToFile(context, gameData, movs);
                log("encode to json: time " + (System.currentTimeMillis() - timeMillis) + "  step:" + movs.size());


            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Overwrites the puzzle's file with the Gson JSON of the step stack, encoded in the platform
     * default charset. Errors are printed, not thrown.
     */
    public static void saveToFile(Context context, GameData gameData, Stack<RecordStep> movs) {
        try {
            File file = getRecordFile(context, gameData);

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            Gson gson = new Gson();
            String json = gson.toJson(movs);
            bufferedOutputStream.write(json.getBytes());
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pushes the elements of stack2, from index to its end, onto stack1 in order and returns
     * stack1; stack2 is left unchanged.
     */
    private <T> Stack<T> appendFrom(Stack<T> stack1, Stack<T> stack2, int index) {
        for (int i = index, size = stack2.size(); i < size; i++) {
            stack1.push(stack2.get(i));
        }
        return stack1;
    }




    @Override
    public boolean intercepts(ActionKey key, int row, int col, int value) {
        return false;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Any cell with a filled value above 0 makes the board non-empty.
     */
    private boolean isBoardEmpty(GameData data) {
        for (CellData cell : data.getCellDataList()) {
            if (cell.getFilledNum() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the file on the worker thread, replays its steps on a reset clone of the current game
     * data, then hands the stacks to the main thread. A missing file or an empty record leaves the
     * history unchanged.
     */
    private void loadRecord() {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        runAsync(() -> {
            try {
                long timeMillis = System.currentTimeMillis();
                File file = getRecordFile(context, gameData);
                if (!file.exists()) {
                    return;
                }

                FileInputStream fileOutputStream = new FileInputStream(file);
                BufferedInputStream inputStream = new BufferedInputStream(fileOutputStream);
                byte[] buffer = new byte[1024];
                int length;
                StringBuilder builder = new StringBuilder();
                while ((length = inputStream.read(buffer)) != -1) {
                    String str = new String(buffer, 0, length);
                    builder.append(str);
                }
                inputStream.close();

                log("decode from json: read time " + (System.currentTimeMillis() - timeMillis));

                Gson gson = new Gson();
                Type type = new RecordStackType().getType();
                Stack<RecordStep> record = gson.fromJson(builder.toString(), type);
                if (record == null || record.isEmpty()) {
                    return;
                }

                // Replaying from a reset copy makes each rebuilt snapshot reflect only the
                // recorded steps up to that point.
                GameData finalGameData = gameData.clone();
                finalGameData.reset();
                Stack<GameData> rebuildStates = rebuildStates(finalGameData, record);
                MainThreadUtil.post(() -> {
                    // Moves made before the load finished are added after the rebuilt states. The
                    // skip index for both moves and states is 0.
                    appendFrom(rebuildStates, gameStates, 0);
                    gameStates = rebuildStates;
                    // When snapshots exist, the baseline becomes a reset clone, so undoing past
                    // the first loaded step yields an empty board.
                    if (gameStates.size() > 0) {
                        lastGameData = finalGameData.clone();
                        lastGameData.reset();
                    }
                    appendFrom(record, moves, 0);
                    moves = record;
                });

                log("decode from json: time " + (System.currentTimeMillis() - timeMillis) + "  step:" + gameStates.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }




    /**
     * The name is the MD5 of the type name, mode name and question string. It is prefixed by the
     * isDc date with '/' turned into '-', by the active id and shard id, or by "normal". An isDc
     * game with an empty date gets no prefix. Files live in a "record" folder under the app files
     * directory, which is created if missing.
     */
    private static File getRecordFile(Context context, GameData gameData) {
        String name = gameData.getGameType().getName() + gameData.getGameMode().getName() + QuestionManager.toQuestionString(gameData);
        name = Md5Util.md5(name);
        if (gameData.isDc()) {
            if (!TextUtils.isEmpty(gameData.getDcDate())) {
                name = gameData.getDcDate().replace("/", "-") + "_" + name;
            }
        } else if (gameData.isActive()) {
            name = gameData.getActiveId() + "_" + gameData.getActiveShardId() + "_" + name;
        } else {
            name = "normal" + "_" + name;
        }

        String recordFolderPath = context.getFilesDir().getAbsolutePath();
        File recordFolder = new File(recordFolderPath, "record");
        if (!recordFolder.exists()) {
            recordFolder.mkdirs();
        }
        File file = new File(recordFolder, name);
        return file;
    }

    private void pushState() {
        gameStates.push(control.copyGameData());
    }

    /**
     * KIND_FILL writes the step's value into the cell, and KIND_CLEAR writes 0.
     */
    private void applyStep(GameBoard target, RecordStep step) {
        CellData cell = target.getCell(step.row, step.col);
        switch (step.kind) {
            case RecordStep.KIND_FILL:
                if (cell != null) {
                    cell.setFilledNum(step.value);
                }
                break;
            case RecordStep.KIND_CLEAR:
                cell.setFilledNum(0);
        }
    }

    /**
     * Recreate the state of the nonograms after performing each
     * move in the history, and return a stack of the states.
     *
     * @param gameData empty game data
     * @param moves    the history
     * @return the stack of states
     */
    private Stack<GameData> rebuildStates(GameData gameData, Stack<RecordStep> moves) {
        // Returns null for an empty history; loadRecord checks for an empty record before calling.
        if (moves == null || moves.size() == 0) {
            return null;
        }
        int size = moves.size();
        GameBoard board = new GameBoard(gameData);
        Stack<GameData> states = new Stack<>();
        for (int i = 0; i < size; i++) {
            applyStep(board, moves.get(i));
            states.push(gameData.clone());
        }
        return states;
    }

    /**
     * Step one move back and return
     *
     * @return the board state after undoing
     */
    public GameData undo() {
        if (gameStates.size() > 1) {
            gameStates.pop();
            GameData gd = gameStates.peek();
            if (!moves.isEmpty()) {
                moves.pop();
            }
            dirty = true;
            return gd.clone();
        } else if (gameStates.size() == 1) {
            GameData gd = gameStates.pop();
            if (!moves.isEmpty()) {
                moves.pop();
            }
            dirty = true;
            return lastGameData.clone();
        } else {
            deleteRecord(lastGameData);
            return null;
        }
    }

    @Override
    public void attach(NonogramControl control) {
        super.attach(control);
        // The visibility listener is registered only when a context was given.
        if (context == null) {
            return;
        }
        ActivityTracker.getInstance().addVisibilityListener(onChange);
    }

    @Override
    public void onAction(ActionKey key, int row, int col, int value) {
        GameData gameData = this.control.getGameData();
        RecordStep mv = new RecordStep();
        mv.kind = RecordStep.KIND_FILL;
        mv.row = row;
        mv.col = col;
        mv.value = value;
        this.recordStep(mv);
    }

    @Override
    public void onGameOver() {
        NonogramControl control = this.control;
        // The record is deleted only for a solved puzzle; an unsolved ending keeps it.
        if (control.isSolved()) {
            deleteRecord(control.getGameData());
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves before removing the listener, so a pause always attempts one save, even if
        // visibility never changed.
        saveCurrent();
        ActivityTracker.getInstance().removeVisibilityListener(onChange);
    }

    @Override
    public void onFail() {
        // Mirrors MistakeAction.onFail on the newest snapshot, setting its mistake count one below
        // maxMistake, without checking the describe flag.
        if (gameStates.isEmpty()) {
            return;
        }
        GameData gameData = gameStates.peek();
        if (gameData != null) {
            gameData.setMistake(MistakeAction.maxMistake - 1);
        }
    }

    @Override
    public void onStart() {
        // Starts an empty history for the current game and deletes its stored record, so earlier
        // steps for this puzzle are not reloaded.
        gameStates.clear();
        moves.clear();
        dirty = true;
        this.lastGameData = this.control.getGameData().clone();
        deleteRecord(lastGameData);
    }

    @Override
    public void onNewGame() {
        if (lastGameData != null) {
            GameData now = this.control.getGameData();
            // The previous record is deleted unless the previous game was not isDc and the new one
            // is; only in that case are its steps saved.
            if (!lastGameData.isDc() && !now.isDc()) {
                deleteRecord(lastGameData);
            } else if (lastGameData.isDc()) {
                deleteRecord(lastGameData);
            } else {
                saveRecordAsync(lastGameData, moves);
            }

        }
        // A fresh stack replaces moves instead of clearing it, because saveRecordAsync may just
        // have captured the old stack for a write that runs later.
        moves = new Stack<>();
        gameStates.clear();
        dirty = true;
        this.lastGameData = this.control.getGameData().clone();
        deleteRecord(lastGameData);
    }

    @Override
    public void onLoad() {
        gameStates = new Stack<>();
        moves.clear();
        dirty = true;
        // A stored record of the previous isDc game is removed before the new game loads.
        if (lastGameData != null && lastGameData.isDc()) {
            deleteRecord(lastGameData);
        }
        // The load runs in the background, so the baseline below is set before the loaded steps
        // arrive; the load's main-thread callback may then replace it with a reset clone.
        loadRecord();
        this.lastGameData = this.control.getGameData().clone();

    }

    /**
     * Package-private entry point used by the visibility listener and by onPause; it does nothing
     * before a control is attached.
     */
    void saveCurrent() {
        NonogramControl control = this.control;
        if (control == null) {
            return;
        }
        this.saveRecordAsync(control.getGameData(), moves);
    }

    /**
     * Deletion is queued on the worker thread, so it runs after any save already queued.
     */
    public void deleteRecord(GameData gameData) {
        if (gameData == null) {
            return;
        }
        runAsync(() -> {
            File file = getRecordFile(context, gameData);
            if (file.exists()) {
                file.delete();
            }
        });


    }

    void log(String s) {
        Logger.log("SudokuRecord", s);
    }

    /**
     * Pushes the step first and then the snapshot, keeping both stacks the same size for undo.
     */
    public void recordStep(RecordStep step) {
        dirty = true;
        moves.push(step);
        pushState();
    }

    /**
     * Serialized by Gson under the field names kind, value, row and col, so renaming a field
     * leaves that value at its default when older files are read.
     */
    public static class RecordStep {
        public static final int KIND_FILL = 1;
        /**
         * These numbers are what gets stored in the files; onAction only ever produces KIND_FILL.
         */
        public static final int KIND_CLEAR = 3;
        public int kind;
        public int value;
        public int row, col;
    }
}
