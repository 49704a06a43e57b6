/*
 * Renders a nonogram board and turns touch gestures on it into fills along a single row or column.
 * Touch events pass from onTouchEvent to a lazily built TouchDispatcher, whose TouchHandler tracks
 * the gesture, fixes a drag axis and reports cell-by-cell drag points through DragCallback. The
 * callback keeps the dragged cells on a stack, marks them and shows their count, and on a clean
 * release hands the stack to fillCells. fillCells writes cells through the FillListener until the
 * first wrong value, rolls that cell back, fades it and its clues out, and blocks touch input
 * until the fade ends. When the hint state reports completion, a tap writes the cell's answer
 * instead of starting a drag, and each fill or hint is logged as an analytics event.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.minovex.common.log.Logger;

import com.beatles.nonogram.R;
import com.minovex.business.game.IntPair;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.TooltipFactory;
import com.minovex.data.bean.CellData;

import java.util.Locale;
import java.util.Stack;

public class NonogramView extends BaseNonogramView implements NonogramBoard {

    /**
     * Keys and values for the analytics bundles that fillCells and applyHint send through
     * EventTracker.
     */
    private static final String KEY_CELL_POSITION = "position";
    private static final String KEY_CELL_STATE = "state";
    private static final String KEY_INPUT_TYPE = "type";
    private static final String KEY_STATE_CORRECT = "right";
    private static final String KEY_STATE_WRONG = "wrong";

    private static final String TYPE_HINT = "hint";
    private static final String TYPE_MARK = "mark";
    private static final String TYPE_FILL = "cube";

    /**
     * Event names: TYPE_SCROLL is logged for multi-cell drags, and TYPE_CLICK for single-cell
     * fills and hint taps.
     */
    private static final String TYPE_SCROLL = "chess_color_scroll";
    private static final String TYPE_CLICK = "chess_color_click";

    private FillListener fillListener;

    /**
     * Source of hint availability; while it is null, hints are off and getHintCount reports 0.
     */
    private NonogramBoard.InputState hintState;

    private NumberHintBadge selectionOverlay;
    /**
     * Path length last shown by updateFillSelection, used so that the fill sound plays only when
     * the path grows.
     */
    private int lastFillCount;
    private TouchDispatcher touchDispose;
    /**
     * Handle of the error tooltip on screen, closed and cleared by dismissTooltip before a new one
     * is shown.
     */
    ViewTooltip.TooltipHandle tooltip;
    /**
     * Blocks touch input while a wrong fill fades out.
     */
    private boolean errorLocked = false;
    /**
     * Posted with the fade delay after a wrong fill, and also run directly by resetState so a new
     * game starts unlocked.
     */
    private final Runnable unlockRunnable = () -> errorLocked = false;

    public NonogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void log(String message) {
        Logger.log("NonogramView", message);
    }

    @Override
    public void setFillListener(FillListener fillListener) {
        this.fillListener = fillListener;
    }

    @Override
    public void setHintState(InputState hintState) {
        this.hintState = hintState;
    }

    @Override
    protected void onGameChanged() {
        resetState();
    }

    /**
     * Hint mode is on only while the hint state reports completion; onTouchBegin checks this to
     * decide between a hint tap and a drag.
     */
    private boolean canUseHint() {
        return hintState != null && hintState.isCompleted();
    }

    private boolean canUseSmartHint() {
        return hintState != null && hintState.isEditable();
    }

    /**
     * Writes the cell's answer straight through the listener, without the correctness check that
     * fillCells applies.
     */
    private void applyHint(int row, int col) {
        if (hintState == null) {
            return;
        }
        // With no hints left and the state not locked, the tap only clears the hint state and
        // plays the button sound, so nothing is filled.
        if (getHintCount() == 0 && !hintState.isLocked()) {
            hintState.clear();
            SoundUtil.playSound(SoundUtil.SoundType.SOUND_BUTTON);
            return;
        }

        CellRenderer cell = cellDrawGrid.get(row, col);
        CellData cellData = cell.getCellData();
        fillListener.onFill(row, col, cellData.getAnswerNum(), "fill_hint");
        SoundUtil.playSound(SoundUtil.SoundType.SOUND_FILL_CORRECT);

        Bundle extras = new Bundle();
        extras.putString(KEY_INPUT_TYPE, TYPE_HINT);
        extras.putString(KEY_CELL_STATE, KEY_STATE_CORRECT);
        extras.putString(KEY_CELL_POSITION,
                String.format(Locale.US, "(%d,%d)", row, col));
        EventTracker.logEventWithBundle(TYPE_CLICK, extras);
        // onClear follows onFill for the same cell, the same pairing that fillCells uses at its
        // end.
        fillListener.onClear(row, col);
    }

    private void resetState() {
        // The runnable is run first to drop the lock at once, and then cancelled so a pending post
        // cannot fire during the next game.
        unlockRunnable.run();
        MainThreadUtil.cancel(unlockRunnable);
        // Each container is null-checked because this can run before the clues and grid have been
        // built.
        if (rowHeadDrawables != null) {
            for (ClueRenderer drawable : rowHeadDrawables) {
                drawable.cancelAnimation();
            }
        }
        if (colHeadDrawables != null) {
            for (ClueRenderer drawable : colHeadDrawables) {
                drawable.cancelAnimation();
            }
        }
        if (cellDrawGrid != null) {
            cellDrawGrid.forEachCell((row, col) -> cellDrawGrid.get(row, col).cancelFadeOut());
        }
    }

    /**
     * The preference defaults to true, so the first wrong fill ever made shows the tip, and
     * markErrorShown turns it off for later errors.
     */
    private boolean isFirstError() {
        return Prefs.getInstance().getBoolean("is_first_error", true);
    }

    private void markErrorShown() {
        Prefs.getInstance().putBoolean("is_first_error", false);
    }

    /**
     * Splits a single-pointer gesture into drag points that move along one axis and land in every
     * cell crossed, and forwards them to a DragCallback.
     */
    public static class TouchHandler {
        public interface DragCallback {
            boolean onTouchBegin(MotionEvent event);

            void onPointerDown(MotionEvent event);

            void onTouchEnd(MotionEvent event, boolean cancelled);

            void onDrag(float x, float y);
        }

        private final DragCallback callback;
        private final int touchSlop;
        /**
         * 0 means undecided, 1 horizontal (x varies and y stays at downY), 2 vertical (y varies
         * and x stays at downX); it is decided once per gesture.
         */
        private int dragAxis = 0;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private final BaseNonogramView view;
        private final int[] cellBuffer;
        /**
         * 0 idle, 2 pressed, 1 moving, 3 ignored; state 3 drops DOWN and MOVE events until UP or
         * CANCEL sets it back to 0.
         */
        private int touchState;

        public TouchHandler(Context context, BaseNonogramView view, DragCallback callback) {
            this.view = view;
            this.cellBuffer = new int[2];
            this.callback = callback;
            // A move is processed only after it exceeds this distance (1dp in pixels) from the
            // last processed point on either axis.
            this.touchSlop = DisplayUtil.dimenToPixels(context, R.dimen.dp_1);
        }

        public boolean handleTouch(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    if (touchState == 3) {
                        return true;
                    }
                    logTouchAction("ACTION_DOWN");
                    touchState = 2;
                    downX = event.getX();
                    downY = event.getY();
                    lastX = event.getX();
                    lastY = event.getY();
                    // A rejected start, such as a touch off the board or a hint tap, puts the
                    // gesture in the ignored state, so its UP is reported as cancelled.
                    if (!callback.onTouchBegin(event)) {
                        touchState = 3;
                    }
                    return true;
                }
                /// another touch begin when touching screen
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger ends the drag: the callback clears the selection and state 3
                    // makes the release report cancelled, so nothing is filled.
                    logTouchAction("ACTION_POINTER_DOWN");
                    callback.onPointerDown(event);
                    touchState = 3;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 3) return true;
                    float eventX = event.getX();
                    float eventY = event.getY();
                    float absLastX = Math.abs(lastX - eventX);
                    float absLastY = Math.abs(lastY - eventY);
                    int slop = touchSlop;
                    // lastX and lastY are updated only inside this branch, so moves smaller than
                    // the slop add up until they cross it.
                    if (absLastX > slop || absLastY > slop) {
                        // The axis is set by comparing the cell under the down point with the
                        // current cell; cellBuffer holds the row at index 0 and the column at
                        // index 1.
                        if (dragAxis == 0) {
                            view.findCell(downX, downY, cellBuffer);
                            int downLockX = cellBuffer[0];
                            int downLockY = cellBuffer[1];
                            view.findCell(eventX, eventY, cellBuffer);
                            int lastLockX = cellBuffer[0];
                            int lastLockY = cellBuffer[1];
                            if (Math.abs(downLockX - lastLockX) == 0
                                    && Math.abs(downLockY - lastLockY) == 0) {
                                // Still within the same cell
                                return true;
                            }
                            // When both row and column changed, the larger pixel displacement
                            // wins, for example dx 80 against dy 30 gives horizontal.
                            if (Math.abs(downLockX - lastLockX) > 0
                                    && Math.abs(downLockY - lastLockY) > 0) {
                                if (Math.abs(downX - eventX) > Math.abs(downY - eventY)) {
                                    dragAxis = 1;
                                } else {
                                    dragAxis = 2;
                                }
                            } else {
                                // When only the row changed, the finger moved vertically (2); when
                                // only the column changed, it moved horizontally (1).
                                if (Math.abs(downLockX - lastLockX) > 0) {
                                    dragAxis = 2;
                                } else if (Math.abs(downLockY - lastLockY) > 0) {
                                    dragAxis = 1;
                                }
                            }
                        }
                        // STATE move
                        touchState = 1;
                        // Steps from the last point toward the finger one cell size at a time, so
                        // a fast move still visits every cell crossed; with cell size 50, lastX
                        // 100 and x 230, onDrag gets x = 150, 200 and then 230.
                        float lastGapX = lastX;
                        float lastGapY = lastY;
                        if (dragAxis == 1) {
                            while (absLastX > view.getCellSize()) {
                                if (lastX < eventX) {
                                    lastGapX += view.getCellSize();
                                } else {
                                    lastGapX -= view.getCellSize();
                                }
                                callback.onDrag(lastGapX, downY);
                                absLastX = Math.abs(eventX - lastGapX);
                            }
                            callback.onDrag(event.getX(), downY);
                        } else {
                            while (absLastY > view.getCellSize()) {
                                if (lastY < eventY) {
                                    lastGapY += view.getCellSize();
                                } else {
                                    lastGapY -= view.getCellSize();
                                }
                                callback.onDrag(downX, lastGapY);
                                absLastY = Math.abs(eventY - lastGapY);
                            }
                            callback.onDrag(downX, event.getY());
                        }

                        lastX = eventX;
                        lastY = eventY;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    logTouchAction("ACTION_UP");
                    // The release counts as cancelled when the gesture was in the ignored state;
                    // dragAxis is reset here so the next gesture picks a new axis.
                    callback.onTouchEnd(event, touchState == 3);
                    touchState = 0;
                    dragAxis = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    callback.onTouchEnd(event, true);
                    touchState = 0;
                    logTouchAction("ACTION_CANCEL");
                    break;
            }
            return true;
        }

        public static void logTouchAction(String action) {
        }
    }

    /**
     * Clears the overlay of every cell, which removes the path marks set during a drag.
     */
    public void refreshCells() {
        cellDrawGrid.forEachCell((row, col) -> cellDrawGrid.get(row, col).resetOverlayState());
    }

    public void drawCells(Canvas canvas) {
        cellDrawGrid.forEachCell((row, col) -> cellDrawGrid.get(row, col).drawCell(canvas));
    }

    /**
     * Fades out the row and column clues of a wrongly filled cell.
     */
    private void applyDelay(int row, int col, long delay) {
        rowHeadDrawables.get(row).fadeOut(delay);
        colHeadDrawables.get(col).fadeOut(delay);
    }

    /**
     * Writes fillValue into each cell of the dragged path in order and stops at the first wrong
     * one; cells that already hold their answer or cannot be edited are skipped.
     */
    public void fillCells(Stack<IntPair> loc, int fillValue) {
        if (fillListener == null) {
            return;
        }
        // One fill step is counted per call, even when the path is empty or every cell is skipped.
        gameData.addFillStep();
        int xCount = 0;
        int index;
        int stopIndex = -1;
        boolean isError = false;
        for (index = 0; index < loc.size(); index++) {
            IntPair cur = loc.get(index);
            CellRenderer cell = cellDrawGrid.get(cur.getFirst(), cur.getSecond());
            CellData cellData = cell.getCellData();
            boolean isFilled = cellData.getFilledNum() == cellData.getAnswerNum();
            if (isFilled || !cellData.isCanEdit()) {
                continue;
            }

            // The value is written before the check, so a wrong one is reverted below by writing
            // 0.
            fillListener.onFill(cur.getFirst(), cur.getSecond(), fillValue,
                    "fill_batch");

            // Correct writes continue the loop, and xCount counts those made with value 1, which
            // is added to the game data after the loop.
            if (cellData.getAnswerNum() == fillValue) {
                if (fillValue == 1) {
                    xCount += 1;
                }
                continue;
            }

            if (isFirstError()) {
                showErrorTip(cur.getFirst(), cur.getSecond(), R.string.error_tips);
                markErrorShown();
            }

            // Locks input until unlockRunnable runs after the fade delay; onTouchEvent drops
            // events while this is set.
            errorLocked = true;

            isError = true;
            stopIndex = index;

            // remove illegal input data
            fillListener.onFill(cur.getFirst(), cur.getSecond(), 0,
                    "fill_batch");

            // The fade lasts 1000 ms, or 2000 ms when the game is already finished.
            int FADEOUT_TIME = 1000;
            long delay = gameData.isGameFinished() ? FADEOUT_TIME * 2 : FADEOUT_TIME;
            cell.startFadeOut(delay);
            applyDelay(cur.getFirst(), cur.getSecond(), delay);
            MainThreadUtil.postDelayed(unlockRunnable, delay);
            // Cells after the wrong one are never written, and stopIndex marks where the clear
            // loop below stops.
            break;
        }
        gameData.addFillXCount(xCount);

        // UpLoad Event
        if (loc.size() == 1) {
            IntPair pos = loc.get(0);

            // Value 2 is logged as TYPE_FILL and any other value as TYPE_MARK; a one-cell path
            // gives a click event with "(r,c)".
            String type = TYPE_MARK;
            if (2 == fillValue) {
                type = TYPE_FILL;
            }
            Bundle extras = new Bundle();
            extras.putString(KEY_INPUT_TYPE, type);
            extras.putString(KEY_CELL_POSITION,
                    String.format(Locale.US, "(%d,%d)", pos.getFirst(), pos.getSecond()));
            extras.putString(KEY_CELL_STATE, isError ? KEY_STATE_WRONG : KEY_STATE_CORRECT);
            EventTracker.logEventWithBundle(TYPE_CLICK, extras);

        } else if (loc.size() > 0) {
            // A longer path gives a scroll event with its first and last cells, "(r1,c1),(r2,c2)".
            IntPair start = loc.get(0);
            IntPair end = loc.get(loc.size() - 1);

            String type = TYPE_MARK;
            if (2 == fillValue) {
                type = TYPE_FILL;
            }
            Bundle extras = new Bundle();
            extras.putString(KEY_INPUT_TYPE, type);
            extras.putString(KEY_CELL_POSITION,
                    String.format(Locale.US, "(%d,%d),(%d,%d)",
                            start.getFirst(), start.getSecond(),
                            end.getFirst(), end.getSecond()));
            extras.putString(KEY_CELL_STATE, isError ? KEY_STATE_WRONG : KEY_STATE_CORRECT);
            EventTracker.logEventWithBundle(TYPE_SCROLL, extras);
        }

        // onClear runs for each cell up to and including the wrong one; with five cells and an
        // error at index 2, cells 0, 1 and 2 are cleared, and the method returns before
        // invalidate().
        for (int i = 0; i < loc.size(); i++) {
            IntPair cur = loc.get(i);
            fillListener.onClear(cur.getFirst(), cur.getSecond());

            if (i == stopIndex) {
                return;
            }
        }
        invalidate();
    }

    /**
     * The number of hints comes from hintState.getState(); applyHint treats 0 as none left.
     */
    private int getHintCount() {
        if (hintState == null) {
            return 0;
        }
        return hintState.getState();
    }

    public void dismissTooltip() {
        if (tooltip != null) {
            tooltip.close();
            tooltip = null;
        }
    }

    /**
     * Shows the string resource message in a tooltip above the given cell, replacing any tooltip
     * already shown.
     */
    public void showErrorTip(int row, int col, int message) {

        dismissTooltip();
        if (cellDrawGrid == null) {
            return;
        }

        RectF rawRect = cellDrawGrid.get(row, col).getBounds();
        if (rawRect == null) {
            return;
        }

        RectF relateRect = new RectF(rawRect);
        // Cell bounds are mapped to view coordinates as (raw + translate) * scale; left 40,
        // translateX 10 and scale 2 give 100, and a width of 30 then gives right = 160.
        relateRect.left = (rawRect.left + getSudokuTranslateX()) * getSudokuScaled();
        relateRect.top = (rawRect.top + getSudokuTranslateY()) * getSudokuScaled();

        relateRect.right = relateRect.left + rawRect.width() * getSudokuScaled();
        relateRect.bottom = relateRect.bottom + rawRect.height() * getSudokuScaled();

        String messageStr = getContext().getString(message);

        ViewTooltip tipBuilder = TooltipFactory.createTooltip(getContext(), this,
                relateRect, ViewTooltip.Position.TOP, messageStr);
        // The tooltip closes by itself after 5000 ms or on a click, and its handle is kept so
        // dismissTooltip can close it earlier.
        tipBuilder.autoHide(true, 5000L);
        tipBuilder.clickToHide(true);
        tooltip = tipBuilder.show();
    }

    @Override
    protected void initPaints(Context context) {
        super.initPaints(context);
        selectionOverlay = new NumberHintBadge(context);
    }

    /**
     * true sets overlay 0, which clears the cell's mark, and false sets the current inputType;
     * selectCell passes false for path cells and true for cells dropped on backtracking.
     */
    public void setCellMarked(int row, int col, boolean marked) {
        CellRenderer cell = cellDrawGrid.get(row, col);
        if (marked) {
            cell.setOverlayState(0);
        } else {
            cell.setOverlayState(inputType);
        }
        invalidate();
    }

    /**
     * With reset, the count badge is hidden, the counter is zeroed and the headers are reset;
     * otherwise the headers of (row, col) are highlighted.
     */
    public void updateFillSelection(int row, int col, int totalCount, boolean reset) {
        if (reset) {
            selectionOverlay.hide();
            lastFillCount = 0;
            updateHeadHighlight(row, col, true);
            return;
        }
        updateHeadHighlight(row, col, false);
        // The count badge appears over the current cell only once the path holds more than one
        // cell.
        if (totalCount > 1) {
            CellRenderer cell = cellDrawGrid.get(row, col);
            RectF relateRectF = cell.getBounds();
            selectionOverlay.layoutAt(relateRectF);
            selectionOverlay.showNumber(totalCount);
        } else {
            selectionOverlay.hide();
        }
        // The sound plays only when the path grows, for example 3 to 4 cells, and not when
        // backtracking shrinks it.
        if (lastFillCount != totalCount && totalCount > lastFillCount) {
            SoundUtil.playSound(SoundUtil.SoundType.SOUND_FILL_CORRECT);
        }
        lastFillCount = totalCount;
    }

    @Override
    public void playAnimation(int animationType, int animationStyle, AnimationCallback callback) {
        // Plays no animation: it posts onStart and then onComplete to run on a later pass of the
        // main loop.
        post(() -> {
            callback.onStart();
            callback.onComplete();
        });
    }

    @Override
    public boolean getHintEnable() {
        return canUseHint();
    }

    @Override
    public boolean getSmartHintEnable() {
        return canUseSmartHint();
    }

    /**
     * Built on first use, so the dispatcher and its handler keep their gesture state across
     * events.
     */
    public TouchDispatcher getTouchDispose() {
        if (touchDispose == null) {
            touchDispose = new TouchDispatcher(this);
        }
        return touchDispose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells and the badge are drawn only once a data grid exists, and the badge is drawn last
        // so it sits on top.
        if (getDataGrid() == null) {
            return;
        }
        drawCells(canvas);
        selectionOverlay.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, but input is dropped before a game is loaded and while a wrong
        // fill is fading.
        if (gameData == null) {
            return true;
        }
        if (errorLocked) {
            return true;
        }
        // handleTouch returns true on every path, so each event handled here triggers a redraw.
        if (getTouchDispose().dispatchTouch(event)) {
            /// onDraw() will be invoked
            invalidate();
        }
        return true;
    }

    /**
     * Connects TouchHandler to the view and builds the dragged path as a stack of cells, filling
     * along it on release.
     */
    private static class TouchDispatcher {
        /**
         * Cell of the last processed touch point, as row at index 0 and column at index 1, with -1
         * when off the board.
         */
        private final int[] lastCell;
        /**
         * Cells of the current drag in order; entries come from the IntPair pool and are recycled
         * when popped.
         */
        private final Stack<IntPair> pathStack;
        private final TouchHandler touchHandler;
        /**
         * 0 free
         * 1 row lock
         * 2 column lock
         */
        private int axisLock = 0;
        private int startColumn;
        private int startRow;

        public boolean dispatchTouch(MotionEvent event) {
            return touchHandler.handleTouch(event);
        }

        private TouchDispatcher(NonogramView view) {
            lastCell = new int[2];
            pathStack = new Stack<>();
            touchHandler = new TouchHandler(view.getContext(), view, new TouchHandler.DragCallback() {
                @Override
                public boolean onTouchBegin(MotionEvent event) {
                    // Returning false makes the handler ignore the rest of the gesture and report
                    // its release as cancelled.
                    view.locateCell(event, lastCell);
                    if (lastCell[0] == -1 || lastCell[1] == -1) {
                        return false;
                    }

                    // In hint mode a tap applies the hint, and returning false stops it from
                    // turning into a drag or fill.
                    if (view.canUseHint()) {
                        view.applyHint(lastCell[0], lastCell[1]);
                        // disable UI capturing Event
                        return false;
                    }
                    selectCell(lastCell[0], lastCell[1]);
                    return true;
                }

                private void selectCell(int row, int col) {
                    // first cache the row and col
                    if (startColumn == -1) {
                        startColumn = row;
                    }

                    if (startRow == -1) {
                        startRow = col;
                    }
                    // The pair is taken from the pool here but is pushed only when the cell
                    // extends the path.
                    IntPair inputState = IntPair.acquire(row, col);
                    if (!pathStack.empty()) {
                        IntPair topData = pathStack.peek();
                        // 已有则跳出，没有则查找
                        if (topData.getFirst() == row && topData.getSecond() == col) {
                            return;
                        }
                        // Searches every entry below the top for the cell; the top itself was
                        // checked just above.
                        int index = -1;
                        for (int s = pathStack.size() - 2; s >= 0; s--) {
                            IntPair cell = pathStack.elementAt(s);
                            if (cell.getFirst() == row && cell.getSecond() == col) {
                                index = s;
                                break;
                            }
                        }
                        // 如果找不到，说明是新路径，如果找到了，则回溯，即回溯的时候重新填色
                        if (index == -1) {
                            pathStack.push(inputState);
                        } else {
                            // Pops every entry above the found index; with [A,B,C,D] and a return
                            // onto B at index 1, 4 - 1 - 1 = 2 entries (D and C) are popped and
                            // unmarked, leaving [A,B].
                            for (int i = pathStack.size() - index - 1; i > 0; i--) {
                                inputState = pathStack.pop();
                                view.setCellMarked(inputState.getFirst(), inputState.getSecond(), true);
                                IntPair.recycle(inputState);
                            }
                        }
                    } else {
                        pathStack.push(inputState);
                    }

                    // The cell is then marked as part of the path, and the badge shows the stack
                    // size.
                    view.setCellMarked(row, col, false);
                    view.updateFillSelection(row, col, pathStack.size(), false);
                }

                @Override
                public void onPointerDown(MotionEvent event) {
                    // Clears marks and the badge at once; the handler then ignores the gesture,
                    // and onTouchEnd empties the stack later.
                    view.refreshCells();
                    view.updateFillSelection(0, 0, 0, true);
                }

                @Override
                public void onTouchEnd(MotionEvent event, boolean cancelled) {
                    // Axis lock and start cells are reset for the next gesture.
                    axisLock = 0;
                    startColumn = -1;
                    startRow = -1;
                    if (!cancelled) {
                        // Fills along the path before the stack is drained below, since fillCells
                        // reads the stack.
                        view.fillCells(pathStack, view.inputType);
                        view.refreshCells();
                    }
                    // The stack is emptied and its pairs recycled even when the gesture was
                    // cancelled.
                    while (!pathStack.empty()) {
                        IntPair data = pathStack.pop();
                        IntPair.recycle(data);
                    }
                    view.updateFillSelection(0, 0, 0, true);
                }

                @Override
                public void onDrag(float x, float y) {
                    // Maps a drag point to a cell and extends or backtracks the path, keeping it
                    // on one row or one column.
                    int preLockX = lastCell[0];
                    int preLockY = lastCell[1];
                    view.findCell(x, y, lastCell);
                    // Lock 1 keeps the row index fixed and lock 2 keeps the column index fixed,
                    // whatever cell the point lands in.
                    if (axisLock == 1) {
                        lastCell[0] = preLockX;
                    } else if (axisLock == 2) {
                        lastCell[1] = preLockY;
                    }

                    // A point off the board restores the previous cell and is ignored.
                    if (lastCell[0] == -1 || lastCell[1] == -1) {
                        lastCell[0] = preLockX;
                        lastCell[1] = preLockY;
                        return;
                    }
                    int lastLockX = lastCell[0];
                    int lastLockY = lastCell[1];
                    // Staying in the same cell still calls selectCell, which returns early when it
                    // is the top of the stack.
                    if (lastLockX == preLockX && lastLockY == preLockY) {
                        selectCell(lastLockX, lastLockY);
                        return;
                    }

                    // The first move along a row sets lock 1 and the first move along a column
                    // sets lock 2; when both indices differ with no lock, nothing is selected and
                    // lastCell keeps the new cell.
                    if (preLockX == lastLockX) {
                        axisLock = 1;
                        selectCell(preLockX, lastLockY);
                        lastCell[0] = preLockX;
                    } else if (preLockY == lastLockY) {
                        axisLock = 2;
                        selectCell(lastLockX, preLockY);
                        lastCell[1] = preLockY;
                    }
                }
            });
        }
    }

}
