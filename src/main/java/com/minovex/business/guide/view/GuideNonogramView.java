/*
 * Board view for a guided nonogram lesson: it limits touches to configured selectable areas, turns
 * a drag along one axis into a path of cells, and on release fills those cells, checking each one
 * against its answer. Touches pass from onTouchEvent to a lazily created TouchDispatcher and then
 * to TouchHandler, which reports down, drag, extra-pointer and up events back to the dispatcher's
 * callback. That callback keeps the path on a stack of pooled IntPair cells and, on a release that
 * was not cancelled, passes it to applyFillStack. applyFillStack writes values through fillCell,
 * logs an analytics event, rebinds the head data, runs the completion callback once every editable
 * cell in the need-fill areas holds its answer, and reloads the game data. Drawing puts the cells,
 * outlines of the highlight areas, and curved arrows from a head hint's items to their target
 * cells over the base board.
 */
package com.minovex.business.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;

import com.beatles.nonogram.R;
import com.minovex.business.game.GameBoard;
import com.minovex.business.game.IntPair;
import com.minovex.business.game.nonogram.action.RecordAction;
import com.minovex.business.game.nonogram.rules.GameRules;
import com.minovex.business.game.nonogram.rules.GameRulesFactory;
import com.minovex.business.game.view.BaseNonogramView;
import com.minovex.business.game.view.CellRenderer;
import com.minovex.business.game.view.NonogramBoard;
import com.minovex.business.guide.GuideArea;
import com.minovex.callback.Action;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.common.utils.SoundUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import java.util.List;
import java.util.Stack;

public class GuideNonogramView extends BaseNonogramView implements LifecycleObserver {

    /**
     * Inclusive row and column rectangles; findCell rejects any cell outside all of them, and a
     * null or empty list rejects every cell.
     */
    private List<GuideArea> canSelectAreas;

    /**
     * Rectangles whose editable cells must all hold their answer before fillCompleteCallback runs;
     * markNeedFillAreas also highlights them.
     */
    private List<GuideArea> needFillAreas;

    /**
     * Rectangles outlined by drawHighlightAreas on each draw; null draws nothing.
     */
    private List<GuideArea> highlightAreas;

    /**
     * Index of the row or column head whose item rects anchor the hint arrows; -1 means no hint on
     * that side, and a valid column hint takes priority over a row hint.
     */
    private int rowHintIndex = -1;
    private int colHintIndex = -1;
    /**
     * Target cells as (row, col) pairs, matched by position to the head's item rects, so the head
     * needs at least as many items as there are selections.
     */
    private List<IntPair> rowHintSelections;
    private List<IntPair> colHintSelections;

    /**
     * Runs each time findCell accepts a cell, so a single drag can run it many times.
     */
    private Action selectAreaCallback;

    /**
     * Path length at the previous updateFilledCount call; a longer path plays the correct-fill
     * sound, and a reset sets it to zero.
     */
    private int lastFilledCount;

    /**
     * Runs on every ACTION_UP, even while touch is locked.
     */
    private Action touchCallback;

    private Action fillCompleteCallback;

    private Paint highlightPaint;

    /**
     * Both arrow paths are reused on every draw and reset at the start of drawArrow.
     */
    private Path arrowFillPath;

    private Path arrowCurvePath;

    private Paint arrowPaint;

    /**
     * Arrow geometry in pixels, computed once in initPaints.
     */
    private float arrowHalfWidth;
    private float arrowHeight;
    private float arrowGap;
    /**
     * Set for one second after a wrong fill; while true, onTouchEvent consumes events without
     * passing them to the dispatcher.
     */
    private boolean touchLocked;
    /**
     * One more than the value given to setCurrentStep; appended to "guide" as the step parameter
     * of the analytics events.
     */
    private int currentStep;
    private TouchDispatcher touchDispatcher;
    /**
     * Scratch rect shared by drawHighlightAreas and drawHintArrows, created on first use so onDraw
     * does not allocate one on every frame.
     */
    private RectF highlightRect;
    /**
     * GameBoard cached by getGameDataHelp and rebuilt when the current GameData instance changes.
     */
    private GameBoard gameDataHelper;
    /**
     * Built in loadGameData from the game's describe; fillCell uses it to check completed lines.
     */
    GameRules gameRules;

