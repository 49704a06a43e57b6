/*
 * Draws a smart hint for one nonogram row or column. It paints that line's cells and clue,
 * outlines the guide areas, draws shifted copies of the line as solving steps, and shows a bobbing
 * finger at the first area. Callers configure the view through the setters (grid, row-or-column
 * mode, line index, areas, step lists, flags), and reset clears that state between hints. Each
 * onDraw pass runs the draw helpers in a fixed order, and drawCells must run first because it
 * fills currentCells for the later helpers. Touches inside the area bounds fill cells as O or X
 * until the area total is reached. A completion callback then receives the filled coordinates.
 */
package com.minovex.business.smarthint.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.business.game.IntPair;
import com.minovex.business.game.view.BaseNonogramView;
import com.minovex.business.game.view.CellRenderer;
import com.minovex.business.game.view.ClueRenderer;
import com.minovex.business.game.view.NonogramBoard;
import com.minovex.business.game.view.NonogramView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.smarthint.bean.SmartHintStep;
import com.minovex.business.smarthint.bean.SmartHintStepType;
import com.minovex.callback.Action;
import com.minovex.callback.Consumer;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.common.utils.RobotoTypefaces;
import com.minovex.data.bean.Grid;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class NonogramSmartHintView extends BaseNonogramView {
    /**
     * Full board of cell renderers, set by setCellDrawableGrid. Drawing, touch handling and reset
     * all read it, so it must be set before reset or the first draw.
     */
    private Grid<CellRenderer> cellGrid;
    protected List<ClueRenderer> colHeadDrawables2;
    /**
     * True when the hint targets a row. Then canSolveIndex picks a row, area lengths are counted
     * in columns, and step copies are shortened in height and shifted by cell height. False gives
     * the column case.
     */
    private boolean isRowSolve;
    // 当前要解开的指定列/指定行
    private int canSolveIndex;
    // 步骤提示涉及到的区域，完成这些步骤，就能填满这块区域
    private List<GuideArea> highlightTipAreas;
    // 当前要填满的区域内的坐标
    private List<Integer> solveNumberIndexList;
    /**
     * Shared by the area outlines in drawHighlightAreas and the step outline in drawStepTipArea.
     */
    private Paint highlightStrokePaint;
    /**
     * Scratch rect refilled by computeAreaRect for each area, so drawing allocates no rect per
     * area.
     */
    private RectF highlightRect;
    /**
     * Gates drawStepTipArea; stepTipRect is still built by drawSolveSteps when this is false.
     */
    private boolean canDrawStepTipArea;
    // 填充整个区域所有步骤所形成的高光区域
    private RectF stepTipRect;
    // 是否以X模式提示与填充
    private boolean drawXView;
    // 是否绘制低亮的O提示
    private boolean drawOView;
    // 是否需要绘制高光区域所圈中的格子
    private boolean needDrawGridInHighLightArea;
    // 当前步骤横/列索引为单位的步骤列表
    private List<List<SmartHintStep>> solveStepBeanList;
    // 缓存步骤所对应的cell对象
    private List<List<CellRenderer>> stepCellLists;
    // 缓存当前指定行或者指定列上的所有cell对象
    private List<CellRenderer> currentCells;
    // 步骤绘制的偏移方向
    private DrawStepDirection stepDirection;
    /**
     * One bounding rect per highlight area, built lazily on the first touch. Touches and drags
     * outside every rect fill nothing.
     */
    private List<RectF> touchRects;

    /**
     * Indexed by position along the solved line: entry i is drawn on currentCells.get(i).
     */
    private List<SmartHintStep> xSolveBeans;
    private List<SmartHintStep> oSolveBeans;
    protected List<ClueRenderer> rowHeadDrawables2;
    /**
     * Fill colour for LOW_O marks; highOHighlightPaint below differs only in colour and is used
     * for HIGH_O.
     */
    private Paint lowOHighlightPaint;
    private Paint highOHighlightPaint;
    private Paint normalOPaint;
    private Paint normalXPaint;
    private Paint lowXPaint;

    // 当前手指是否需要显示
    private boolean showBigFinger;
    /**
     * Set asynchronously by the Glide target in initPaints. It stays null until the image arrives,
     * and drawFinger skips while it is null.
     */
    private Drawable fingerDrawable;
    /**
     * Computed once by updateFingerBounds. Setting it to null forces a recompute, and the animator
     * rewrites its top and bottom each frame.
     */
    private Rect fingerBounds;
    private int fingerSize;
    /**
     * Created by startFingerAnimation; reset only cancels it.
     */
    private ValueAnimator fingerAnimator;

    /**
     * Created on the first touch by getSimpleGestureDetector.
     */
    private NonogramView.TouchHandler gestureHelper;
    // interaction logic
    private int filledNumber;
    /**
     * Ensures the completion callback is posted at most once between resets.
     */
    private boolean fillFinishPosted;
    /**
     * 0 means no lock yet, 1 locks the drag to its row, and 2 locks it to its column. onTouchEnd
     * returns it to 0.
     */
    private int dragDirection = 0;
    /**
     * onTouchEnd sets this and dragStartCol to -1; selectCell records the first selected cell only
     * while they hold -1.
     */
    private int dragStartRow;
    private int dragStartCol;
    /**
     * Path of cells visited in the current drag, held as pooled IntPairs that are recycled when
     * popped or when the touch ends.
     */
    private Stack<IntPair> dragCellStack;
    private float touchX;
    private float touchY;
    /**
     * Scratch pair {row, col} filled by locateCell and findCell; -1 in either slot means no cell
     * was hit.
     */
    private int[] touchCell;
    private Paint textPaint;
    /**
     * Scratch rect passed to drawInsetRoundRect so no rect is allocated per cell.
     */
    private RectF tempCellRect;
    /**
     * Every cell filled by touch, in fill order, passed to fillFinishCallback. Only reset(true)
     * clears it.
     */
    private Stack<IntPair> filledSteps;
    /**
     * Corner radius for outlines, also used as the finger's bob distance in startFingerAnimation.
     */
    private int roundRadius;
    private Consumer<Stack<IntPair>> fillFinishCallback;
    /**
     * Run on every touch begin once touchRects exists, whether or not the touch lands in an area.
     */
    private Action onViewClickCallback;
    private int cellStrokeInset;
    /**
     * Extra gap added between successive step copies in drawSolveSteps.
     */
    private int stepGap;
    private Paint questionMarkPaint;

    /**
     * Delegates with a default style of 0.
     */
    public NonogramSmartHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints runs here, so paints, sizes and empty lists exist before any setter is called.
     */
    public NonogramSmartHintView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Builds one touch rect per highlight area as the union of the area's cells on the current
     * line. It uses currentCells, so drawCells must have run at least once before the first touch.
     */
    private void buildTouchRects() {
        if (highlightTipAreas == null || highlightTipAreas.size() == 0) {
            return;
        }

        // For each area, collects the indices along the solved line. On a row with colStart 2 and
        // colEnd 4 this gives [2, 3, 4]; on a column the area's rows are used.
        final List<List<Integer>> touchRangeLists = new ArrayList<>();
        for (GuideArea bean : highlightTipAreas) {
            List<Integer> solveNum = new ArrayList<>();

            if (isRowSolve) {
                for (int i = bean.getColStart(); i <= bean.getColEnd(); i++) {
                    solveNum.add(i);
                }
            } else {
                for (int i = bean.getRowStart(); i <= bean.getRowEnd(); i++) {
                    solveNum.add(i);
                }
            }
            touchRangeLists.add(solveNum);
        }

        for (List<Integer> range : touchRangeLists) {
            RectF ret = new RectF();
            for (Integer index : range) {
                // Indices outside the current line are skipped.
                if (index < currentCells.size() && index >= 0) {
                    RectF cellRect = currentCells.get(index).getBounds();
                    // Each side takes the outermost cell edge, and a side still at 0 counts as
                    // unset, so the first cell in range initialises it. Cells spanning 100..140
                    // and 140..180 horizontally give left 100 and right 180.
                    ret.left = ret.left == 0 || ret.left > cellRect.left ? cellRect.left : ret.left;
                    ret.right = ret.right == 0 || ret.right < cellRect.right ? cellRect.right : ret.right;
                    ret.top = ret.top == 0 || ret.top > cellRect.top ? cellRect.top : ret.top;
                    ret.bottom = ret.bottom == 0 || ret.bottom < cellRect.bottom ? cellRect.bottom : ret.bottom;
                }
            }
            // Appended rather than replaced. onTouchEvent rebuilds only while the list is empty,
            // which reset restores.
            touchRects.add(ret);
        }
    }

    /**
     * Draws nothing until the image has loaded and showBigFinger is set. Bounds are computed on
     * first use.
     */
    private void drawFinger(Canvas canvas) {
        if (!showBigFinger || fingerDrawable == null) {
            return;
        }
        updateFingerBounds();
        fingerDrawable.setBounds(fingerBounds);
        fingerDrawable.draw(canvas);
    }

    /**
     * Draws only the target row or column and caches it in currentCells. buildTouchRects,
     * drawOSolve, drawXSolve and drawSolveSteps index that cache by position along the line.
     */
    private void drawCells(Canvas canvas) {
        if (cellGrid == null) {
            return;
        }
        List<CellRenderer> cells;
        if (isRowSolve) {
            cells = cellGrid.getRow(canSolveIndex);
        } else {
            cells = cellGrid.getColumn(canSolveIndex);
        }
        currentCells = cells;
        for (CellRenderer cell : cells) {
            cell.drawCellContent(canvas, false);
        }
    }

    private void drawCellState(Canvas canvas, CellRenderer cell) {
        // Paints the overlay for the cell's hint step. Types not listed draw nothing. The
        // completion check lives in the filled cases, so completion is detected while drawing, not
        // in the touch handler.
        switch (cell.getHintStep()) {
            case NORMAL_X:
                cell.drawCrossMark(canvas, normalXPaint);
                // The callback is posted once when the filled count reaches the total, and it
                // fires 300 ms later with the filledSteps stack.
                if (!fillFinishPosted && filledNumber == getAllNeedFillNumber() && fillFinishCallback != null) {
                    fillFinishPosted = true;
                    MainThreadUtil.postDelayed(() -> fillFinishCallback.accept(filledSteps), 300);
                }
                break;
            case NORMAL_O:
                cell.drawRoundedCell(canvas, normalOPaint);
                if (!fillFinishPosted && filledNumber == getAllNeedFillNumber() && fillFinishCallback != null) {
                    fillFinishPosted = true;
                    MainThreadUtil.postDelayed(() -> fillFinishCallback.accept(filledSteps), 300);
                }
                break;
            // LOW_O and HIGH_O draw the same inset shape and differ only in paint colour.
            case LOW_O:
                cell.drawInsetRoundRect(canvas, tempCellRect, lowOHighlightPaint);
                break;
            case HIGH_O:
                cell.drawInsetRoundRect(canvas, tempCellRect, highOHighlightPaint);
                break;
            // The faint cross in X mode; drawHighlightAreas assigns it to cells that have no state
            // yet.
            case LOW_X:
                cell.drawCross(canvas, lowXPaint);
                break;
            case QUESTION_MARK:
                cell.drawHintPlaceholder(canvas, questionMarkPaint);
                break;
            default:
                break;
        }
    }

    /**
     * For each area, gives cells with no state a faint default mark, paints them when
     * needDrawGridInHighLightArea is set, then strokes a rounded outline around the area.
     */
    private void drawHighlightAreas(Canvas canvas) {
        if (highlightTipAreas == null || highlightTipAreas.size() == 0) {
            return;
        }
        for (GuideArea area : highlightTipAreas) {
            int colStart = area.getColStart();
            int colEnd = area.getColEnd();
            int rowStart = area.getRowStart();
            int rowEnd = area.getRowEnd();
            for (int i = rowStart; i <= rowEnd; i++) {
                for (int j = colStart; j <= colEnd; j++) {
                    CellRenderer cell = cellGrid.get(i, j);
                    if (cell == null) {
                        continue;
                    }

                    // Only unset or DEFAULT cells get the faint mark, so cells already filled by
                    // touch keep NORMAL_O or NORMAL_X across redraws.
                    if (cell.getHintStep() == null || cell.getHintStep() == SmartHintStepType.DEFAULT) {
                        if (drawXView) {
                            cell.setHintStep(SmartHintStepType.LOW_X);
                        } else {
                            cell.setHintStep(SmartHintStepType.LOW_O);
                        }
                    }
                    // When false, the faint states are still assigned but only the outline is
                    // drawn.
                    if (needDrawGridInHighLightArea) {
                        drawCellState(canvas, cell);
                    }
                }
            }

            // If either corner cell is null, computeAreaRect leaves highlightRect holding its
            // previous value.
            computeAreaRect(rowStart, rowEnd, colStart, colEnd, highlightRect);
            canvas.drawRoundRect(highlightRect, roundRadius, roundRadius, highlightStrokePaint);
        }
    }

    /**
     * Entry i of oSolveBeans is drawn on the i-th cell of the current line. Question marks are
     * always drawn, and LOW_O marks only when drawOView is set.
     */
    private void drawOSolve(Canvas canvas) {
        if (oSolveBeans == null || oSolveBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < oSolveBeans.size(); i++) {
            SmartHintStep bean = oSolveBeans.get(i);
            if (bean.getType() == SmartHintStepType.QUESTION_MARK) {
                currentCells.get(i).drawHintPlaceholder(canvas, questionMarkPaint);
            }
            if (drawOView && bean.getType() == SmartHintStepType.LOW_O) {
                currentCells.get(i).drawInsetRoundRect(canvas, tempCellRect, lowOHighlightPaint);
            }
        }
    }

    /**
     * Row clues are tried first: if the row list holds canSolveIndex it is used whatever
     * isRowSolve says. The column list is used only otherwise, so callers fill the list that
     * matches the mode.
     */
    private void drawHeadDrawable(Canvas canvas) {
        if (canSolveIndex < 0) {
            return;
        }
        if (rowHeadDrawables2 != null && canSolveIndex < rowHeadDrawables2.size()) {
            drawHead(canvas, rowHeadDrawables2);
        } else if (colHeadDrawables2 != null && canSolveIndex < colHeadDrawables2.size()) {
            drawHead(canvas, colHeadDrawables2);
        }
    }

    /**
     * On the first pass, clones the cells named by each step group, shifts each group off the line
     * by a growing distance, and caches the clones in stepCellLists. Later passes only repaint the
     * cached clones.
     */
    private void drawSolveSteps(Canvas canvas) {
        if (solveStepBeanList == null || solveStepBeanList.size() == 0) {
            return;
        }
        if (stepCellLists != null && stepCellLists.size() != 0) {
            for (List<CellRenderer> cells : stepCellLists) {
                for (CellRenderer cell : cells) {
                    cell.drawCellContent(canvas, false);
                    drawCellState(canvas, cell);
                }
            }

            return;
        }

        stepCellLists = new ArrayList<>();
        // With more than four groups, each copy is shortened across the line by the dp_3 dimension
        // so the stacked copies take less room.
        int lengthReduce = 0;
        if (solveStepBeanList.size() > 4) {
            lengthReduce = DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_3);
        }
        int translateDistance = 0;
        for (List<SmartHintStep> builtInStepBeanList : solveStepBeanList) {
            List<CellRenderer> cells = new ArrayList<>();
            boolean isFirst = true;
            for (int i = 0; i < builtInStepBeanList.size(); i++) {
                SmartHintStep bean = builtInStepBeanList.get(i);
                // bean.getIndex() is a position in currentCells. The clone is moved instead of the
                // board cell, so the board cell keeps its bounds.
                CellRenderer cell = currentCells.get(bean.getIndex()).clone();
                if (isRowSolve) {
                    RectF rect = cell.getBounds();
                    cell.setBounds(new RectF(rect.left, rect.top, rect.right, rect.bottom - lengthReduce), cellStrokeInset);
                } else {
                    RectF rect = cell.getBounds();
                    cell.setBounds(new RectF(rect.left, rect.top, rect.right - lengthReduce, rect.bottom), cellStrokeInset);
                }

                // The distance grows once per group by the first cell's shortened extent plus
                // stepGap. With 40 px cells, stepGap 5 and four or fewer groups, group 1 shifts 45
                // px and group 2 shifts 90 px.
                if (isFirst) {
                    if (isRowSolve) {
                        translateDistance += cell.getHeight();
                        translateDistance += stepGap;
                    } else {
                        translateDistance += cell.getWidth();
                        translateDistance += stepGap;
                    }
                    isFirst = false;
                }
                RectF rect = cell.getBounds();
                // stepDirection must be set before steps are drawn; it chooses which side of the
                // line the copies move to.
                switch (stepDirection) {
                    case LEFT:
                        rect.set(rect.left - translateDistance, rect.top,
                                rect.right - translateDistance, rect.bottom);
                        break;
                    case RIGHT:
                        rect.set(rect.left + translateDistance, rect.top,
                                rect.right + translateDistance, rect.bottom);
                        break;
                    case TOP:
                        rect.set(rect.left, rect.top - translateDistance,
                                rect.right, rect.bottom - translateDistance);
                        break;
                    case BOTTOM:
                        rect.set(rect.left, rect.top + translateDistance,
                                rect.right, rect.bottom + translateDistance);
                        break;
                    default:
                        break;
                }

                // Cells marked on extend stepTipRect, the union outline drawn by drawStepTipArea.
                if (bean.isOn()) {
                    expandStepTipRect(rect);
                }

                cell.setBounds(rect, cellStrokeInset);
                // The first pass draws each clone with its step type. On cells are then switched
                // to HIGH_O, so cached redraws show them as HIGH_O.
                cell.setHintStep(bean.getType());
                cell.drawCellContent(canvas, false);
                drawCellState(canvas, cell);
                if (bean.isOn()) {
                    cell.setHintStep(SmartHintStepType.HIGH_O);
                }
                cells.add(cell);
            }
            stepCellLists.add(cells);
        }
    }

    private void drawStepTipArea(Canvas canvas) {
        if (canDrawStepTipArea && stepTipRect != null) {
            canvas.drawRoundRect(stepTipRect, roundRadius, roundRadius, highlightStrokePaint);
        }
    }

    /**
     * Sums each area's length along the solved line. In row mode, areas spanning columns 0..2 and
     * 5..6 give 3 + 2 = 5 cells to fill.
     */
    private int getAllNeedFillNumber() {
        int lastNumber = 0;
        for (GuideArea area : highlightTipAreas) {
            int colEnd = area.getColEnd();
            int rowEnd = area.getRowEnd();
            int colStart = area.getColStart();
            int rowStart = area.getRowStart();
            lastNumber += isRowSolve ? colEnd - colStart + 1 : rowEnd - rowStart + 1;
        }

        return lastNumber;
    }

    /**
     * Creates the touch handler and its scratch state on the first touch. Its callbacks turn a
     * tap, or a drag along one row or column inside a touch rect, into cell fills.
     */
    private void getSimpleGestureDetector() {
        touchCell = new int[2];
        dragCellStack = new Stack<>();

        gestureHelper =
                new NonogramView.TouchHandler(getContext(), this,
                        new NonogramView.TouchHandler.DragCallback() {
                            @Override
                            public void onPointerDown(MotionEvent event) {
                                clearHighlights();
                            }

                            @Override
                            public boolean onTouchBegin(MotionEvent event) {
                                touchX = event.getX();
                                touchY = event.getY();

                                if (touchRects == null) {
                                    return false;
                                }
                                if (onViewClickCallback != null) {
                                    onViewClickCallback.run();
                                }
                                // With overlapping rects the same cell may be selected twice;
                                // selectCell ignores a repeat of the top of the path.
                                for (RectF rect : touchRects) {
                                    if (touchX <= rect.right
                                            && touchX >= rect.left
                                            && touchY <= rect.bottom
                                            && touchY >= rect.top) {
                                        locateCell(event, touchCell);
                                        if (touchCell[0] != -1 && touchCell[1] != -1) {
                                            selectCell(touchCell[0], touchCell[1]);
                                        }
                                        showBigFinger = false;
                                    }
                                }

                                return true;
                            }

                            @Override
                            public void onTouchEnd(
                                    MotionEvent event, boolean wasDragging) {
                                dragDirection = 0;
                                dragStartRow = -1;
                                dragStartCol = -1;

                                if (!wasDragging) {
                                    clearHighlights();
                                }

                                while (!dragCellStack.empty()) {
                                    IntPair.recycle(dragCellStack.pop());
                                }
                            }

                            // Only points inside a touch rect count. A move along a row locks the
                            // drag to that row (direction 1), a move along a column locks it to
                            // that column (direction 2), and a move to a new row and a new column
                            // selects nothing.
                            @Override
                            public void onDrag(float x, float y) {
                                for (RectF rect : touchRects) {
                                    if (x <= rect.right && x >= rect.left && y <= rect.bottom && y >= rect.top) {
                                        int oldRow = touchCell[0];
                                        int oldCol = touchCell[1];

                                        findCell(x, y, touchCell);

                                        // The lock is applied before the comparison: with
                                        // direction 1 the row is forced back, so only the column
                                        // can change.
                                        if (dragDirection == 1) {
                                            touchCell[0] = oldRow;
                                        } else if (dragDirection == 2) {
                                            touchCell[1] = oldCol;
                                        }

                                        // A point that hits no cell restores the previous cell and
                                        // skips this rect.
                                        if (touchCell[0] == -1 || touchCell[1] == -1) {
                                            touchCell[0] = oldRow;
                                            touchCell[1] = oldCol;
                                            continue;
                                        }

                                        int newRow = touchCell[0];
                                        int newCol = touchCell[1];

                                        // Moving from (3,2) to (3,4) hits the same-row branch,
                                        // sets direction 1 and selects (3,4).
                                        if (newRow == oldRow && newCol == oldCol) {
                                            selectCell(newRow, newCol);
                                        } else if (oldRow == newRow) {
                                            dragDirection = 1;
                                            selectCell(oldRow, newCol);
                                            touchCell[0] = oldRow;
                                        } else if (oldCol == newCol) {
                                            dragDirection = 2;
                                            selectCell(newRow, oldCol);
                                            touchCell[1] = oldCol;
                                        }
                                    }
                                }
                            }

                            // Calls resetOverlayState on every non-null cell of the grid, not just
                            // the current line.
                            public void clearHighlights() {
                                cellGrid.forEachCell((row, col) -> {
                                    CellRenderer view = cellGrid.get(row, col);
                                    if (view != null) {
                                        view.resetOverlayState();
                                    }
                                });
                            }

                            // Keeps dragCellStack as the path of cells visited. Moving back onto a
                            // cell deeper in the path pops every cell above it, clearing their
                            // overlays and recycling their pairs. With path A, B, C, returning to
                            // B pops C.
                            private void selectCell(int row, int col) {
                                if (dragStartRow == -1) {
                                    dragStartRow = row;
                                }

                                if (dragStartCol == -1) {
                                    dragStartCol = col;
                                }

                                final IntPair newPair = IntPair.acquire(row, col);

                                if (!dragCellStack.empty()) {
                                    final IntPair peek = dragCellStack.peek();
                                    if (peek.getFirst() == row && peek.getSecond() == col) {
                                        return;
                                    }

                                    int rewindPos = -1;
                                    for (int i = dragCellStack.size() - 2; i >= 0; i--) {
                                        IntPair pair = dragCellStack.elementAt(i);
                                        if (pair.getFirst() == row && pair.getSecond() == col) {
                                            rewindPos = i;
                                            break;
                                        }
                                    }
                                    if (rewindPos == -1) {
                                        dragCellStack.push(newPair);
                                    } else {
                                        // With a path of size 3 and the revisited cell at index 1,
                                        // this gives 3 - 1 - 1 = 1 pop.
                                        int steps = dragCellStack.size() - rewindPos - 1;
                                        while (steps > 0) {
                                            steps--;

                                            final IntPair polled = dragCellStack.pop();
                                            applyCellState(polled.getFirst(), polled.getSecond(), true);
                                            IntPair.recycle(polled);
                                        }
                                    }
                                } else {
                                    dragCellStack.push(newPair);
                                }

                                // Runs even after a rewind, so the revisited cell is marked again;
                                // applyCellState then counts it only if its state changed.
                                applyCellState(row, col, false);
                            }

                            // With clear set, only the overlay is reset to 0 and filled states are
                            // kept. Otherwise the cell becomes NORMAL_O in O mode or NORMAL_X in X
                            // mode. It is counted and recorded only when its state actually
                            // changes, so filledNumber counts distinct cells.
                            public void applyCellState(int row, int col, boolean clear) {
                                CellRenderer tmp = cellGrid.get(row, col);

                                if (tmp == null) {
                                    return;
                                }

                                if (clear) {
                                    tmp.setOverlayState(0);
                                } else {
                                    if (!drawXView && tmp.getHintStep() != SmartHintStepType.NORMAL_O) {
                                        tmp.setHintStep(SmartHintStepType.NORMAL_O);
                                        filledNumber++;
                                        filledSteps.push(IntPair.create(row, col));
                                        invalidate();
                                        return;
                                    }
                                    if (drawXView && tmp.getHintStep() != SmartHintStepType.NORMAL_X) {
                                        tmp.setHintStep(SmartHintStepType.NORMAL_X);
                                        filledNumber++;
                                        filledSteps.push(IntPair.create(row, col));
                                    }
                                }

                                invalidate();
                            }
                        });
    }

    /**
     * Assumes canSolveIndex is in range, as drawHeadDrawable checks.
     */
    private void drawHead(Canvas canvas, List<ClueRenderer> list) {
        ClueRenderer clue = list.get(canSolveIndex);
        if (clue != null) {
            // 高亮绘制当前要解开的行/列提示数字
            clue.drawClues(canvas, true, solveNumberIndexList, textPaint);
        }
    }

    /**
     * Same index mapping as drawOSolve: question marks are always drawn, and LOW_X crosses only in
     * X mode.
     */
    private void drawXSolve(Canvas canvas) {
        if (xSolveBeans == null || xSolveBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < xSolveBeans.size(); i++) {
            SmartHintStep bean = xSolveBeans.get(i);
            if (bean.getType() == SmartHintStepType.QUESTION_MARK) {
                currentCells.get(i).drawHintPlaceholder(canvas, questionMarkPaint);
            }
            if (drawXView && bean.getType() == SmartHintStepType.LOW_X) {
                currentCells.get(i).drawCross(canvas, lowXPaint);
            }
        }
    }

    /**
     * Computes fingerBounds once from the first area's top-left cell, centred horizontally with
     * its top at the cell centre. A centre of (120, 200) with fingerSize 100 gives (70, 200, 170,
     * 300).
     */
    private void updateFingerBounds() {
        if (highlightTipAreas == null || highlightTipAreas.size() == 0 || fingerBounds != null) {
            return;
        }
        // Assigned before the cell lookup, so a missing cell leaves an empty Rect and later calls
        // return early until reset nulls it.
        fingerBounds = new Rect();
        GuideArea guideArea = highlightTipAreas.get(0);
        int startRow = guideArea.getRowStart();
        int startCol = guideArea.getColStart();

        CellRenderer cell = cellGrid.get(startRow, startCol);

        if (cell == null) {
            return;
        }

        RectF firstCellRect = cell.getBounds();
        int cellCenterX = (int) (firstCellRect.left + (firstCellRect.right - firstCellRect.left) / 2);
        int cellCenterY = (int) (firstCellRect.top + (firstCellRect.bottom - firstCellRect.top) / 2);

        int left = cellCenterX - fingerSize / 2;
        int top = cellCenterY;
        int right = cellCenterX + fingerSize / 2;
        int bottom = cellCenterY + fingerSize;

        fingerBounds.set(left, top, right, bottom);
    }

    /**
     * Spans from the start cell's top-left corner to the end cell's bottom-right corner, so
     * callers pass the area's top-left and bottom-right indices.
     */
    private void computeAreaRect(int row_start, int row_end, int col_start, int col_end, RectF rect) {
        CellRenderer startCell = cellGrid.get(row_start, col_start);
        CellRenderer endCell = cellGrid.get(row_end, col_end);

        if (startCell == null || endCell == null) {
            return;
        }
        RectF startCellRect = startCell.getBounds();
        RectF endCellRect = endCell.getBounds();

        rect.set(startCellRect.left, startCellRect.top, endCellRect.right, endCellRect.bottom);
    }

    /**
     * Sets up paints, pixel sizes and the empty lists that the setters append to, then starts the
     * asynchronous finger image load.
     */
    private void initPaints() {
        highlightStrokePaint = new Paint();
        highlightStrokePaint.setColor(Color.parseColor("#FF6A4A"));
        highlightStrokePaint.setStrokeWidth(DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_4));
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        highlightStrokePaint.setAntiAlias(true);
        highlightRect = new RectF();

        tempCellRect = new RectF();
        lowOHighlightPaint = new Paint();
        lowOHighlightPaint.setAntiAlias(true);
        lowOHighlightPaint.setColor(Color.parseColor("#B2D4FF"));
        highOHighlightPaint = new Paint();
        highOHighlightPaint.setAntiAlias(true);
        highOHighlightPaint.setColor(Color.parseColor("#6FA3E5"));

        normalOPaint = new Paint();
        normalOPaint.setAntiAlias(true);
        normalOPaint.setColor(ThemeManager.getInstance().getColor(com.beatles.nonogram.R.attr.nonogramColor));
        normalXPaint = new Paint();
        normalXPaint.setAntiAlias(true);
        normalXPaint.setColor(ThemeManager.getInstance().getColor(com.beatles.nonogram.R.attr.nonogramColor));
        normalXPaint.setStrokeCap(Paint.Cap.ROUND);
        normalXPaint.setStrokeWidth(DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_5));
        lowXPaint = new Paint();
        lowXPaint.setAntiAlias(true);
        lowXPaint.setStrokeCap(Paint.Cap.ROUND);
        lowXPaint.setStrokeWidth(DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_3));
        lowXPaint.setColor(Color.parseColor("#D4D6DE"));

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(RobotoTypefaces.getRegularTypeface());

        questionMarkPaint = new Paint();
        Paint questionMarkStrokePaint = new Paint();
        questionMarkStrokePaint.setAntiAlias(true);

        stepGap = DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_5);
        cellStrokeInset = DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_0_8f);
        highlightTipAreas = new ArrayList<>();
        solveNumberIndexList = new ArrayList<>();
        roundRadius = DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_5);
        touchRects = new ArrayList<>();
        filledSteps = new Stack<>();
        solveStepBeanList = new ArrayList<>();
        xSolveBeans = new ArrayList<>();
        oSolveBeans = new ArrayList<>();
        colHeadDrawables2 = new ArrayList<>();
        rowHeadDrawables2 = new ArrayList<>();

        fingerSize = DisplayUtil.dimenToPixels(getContext(), com.beatles.nonogram.R.dimen.dp_50);
        // Glide loads the icon as a fingerSize square and stores it when ready. Until then
        // fingerDrawable is null and drawFinger skips.
        Glide.with(getContext()).asDrawable().override(fingerSize, fingerSize).load(com.beatles.nonogram.R.mipmap.smart_hint_finger_icon).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                fingerDrawable = resource;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 扩展步骤高光区域
     *
     * @param rect 扩展参考矩形
     */
    private void expandStepTipRect(RectF rect) {
        // Uses the same union rule as buildTouchRects: a side still at 0 counts as unset and takes
        // the new rect's edge.
        if (stepTipRect == null) {
            stepTipRect = new RectF();
        }
        stepTipRect.left = stepTipRect.left == 0 || stepTipRect.left > rect.left ? rect.left : stepTipRect.left;
        stepTipRect.right = stepTipRect.right == 0 || stepTipRect.right < rect.right ? rect.right : stepTipRect.right;
        stepTipRect.top = stepTipRect.top == 0 || stepTipRect.top > rect.top ? rect.top : stepTipRect.top;
        stepTipRect.bottom = stepTipRect.bottom == 0 || stepTipRect.bottom < rect.bottom ? rect.bottom : stepTipRect.bottom;
    }

    /**
     * 重置view
     *
     * @param firstInit 为true时还会清空步骤缓存与已填充记录
     */
    public void reset(boolean firstInit) {
        // Clears per-hint configuration and fill progress. cellGrid must already be set, because
        // every cell is visited below.
        canDrawStepTipArea = false;
        needDrawGridInHighLightArea = false;
        drawXView = false;
        drawOView = false;
        if (highlightTipAreas != null && highlightTipAreas.size() != 0) {
            highlightTipAreas.clear();
        }

        if (solveNumberIndexList != null && solveNumberIndexList.size() != 0) {
            solveNumberIndexList.clear();
        }

        showBigFinger = false;
        filledNumber = 0;
        fillFinishPosted = false;
        // Returning every cell to DEFAULT lets drawHighlightAreas apply the faint marks again for
        // the next hint.
        cellGrid.forEachCell((row, col) -> {
            CellRenderer cell = cellGrid.get(row, col);
            if (cell != null) {
                cell.setHintStep(SmartHintStepType.DEFAULT);
            }
        });
        if (solveStepBeanList != null && solveStepBeanList.size() != 0) {
            solveStepBeanList.clear();
        }

        if (touchRects != null && touchRects.size() != 0) {
            touchRects.clear();
        }

        if (rowHeadDrawables2 != null && rowHeadDrawables2.size() != 0) {
            rowHeadDrawables2.clear();
        }

        if (colHeadDrawables2 != null && colHeadDrawables2.size() != 0) {
            colHeadDrawables2.clear();
        }

        // A null value makes updateFingerBounds recompute for the new first area.
        if (fingerBounds != null) {
            fingerBounds = null;
        }

        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }

        // A non-first reset keeps the step caches, stepTipRect, the X and O lists and filledSteps,
        // so drawSolveSteps keeps repainting the cached clones.
        if (!firstInit) {
            return;
        }

        // Clears the list the caller passed to setXSolveBeanList, since that reference is stored
        // directly.
        if (xSolveBeans != null && xSolveBeans.size() != 0) {
            xSolveBeans.clear();
        }

        if (oSolveBeans != null && oSolveBeans.size() != 0) {
            oSolveBeans.clear();
        }

        if (stepCellLists != null && stepCellLists.size() != 0) {
            stepCellLists.clear();
        }

        if (stepTipRect != null) {
            stepTipRect = null;
        }

        if (filledSteps != null && !filledSteps.empty()) {
            filledSteps.clear();
        }
    }

    /**
     * Bobs the finger down by roundRadius and back over 700 ms, repeating until cancelled, and
     * rewrites fingerBounds and invalidates each frame. A top of 200 with roundRadius 10 goes 200,
     * 210, 200. Returns without animating if the bounds cannot be computed.
     */
    public void startFingerAnimation() {
        if (this.fingerBounds == null) {
            updateFingerBounds();
        }
        if (this.fingerBounds == null) {
            return;
        }
        final int height = this.fingerBounds.bottom - this.fingerBounds.top;
        final int startY = this.fingerBounds.top;
        // Each start creates a new animator; one left running from an earlier start is stopped
        // only by reset.
        fingerAnimator = ValueAnimator.ofFloat(startY, startY + roundRadius, startY);
        fingerAnimator.addUpdateListener(animation -> {
                    if (animation == null) {
                        return;
                    }
                    float y = (float) animation.getAnimatedValue();

                    if (this.fingerBounds != null) {
                        this.fingerBounds.set(this.fingerBounds.left, (int) y, this.fingerBounds.right, (int) y + height);
                    }

                    invalidate();
                }
        );
        fingerAnimator.setDuration(700);
        fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fingerAnimator.start();
    }

    @Override
    public void playAnimation(int row, int col, final NonogramBoard.AnimationCallback callback) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
        drawOSolve(canvas);
        drawXSolve(canvas);
        drawHeadDrawable(canvas);
        drawSolveSteps(canvas);
        drawHighlightAreas(canvas);
        drawStepTipArea(canvas);
        drawFinger(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureHelper == null) {
            getSimpleGestureDetector();
        }
        if (touchRects == null || touchRects.size() == 0) {
            buildTouchRects();
        }
        if (gestureHelper.handleTouch(event)) {
            invalidate();
        }
        return true;
    }

    /**
     * Index of a row or a column, depending on isRowSolve.
     */
    public void setCanSolveRowOrColNumber(int number) {
        this.canSolveIndex = number;
    }

    /**
     * Appends to the existing list; reset clears it, so this is called once per hint.
     */
    public void setColHeadDrawableList(List<ClueRenderer> list) {
        this.colHeadDrawables2.addAll(list);
    }

    public void setDrawOView(boolean drawOView) {
        this.drawOView = drawOView;
    }

    public void setDrawXView(boolean drawXView) {
        this.drawXView = drawXView;
    }

    public void setCellDrawableGrid(Grid<CellRenderer> cells) {
        this.cellGrid = cells;
    }

    public void setFillFinishCallback(Consumer<Stack<IntPair>> fillFinishCallback) {
        this.fillFinishCallback = fillFinishCallback;
    }

    /**
     * Appends to the current areas; a null list is ignored.
     */
    public void setHighLightTipArea(List<GuideArea> areas) {
        if (areas == null) {
            return;
        }
        this.highlightTipAreas.addAll(areas);
    }

    public void setIsCanDrawStepHighLightTipArea(boolean isCanDrawStepHighLightTipArea) {
        this.canDrawStepTipArea = isCanDrawStepHighLightTipArea;
    }

    public void setIsRowSolve(boolean isRowSolve) {
        this.isRowSolve = isRowSolve;
    }

    public void setNeedDrawGridInHighLightArea(boolean isNeedDrawGridInHighLightArea) {
        this.needDrawGridInHighLightArea = isNeedDrawGridInHighLightArea;
    }

    /**
     * Stores the caller's list itself rather than appending, unlike the area and step setters.
     */
    public void setOSolveBeanList(List<SmartHintStep> oSolveBeans) {
        this.oSolveBeans = oSolveBeans;
    }

    public void setOnViewClickCallback(Action callback) {
        this.onViewClickCallback = callback;
    }

    public void setRowHeadDrawableList(List<ClueRenderer> rowHeadDrawableList) {
        this.rowHeadDrawables2.addAll(rowHeadDrawableList);
    }

    public void setShowBigFingerImg(boolean showBigFingerImg) {
        this.showBigFinger = showBigFingerImg;
    }

    /**
     * Appends clue positions that drawHead highlights; reset clears them.
     */
    public void setSolveNumberIndexList(List<Integer> solveNumberIndexList) {
        if (solveNumberIndexList == null) {
            return;
        }
        this.solveNumberIndexList.addAll(solveNumberIndexList);
    }

    /**
     * Appends step groups. Once drawSolveSteps has cached clones, new groups are not drawn until
     * reset(true) clears the cache.
     */
    public void setSolveStepBeanList(List<List<SmartHintStep>> solveStepBeanList) {
        if (solveStepBeanList == null) {
            return;
        }
        this.solveStepBeanList.addAll(solveStepBeanList);
    }

    public void setStepDirection(DrawStepDirection direction) {
        this.stepDirection = direction;
    }

    public void setXSolveBeanList(List<SmartHintStep> xSolveBeans) {
        this.xSolveBeans = xSolveBeans;
    }

    /**
     * Side of the solved line to which drawSolveSteps shifts the step copies.
     */
    public enum DrawStepDirection {
        LEFT, RIGHT, TOP, BOTTOM
    }

}