    public GuideNonogramView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideNonogramView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stored one higher, so setCurrentStep(0) makes the events carry "guide1".
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep + 1;
    }

    @Override
    protected boolean canShowHeadHints() {
        return true;
    }

    @Override
    public void playAnimation(int side, int index, NonogramBoard.AnimationCallback callback) {
    }

    public void setCanSelectAreas(List<GuideArea> canSelectAreas) {
        this.canSelectAreas = canSelectAreas;
    }

    public void setNeedFillAreas(List<GuideArea> needFillAreas) {
        this.needFillAreas = needFillAreas;
    }

    /**
     * Area bounds are inclusive on both ends: an area with rows 2..4 and cols 0..1 accepts (4, 1)
     * but rejects (5, 1). A (-1, -1) result falls outside any area whose starts are non-negative.
     */
    private boolean isInCanSelectArea(int row, int col) {

        if (canSelectAreas == null || canSelectAreas.size() == 0) {
            return false;
        }
        for (GuideArea canSelectArea : canSelectAreas) {
            int rowStart = canSelectArea.getRowStart();
            int colStart = canSelectArea.getColStart();
            int rowEnd = canSelectArea.getRowEnd();
            int colEnd = canSelectArea.getColEnd();
            if (row >= rowStart && row <= rowEnd && col >= colStart && col <= colEnd) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSelectLimit() {
        return false;
    }

    private void onSelectLimited(int row, int col) {
    }

    /**
     * Returns false for a null or empty list, so the completion callback never runs without
     * need-fill areas. Cells that cannot be edited are skipped, and each remaining cell's filled
     * number must equal its answer.
     */
    private boolean isFillAreasComplete() {
        if (needFillAreas == null || needFillAreas.size() == 0) {
            return false;
        }
        for (GuideArea needFillArea : needFillAreas) {
            int rowStart = needFillArea.getRowStart();
            int colStart = needFillArea.getColStart();
            int rowEnd = needFillArea.getRowEnd();
            int colEnd = needFillArea.getColEnd();
            for (int i = rowStart; i <= rowEnd; i++) {
                for (int j = colStart; j <= colEnd; j++) {
                    CellData cellData = cellDrawGrid.get(i, j).getCellData();
                    if (cellData.isCanEdit() && cellData.getFilledNum() != cellData.getAnswerNum()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The super call writes the row and column into dst; outside every selectable area both are
     * replaced with -1, which the drag code treats as no cell, and the select-area callback is
     * skipped.
     */
    @Override
    protected void findCell(float x, float y, int[] dst) {
        super.findCell(x, y, dst);
        if (!isInCanSelectArea(dst[0], dst[1])) {
            dst[0] = -1;
            dst[1] = -1;
        } else {
            if (selectAreaCallback != null) {
                selectAreaCallback.run();
            }
        }
    }

    @Override
    protected void initPaints(Context context) {
        super.initPaints(context);
        highlightPaint = new Paint();
        int strokeWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_3);
        highlightPaint.setStrokeWidth(strokeWidth);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(ContextCompat
                .getColor(context, R.color.nonogram_guide_highlight_color));

        arrowCurvePath = new Path();
        arrowFillPath = new Path();
        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowPaint.setColor(ContextCompat.getColor(context, R.color.nonogram_select_color));
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowPaint.setStrokeWidth(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_3));
        arrowHalfWidth = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_10);
        // Height of an equilateral triangle whose side is arrowHalfWidth, which is also the width
        // of the arrow head's base: with arrowHalfWidth 30 px this gives sqrt(900 - 225), about 26
        // px.
        arrowHeight = (float) Math.sqrt(arrowHalfWidth * arrowHalfWidth
                - (arrowHalfWidth / 2) * (arrowHalfWidth / 2));
        arrowGap = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_10);
    }

    /**
     * Order matters: the base board first, then the cells, then the highlight outlines, and
     * finally the arrows, which sit on top of everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
        drawHighlightAreas(canvas);
        drawHintArrows(canvas);
    }

    /**
     * Each area's rect spans from the top-left cell's bounds to the bottom-right cell's bounds and
     * is then inset before stroking.
     */
    private void drawHighlightAreas(Canvas canvas) {

        if (highlightAreas == null) {
            return;
        }

        if (highlightRect == null) {
            highlightRect = new RectF();
        }

        for (int i = 0; i < highlightAreas.size(); i++) {
            GuideArea highlightArea = highlightAreas.get(i);
            int rowStart = highlightArea.getRowStart();
            int colStart = highlightArea.getColStart();

            int rowEnd = highlightArea.getRowEnd();
            int colEnd = highlightArea.getColEnd();

            getAreaRect(rowStart, rowEnd, colStart, colEnd, highlightRect);

            // Inset by a third of the stroke width, truncated to an int: a 9 px stroke gives a 3
            // px inset on every side, which pulls the outline partly inside the area.
            int strokeWidth = (int) (highlightPaint.getStrokeWidth() / 3f);
            highlightRect.set(highlightRect.left + strokeWidth, highlightRect.top + strokeWidth,
                    highlightRect.right - strokeWidth, highlightRect.bottom - strokeWidth);
            canvas.drawRect(highlightRect, highlightPaint);
        }
    }

    /**
     * Picks the column hint when its index and selections are valid, otherwise the row hint, and
     * returns when neither applies. It then draws one arrow from each head item to its selected
     * cell.
     */
    private void drawHintArrows(Canvas canvas) {
        boolean isRowHint = true;
        List<IntPair> hintSelections;
        List<RectF> hintRects = null;
        if (colHintIndex >= 0 && colHintSelections != null
                && colHintSelections.size() > 0) {
            isRowHint = false;
            hintSelections = colHintSelections;
            hintRects = colHeadDrawables.get(colHintIndex).getItemRects();
        } else if (rowHintIndex >= 0 && rowHintSelections != null
                && rowHintSelections.size() > 0) {
            isRowHint = true;
            hintSelections = rowHintSelections;
            hintRects = rowHeadDrawables.get(rowHintIndex).getItemRects();
        } else {
            hintSelections = null;
        }

        if (hintRects == null) {
            return;
        }

        if (highlightRect == null) {
            highlightRect = new RectF();
        }

        // Uses item rect i for selection i; the area rect of the single target cell gives the
        // arrow's end point.
        for (int i = 0; i < hintSelections.size(); i++) {
            IntPair intPair = hintSelections.get(i);
            RectF rectF = hintRects.get(i);

            getAreaRect(intPair.getFirst(), intPair.getFirst(), intPair.getSecond(),
                    intPair.getSecond(), highlightRect);

            float x1, y1, x2, y2;
            // A row hint starts arrowGap below the item's bottom centre and runs horizontally to
            // the target cell's centre column. A column hint starts arrowGap left of the item and
            // runs vertically to the target cell's centre row.
            if (isRowHint) {
                x1 = rectF.left + rectF.width() / 2f;
                y1 = rectF.top + rectF.height() + arrowGap;
                x2 = highlightRect.left + getCellSize() / 2f;
                y2 = y1;
            } else {
                x1 = rectF.left - arrowGap;
                y1 = rectF.top + rectF.height() / 2f;
                x2 = x1;
                y2 = highlightRect.top + getCellSize() / 2f;
            }
            drawArrow(canvas, x1, y1, x2, y2, isRowHint);
        }

    }

    /**
     * Draws a cubic curve whose two control points are pushed sideways by half the span, then a
     * triangular head at the end point. For a row hint with x1 = 100 and x2 = 300, both controls
     * sit 100 px below y1, so the curve bows downward; a target to the left bows it upward. A
     * row-hint head points up from (x2, y2), and a column-hint head points right.
     */
    private void drawArrow(Canvas canvas, float x1, float y1, float x2, float y2,
                           boolean isRowHint) {
        arrowCurvePath.reset();
        arrowCurvePath.moveTo(x1, y1);
        arrowFillPath.reset();

        if (isRowHint) {
            float controlDiff = (x2 - x1) / 2;
            float controlY = y1 + controlDiff;
            arrowCurvePath.cubicTo(x1, controlY, x2, controlY, x2, y2);
            arrowFillPath.moveTo(x2 - arrowHalfWidth / 2, y2);
            arrowFillPath.lineTo(x2 + arrowHalfWidth / 2, y2);
            arrowFillPath.lineTo(x2, y2 - arrowHeight);
        } else {
            float controlDiff = (y2 - y1) / 2;
            float controlX = x1 - controlDiff;
            arrowCurvePath.cubicTo(controlX, y1, controlX, y2, x2, y2);
            arrowFillPath.moveTo(x2, y2 - arrowHalfWidth / 2);
            arrowFillPath.lineTo(x2, y2 + arrowHalfWidth / 2);
            arrowFillPath.lineTo(x2 + arrowHeight, y2);
        }

        arrowFillPath.close();

        // The paint is shared, so its style is set before each draw: the curve is stroked and the
        // head is filled.
        arrowPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(arrowCurvePath, arrowPaint);
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(arrowFillPath, arrowPaint);
    }

    /**
     * Always returns true so the view keeps receiving the gesture. Without game data, touches are
     * ignored. touchCallback runs before the lock check, so it still fires while locked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gameData == null) {
            return true;
        }

        if (touchCallback != null && event.getAction() == MotionEvent.ACTION_UP) {
            touchCallback.run();
        }

        if (touchLocked) {
            return true;
        }

        // onTouchEvent2 returns true on every path, so each dispatched event triggers a redraw.
        if (getTouchDispose().onTouchEvent3(event)) {
            invalidate();
        }

        return true;
    }

    /**
     * Created once and kept, because the dispatcher holds drag state across events.
     */
    private TouchDispatcher getTouchDispose() {
        if (this.touchDispatcher == null) {
            touchDispatcher = new TouchDispatcher(this);
        }
        return touchDispatcher;
    }

    /**
     * Turns TouchHandler callbacks into cell selection, keeping the current path, the last
     * accepted cell and the locked axis for one gesture.
     */
    private static class TouchDispatcher {

        private final TouchHandler touchHandler;

        private int firstRow;

        private int firstCol;

        /**
         * 0 means free, 1 keeps the row of the last cell (horizontal drag), and 2 keeps the column
         * (vertical drag).
         */
        private int lockedAxis = 0;

        /**
         * Last accepted cell; findCell writes into it, and rejected results are rolled back to the
         * previous values.
         */
        private final int[] lastCell = new int[2];

        /**
         * Ordered cells of the current drag, held as pooled IntPairs and recycled in onUp.
         */
        private final Stack<IntPair> pathStack = new Stack<>();

        public TouchDispatcher(GuideNonogramView view) {
            touchHandler =
                    new TouchHandler(view.getContext(), view, new TouchHandler.TouchCallback() {
                        @Override
                        public void onDrag(float x, float y) {
                            int preRow = lastCell[0];
                            int preCol = lastCell[1];
                            view.findCell(x, y, lastCell);
                            if (lockedAxis == 1) {
                                lastCell[0] = preRow;
                            } else if (lockedAxis == 2) {
                                lastCell[1] = preCol;
                            }
                            if ((lastCell[0]) == -1 || (lastCell[1] == -1)) {
                                lastCell[0] = preRow;
                                lastCell[1] = preCol;
                            } else {
                                int currRow = lastCell[0];
                                int currCol = lastCell[1];
                                if (currRow == preRow && currCol == preCol) {
                                    selectCell(currRow, currCol);
                                    return;
                                } else {
                                    if (preRow == currRow) {
                                        lockedAxis = 1;
                                        selectCell(currRow, currCol);
                                        lastCell[0] = preRow;
                                    } else if (preCol == currCol) {
                                        lockedAxis = 2;
                                        selectCell(currRow, currCol);
                                        lastCell[1] = preCol;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPointerDown(MotionEvent event) {
                            view.resetCells();
                            view.updateFilledCount(0, 0, 0, true);
                        }

                        @Override
                        public boolean onDownAccepted(MotionEvent event) {
                            view.locateCell(event, lastCell);
                            if (lastCell[0] == -1 || lastCell[1] == -1) {
                                return false;
                            } else {
                                if (view.hasSelectLimit()) {
                                    view.onSelectLimited(lastCell[0], lastCell[1]);
                                    return false;
                                } else {
                                    selectCell(lastCell[0], lastCell[1]);
                                    return true;
                                }
                            }
                        }

                        @Override
                        public void onUp(MotionEvent event, boolean cancel) {
                            firstRow = -1;
                            firstCol = -1;
                            lockedAxis = 0;
                            if (!cancel) {
                                view.applyFillStack(pathStack);
                                view.resetCells();
                            }
                            // The pooled pairs go back only after applyFillStack has read them, so
                            // applyFillStack must not keep references to them.
                            while (!pathStack.empty()) {
                                IntPair intPair = pathStack.pop();
                                IntPair.recycle(intPair);
                            }
                            view.updateFilledCount(0, 0, 0, true);
                        }

                        // Grows, ignores or trims the path. Re-entering an earlier cell pops and
                        // unmarks every cell after it: with path A, B, C, D, dragging back onto B
                        // pops D and then C. The chosen cell then gets the input overlay, and the
                        // path length goes to updateFilledCount.
                        private void selectCell(int row, int col) {
                            if (firstRow == -1) {
                                firstRow = row;
                            }
                            if (firstCol == -1) {
                                firstCol = col;
                            }
                            IntPair cell = IntPair.acquire(row, col);

                            if (!pathStack.empty()) {
                                IntPair topItem = pathStack.peek();
                                if (topItem.getFirst() == row && topItem.getSecond() == col) {
                                    return;
                                } else {
                                    int itemIndex = -1;
                                    // Starts at size - 2 because the top entry was already
                                    // compared.
                                    for (int i = pathStack.size() - 2; i >= 0; i--) {
                                        IntPair item = pathStack.elementAt(i);
                                        if (item.getFirst() == row && item.getSecond() == col) {
                                            itemIndex = i;
                                            break;
                                        }
                                    }
                                    if (itemIndex == -1) {
                                        pathStack.push(cell);
                                    } else {
                                        // dragging back over the path: drop the cells after it
                                        int orphanCount = pathStack.size() - itemIndex - 1;
                                        while (orphanCount > 0) {
                                            orphanCount--;
                                            IntPair pop = pathStack.pop();
                                            // Passing true sets the popped cell's overlay state
                                            // back to 0.
                                            view.setCellMarked(pop.getFirst(), pop.getSecond(),
                                                    true);
                                            IntPair.recycle(pop);
                                        }
                                    }
                                }
                            } else {
                                pathStack.push(cell);
                            }

                            view.setCellMarked(row, col, false);
                            view.updateFilledCount(row, col, pathStack.size(), false);
                        }
                    });
        }

        public boolean onTouchEvent3(MotionEvent event) {
            return touchHandler.onTouchEvent2(event);
        }


    }

    /**
     * Undoes the highlight set by markNeedFillAreas, on every cell.
     */
    public void clearMarks() {
        cellDrawGrid.forEachCell((row, col) -> {
            CellRenderer cell = cellDrawGrid.get(row, col);
            cell.setHighlighted(false);
        });
    }

    /**
     * Clears the overlay state of every cell; it is called on release and when a second pointer
     * goes down.
     */
    public void resetCells() {
        cellDrawGrid.forEachCell((row, col) -> {
            CellRenderer cell = cellDrawGrid.get(row, col);
            cell.resetOverlayState();
        });
    }

    public void drawCells(Canvas canvas) {
        cellDrawGrid.forEachCell((row, col) -> cellDrawGrid.get(row, col).drawCell(canvas));
    }

    /**
     * true sets overlay state 0, and false sets the overlay to the current inputType.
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


    private void invalidateCell(int row, int col) {
        invalidate();
    }


    /**
     * State machine over raw MotionEvents. It locks a drag to one axis and splits long moves into
     * steps of one cell size, so a fast drag reports every cell it crosses.
     */
    private static class TouchHandler {
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        /**
         * 0 when idle, or one of DOWN, DRAG and CANCEL. CANCEL lasts until ACTION_UP or
         * ACTION_CANCEL sets the state back to 0.
         */
        private int touchState;
        private int lockedAxis = 0;

        private final GuideNonogramView view;

        private final int[] cellTmp;

        private final TouchCallback callback;

        /**
         * One dp: moves smaller than this from the last processed point are ignored.
         */
        private final int touchSlop;

        private TouchHandler(Context context, GuideNonogramView view,
                             TouchCallback callback) {
            this.view = view;
            cellTmp = new int[2];
            this.callback = callback;
            touchSlop = DisplayUtil.dimenToPixels(context, R.dimen.dp_1);
        }

        public static void logAction(String action) {
        }

        boolean onTouchEvent2(MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // A down while still cancelled, with no up since, is swallowed.
                    if (touchState == TOUCH_STATE_CANCEL) {
                        return true;
                    }
                    logAction("ACTION_DOWN");
                    touchState = TOUCH_STATE_DOWN;
                    downX = event.getX();
                    downY = event.getY();
                    lastX = event.getX();
                    lastY = event.getY();
                    // A rejected down marks the gesture cancelled, so later moves are skipped and
                    // the up reports cancel = true.
                    if (!callback.onDownAccepted(event)) {
                        touchState = TOUCH_STATE_CANCEL;
                    }
                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (touchState == TOUCH_STATE_CANCEL) {
                        return true;
                    }
                    float currentX = event.getX();
                    float currentY = event.getY();
                    float dx = Math.abs(lastX - currentX);
                    float dy = Math.abs(lastY - currentY);
                    // The threshold is measured from the last processed point, which advances only
                    // when it is exceeded.
                    if (dx > touchSlop || dy > touchSlop) {

                        // lock the drag to one axis once it leaves the start cell
                        if (lockedAxis == 0) {
                            view.findCell(downX, downY, cellTmp);
                            int oldRow = cellTmp[0];
                            int oldCol = cellTmp[1];
                            view.findCell(currentX, currentY, cellTmp);
                            int newRow = cellTmp[0];
                            int newCol = cellTmp[1];
                            // Cells come from findCell, so cells outside selectable areas read as
                            // -1. Row movement is checked first, so a diagonal first move locks
                            // the drag vertically (axis 2).
                            if (Math.abs(oldRow - newRow) == 0 && Math.abs(oldCol - newCol) == 0) {
                                return true;
                            } else {
                                if (Math.abs(oldRow - newRow) > 0) {
                                    lockedAxis = 2;
                                } else if (Math.abs(oldCol - newCol) > 0) {
                                    lockedAxis = 1;
                                }
                            }
                        }

                        touchState = TOUCH_STATE_DRAG;
                        float passX = lastX;
                        float passY = lastY;
                        // Steps one cell at a time toward the finger. With cellSize 40, lastX 100
                        // and currentX 195, it calls onDrag at 140 and 180, stops when 15 px
                        // remain, and then calls onDrag at 195. downY is kept, so the row stays
                        // the one touched at down.
                        if (lockedAxis == 1) {
                            while (dx > view.getCellSize()) {
                                if (lastX < currentX) {
                                    passX += view.getCellSize();
                                } else {
                                    passX -= view.getCellSize();
                                }
                                callback.onDrag(passX, downY);
                                dx = Math.abs(currentX - passX);
                            }
                            callback.onDrag(event.getX(), downY);
                        } else {
                            while (dy > view.getCellSize()) {
                                if (lastY < currentY) {
                                    passY += view.getCellSize();
                                } else {
                                    passY -= view.getCellSize();
                                }
                                callback.onDrag(downX, passY);
                                dy = Math.abs(currentY - passY);

                            }
                            callback.onDrag(downX, event.getY());
                        }
                        lastX = currentX;
                        lastY = currentY;
                    }
                    return true;
                }

                // A second finger cancels the whole gesture.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    logAction("ACTION_POINTER_DOWN");
                    callback.onPointerDown(event);
                    touchState = TOUCH_STATE_CANCEL;
                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    logAction("ACTION_UP");
                    // A gesture cancelled earlier reports cancel, so its path is discarded.
                    callback.onUp(event, touchState == TOUCH_STATE_CANCEL);
                    touchState = 0;
                    lockedAxis = 0;
                    return true;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // A system cancel always discards the path. lockedAxis is not reset here.
                    callback.onUp(event, true);
                    touchState = 0;
                    logAction("ACTION_CANCEL");
                    return true;
                }
            }
            return true;
        }

        private static final int TOUCH_STATE_DOWN = 2;

        private static final int TOUCH_STATE_DRAG = 1;

        private static final int TOUCH_STATE_CANCEL = 3;

        /**
         * Returning false from onDownAccepted cancels the gesture.
         */
        private interface TouchCallback {
            boolean onDownAccepted(MotionEvent event);

            void onDrag(float x, float y);

            void onPointerDown(MotionEvent event);

            void onUp(MotionEvent event, boolean cancel);
        }
    }

    /**
     * Turns the recorded fill order (row-major flat indices) into RecordSteps of kind 1 and saves
     * them through RecordAction; with 5 columns, index 13 becomes row 2, col 3. Without a fill
     * order, nothing is saved.
     */
    public void playFillOrder() {

        List<Integer> fillOrder = gameData.getFillOrder();
        if (fillOrder == null || fillOrder.size() == 0) {
            return;
        }

        GameBoard fillHelp = getGameDataHelp();

        Stack<RecordAction.RecordStep> stack = new Stack<>();
        for (Integer integer : fillOrder) {
            RecordAction.RecordStep recordStep = new RecordAction.RecordStep();
            recordStep.kind = 1;
            // Splits a row-major flat index into row and column.
            recordStep.row = integer / gameData.getColCount();
            recordStep.col = integer % gameData.getColCount();
            // The answer value is recorded, not the value currently filled.
            recordStep.value = fillHelp.getCell(recordStep.row, recordStep.col).getAnswerNum();
            stack.push(recordStep);
        }
        RecordAction.saveToFile(getContext(), gameData, stack);

    }

    /**
     * Rules are rebuilt only when there is no game, the id differs or the instance differs.
     * Reloading the same instance, as applyFillStack does, keeps the existing rules.
     */
    @Override
    public void loadGameData(GameData gameData) {
        if (this.gameData == null || this.gameData.getId() != gameData.getId()
                || this.gameData != gameData) {
            gameRules = GameRulesFactory.createGameRules(gameData.getDescribe());
            gameRules.bindData(gameData);
        }

        super.loadGameData(gameData);
    }


    /**
     * Highlights every cell inside each need-fill area, bounds inclusive; clearMarks removes the
     * highlight.
     */
    public void markNeedFillAreas() {
        if (needFillAreas == null || needFillAreas.isEmpty()) {
            return;
        }

        for (GuideArea needFillArea : needFillAreas) {
            int rowStart = needFillArea.getRowStart();
            int colStart = needFillArea.getColStart();
            int rowEnd = needFillArea.getRowEnd();
            int colEnd = needFillArea.getColEnd();
            for (int i = rowStart; i <= rowEnd; i++) {
                for (int j = colStart; j <= colEnd; j++) {
                    CellRenderer cell = cellDrawGrid.get(i, j);
                    cell.setHighlighted(true);
                }
            }
        }
    }

    /**
     * Counts a fill step and logs a click event for a one-cell path or a scroll event for a longer
     * one; inputType 2 selects the "color" event names, and any other value the "mark" names. It
     * then fills the path in order, stops at the first wrong cell, refreshes the heads, checks
     * completion and reloads the game data.
     */
    private void applyFillStack(Stack<IntPair> pathStack) {
        gameData.addFillStep();
        if (pathStack.size() == 1) {
            if (inputType == 2) {
                EventTracker.logEventWithParam("guide_chess_color_click", "step",
                        "guide" + (currentStep));
            } else {
                EventTracker.logEventWithParam("guide_chess_mark_click", "step",
                        "guide" + (currentStep));
            }
        } else if (pathStack.size() > 1) {
            if (inputType == 2) {
                EventTracker.logEventWithParam("guide_chess_color_scroll", "step",
                        "guide" + (currentStep));
            } else {
                EventTracker.logEventWithParam("guide_chess_mark_scroll", "step",
                        "guide" + (currentStep));
            }
        }

        // Counts cells filled correctly when inputType is 1, and is passed to addFillXCount.
        int lastDiffIndex = 0;
        // index of the first wrongly filled cell, or -1
        int diffIndex = -1;
        for (int i = 0; i < pathStack.size(); i++) {
            IntPair intPair = pathStack.get(i);
            CellRenderer cell = cellDrawGrid.get(intPair.getFirst(), intPair.getSecond());
            CellData cellData = cell.getCellData();
            if (i - 1 >= 0) {
                IntPair oldIntPair = pathStack.get(i - 1);
                int gapRow = intPair.getFirst() - oldIntPair.getFirst();
                int gapCol = intPair.getSecond() - oldIntPair.getSecond();
                // A jump of more than one row or column between consecutive entries ends the walk
                // with no wrong cell; cells filled before the jump stay filled.
                if (Math.abs(gapRow) > 1 || Math.abs(gapCol) > 1) {
                    diffIndex = -1;
                    break;
                }
            }

            boolean isFilled = cellData.getFilledNum() == cellData.getAnswerNum();
            if (!isFilled) {
                // The input value is written first so fillCell's checks see it. A wrong value is
                // then replaced by the answer, and that cell fades out.
                fillCell(intPair.getFirst(), intPair.getSecond(), inputType, "fill_batch");
                if (cellData.getAnswerNum() != inputType) {
                    diffIndex = i;
                    touchLocked = true;
                    fillCell(intPair.getFirst(), intPair.getSecond(), cellData.getAnswerNum(),
                            "fill_batch");
                    cell.startFadeOut(1000L);
                    // Touch stays locked for 1000 ms, the same length as the fade; the unlock is
                    // posted to the main thread.
                    MainThreadUtil.postDelayed(() -> touchLocked = false, 1000L);
                    break;
                } else {
                    if (inputType == 1) {
                        lastDiffIndex++;
                    }
                }
            }
        }
        gameData.addFillXCount(lastDiffIndex);

        // The redraw walk stops after the wrong cell. invalidateCell redraws the whole view
        // regardless of the cell.
        for (int i = 0; i < pathStack.size(); i++) {
            IntPair intPair = pathStack.get(i);
            invalidateCell(intPair.getFirst(), intPair.getSecond());

            if (i == diffIndex) {
                break;
            }
        }
        // Rebinding the head data makes the clue display reflect the new fills.
        bindHeadData(gameData.getColHeadData(), gameData.getRowHeadData());

        if (isFillAreasComplete() && fillCompleteCallback != null) {
            fillCompleteCallback.run();
        }
        // Reloading the same instance keeps gameRules, as loadGameData shows.
        loadGameData(gameData);
        invalidate();
    }

    /**
     * Writes the value into the cell data. When the value equals both the answer and 2, the cell
     * is added to the fill order. It then asks gameRules about the lines through the cell and,
     * when either check passes and value is 2, plays a wave animation and a sound.
     */
    private void fillCell(int row, int col, int value, String from) {

        CellRenderer cell = cellDrawGrid.get(row, col);
        CellData cellData = cell.getCellData();
        cellData.setFilledNum(value);
        cell.setCellData(cellData);
        if (cellData.getFilledNum() == cellData.getAnswerNum() &&
                cellData.getFilledNum() == 2) {
            gameData.addFillOrder(row, col);
        }
        if (gameRules != null) {
            boolean allRowCheck = gameRules.checkRow(col);
            boolean allColCheck = gameRules.checkColumn(row);
            if ((allColCheck || allRowCheck)
                    && value == 2) {
                gameAnim.startWave(cellDrawGrid, row, col, allColCheck, allRowCheck);
                SoundUtil.playSound(SoundUtil.SoundType.SOUND_FILL_ROW_COL);
            }
        }

    }

    /**
     * The sound plays only when the path grows: a count going from 3 to 4 plays it, and 4 to 3
     * (dragging back) stays silent. A reset sets the counter to 0.
     */
    private void updateFilledCount(int row, int col, int count, boolean reset) {
        if (reset) {
            lastFilledCount = 0;
        } else {
            if (lastFilledCount != count && count > lastFilledCount) {
                SoundUtil.playSound(SoundUtil.SoundType.SOUND_FILL_CORRECT);
            }
            lastFilledCount = count;
        }
    }

    /**
     * Spans from the start cell's top-left to the end cell's bottom-right, so start indices must
     * not exceed end indices.
     */
    private void getAreaRect(int rowStart, int rowEnd, int colStart, int colEnd, RectF result) {
        CellRenderer cell1 = cellDrawGrid.get(rowStart, colStart);
        CellRenderer cell2 = cellDrawGrid.get(rowEnd, colEnd);
        RectF rect1 = cell1.getBounds();
        RectF rect2 = cell2.getBounds();
        result.set(rect1.left, rect1.top, rect2.right, rect2.bottom);
    }

    @Override
    public void updateHeadHighlight(int rowIndex, int colIndex, boolean remove) {
        super.updateHeadHighlight(rowIndex, colIndex, remove);
    }

    /**
     * Only stores the values; the arrows change on the next redraw.
     */
    public void setHintSelections(int rowHintIndex,
                                  @Nullable List<IntPair> rowHintSelections, int colHintIndex,
                                  @Nullable List<IntPair> colHintSelections) {
        this.rowHintIndex = rowHintIndex;
        this.colHintIndex = colHintIndex;
        this.rowHintSelections = rowHintSelections;
        this.colHintSelections = colHintSelections;
    }

    public void setFillAreasComplete(@Nullable Action fillAreasCompleteCallback) {
        this.fillCompleteCallback = fillAreasCompleteCallback;
    }

    public void setOnTouchSelectAreaCallback(@Nullable Action selectAreaCallback) {
        this.selectAreaCallback = selectAreaCallback;
    }

    public void setOnTouchCallback(@Nullable Action touchCallback) {
        this.touchCallback = touchCallback;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * The cached board is rebuilt whenever it wraps a GameData instance other than the current
     * one.
     */
    public GameBoard getGameDataHelp() {

        if (gameDataHelper == null) {
            gameDataHelper = new GameBoard(gameData);
        }
        GameData dataTemp = gameDataHelper.getGameData();
        if (dataTemp != this.gameData) {
            gameDataHelper = new GameBoard(this.gameData);
        }

        return gameDataHelper;
    }


    public void setHighlightAreas(List<GuideArea> highlightAreas) {
        this.highlightAreas = highlightAreas;
    }

    /**
     * Same span as getAreaRect, but returned as a new RectF with no inset.
     */
    public RectF getAreaBounds(GuideArea area) {
        int rowStart = area.getRowStart();
        int colStart = area.getColStart();
        int rowEnd = area.getRowEnd();
        int colEnd = area.getColEnd();
        CellRenderer cellStart = cellDrawGrid.get(rowStart, colStart);
        CellRenderer cellEnd = cellDrawGrid.get(rowEnd, colEnd);

        RectF rectStart = cellStart.getBounds();
        RectF rectEnd = cellEnd.getBounds();

        return new RectF(rectStart.left, rectStart.top, rectEnd.right, rectEnd.bottom);
    }
}
