/*
 * Lays out and paints a nonogram board: square cells grouped into 5×5 blocks, with row clues in a
 * band on the left and column clues in a band across the top. setCellValue builds the data grid,
 * one CellRenderer per cell and one ClueRenderer per row and per column. onMeasure fits the cell
 * size into the smaller exact dimension. onLayout then places the cells, then the clue headers
 * from the cell bounds, then one background rectangle per block. loadGameData binds puzzle data to
 * those renderers, so it needs setCellValue to have run first. onDraw paints only the background,
 * the block rectangles and the clue headers, and theme changes recolour them while the view is
 * attached.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.common.log.Logger;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.BuildInfo;
import com.minovex.business.game.GameMode;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.Grid;
import com.minovex.data.bean.LineState;
import com.minovex.callback.Action;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNonogramView extends View implements NonogramBoard, OnThemeChangeListener {
    /**
     * Pixel gap after every fifth row or column, between 5×5 blocks; measureGrid and layoutCells
     * both use it, so the measured size matches the placed cells.
     */
    protected int blockSpace;
    /**
     * Side of each square cell in pixels; only measureGrid assigns it, so it stays 0 until an
     * exact measure pass has run.
     */
    private int cellSize;
    /** 在格子空间隔大小 */
    private int cellSpace;

    /** 头部的线索宽度 */
    private int headWidth;
    /**
     * Height of the column-clue band along the top; headWidth is the width of the row-clue band on
     * the left.
     */
    private int headHeight;

    private Bitmap hintPlaceHolder;

    private int padding;
    /**
     * Gap between the clue bands and the board, added once on each axis.
     */
    private int headMarginSpace;

    private Paint borderPaint;
    private Paint cellPaint;
    private Paint commonPaint;
    private Action sizeChangeCallback;
    /**
     * Last size passed to setCellValue, used to skip rebuilding for a repeated size.
     */
    private int gridRows,gridCols;

    /**
     * When false, onDraw draws nothing, not even the clue headers.
     */
    private boolean isNeedDrawBg = true;


    protected List<ClueRenderer> rowHeadDrawables;
    protected List<ClueRenderer> colHeadDrawables;
    /**
     * Null until setCellValue, or until edit-mode setup; onMeasure, onLayout and onDraw fall back
     * or stop while it is null.
     */
    private DataGrid dataGrid;
    protected int inputType;

    /**
     * Indexed (row, col) in board terms, matching the order used by setCellValue and layoutCells.
     */
    protected Grid<CellRenderer> cellDrawGrid;
    protected GameData gameData;

    /**
     * One rectangle per 5×5 block, rebuilt by buildCellRects and painted by onDraw.
     */
    private List<RectF> cellRects;

    private boolean placeHolderHintState = true;

    protected WaveStarter gameAnim;

    public BaseNonogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNonogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    public void setInputType(int type) {
        this.inputType = type;
        invalidate();
    }

    public boolean getHintEnable() {
        return false;
    }

    public boolean getSmartHintEnable() {
        return true;
    }

    @Override
    public void refresh() {

    }


    /**
     * 主题发生变化初始化各个Grid显示
     * @param theme 主题
     */
    @Override
    public void onThemeChanged(SudokuTheme theme) {
        borderPaint.setColor(ThemeManager.getInstance().getColor(R.attr.sudokuBlockLineColor));
        // Before setCellValue there are no cells to recolour, but the border colour above has
        // already been updated.
        if (cellDrawGrid == null) return;

        cellDrawGrid.forEachCell((row, col)->{
            cellDrawGrid.get(row,col).refreshColors();
        });

        invalidate();
    }

    /**
     * Rebuilds every per-cell and per-line renderer and the wave animator for a rows×cols board.
     * The new renderers carry no game data and no bounds. requestLayout leads to onLayout
     * assigning the bounds, and game data has to be loaded again to bind them.
     */
    @Override
    public void setCellValue(int rows, int cols) {
        // A repeated non-zero size keeps the existing renderers and animator; a zero in either
        // argument always rebuilds.
        if (rows != 0
                && cols != 0
                && ((gridRows == rows && gridCols == cols))) {
            return;
        }


        // DataGrid's constructor takes (cols, rows), so this stores the board's row count as its
        // cols and the column count as its rows. measureGrid, layoutCells and buildCellRects read
        // it that way.
        dataGrid = new DataGrid(rows, cols);
        gridRows = rows;
        gridCols = cols;

        loadDimens();
        cellDrawGrid = new Grid<>(rows, cols);

        // index runs row-major, so cell (r, c) gets r*cols + c; for example, in a board with 15
        // columns, cell (1, 2) gets 17.
        int index = 0;
        for (int nonoY = 0; nonoY < rows; nonoY++) {
            for (int nonoX = 0; nonoX < cols; nonoX++,index++) {
                CellRenderer info = new CellRenderer(this, index);
                cellDrawGrid.set(info, nonoY, nonoX);
            }
        }
        rowHeadDrawables = new ArrayList<>(rows);
        for (int i = 0; i < rows; i++) {
            ClueRenderer rowHeadDrawable = new ClueRenderer(getContext(), this, i, true, canShowHeadHints());
            rowHeadDrawables.add(rowHeadDrawable);
        }
        colHeadDrawables = new ArrayList<>(cols);
        for (int i = 0; i < cols; i++) {
            ClueRenderer colHeadDrawable = new ClueRenderer(getContext(), this, i, false, canShowHeadHints());
            colHeadDrawables.add(colHeadDrawable);
        }


        gameAnim = newGameAnim(rows, cols);
        requestLayout();
    }

    /**
     * Starts the cell wave from the target cell. It also flashes the clue header of that row
     * and/or column when asked and when the index is below the header list's size. Without a prior
     * setCellValue it only logs.
     */
    @Override
    public void startWaveFrom(int targetRow, int targetCol, boolean refreshRow, boolean refreshCol) {
        if(gameAnim == null) {
            log("applyFilledAnim gameAnim is null");
            return;
        }

        gameAnim.startWave(cellDrawGrid, targetRow, targetCol, refreshRow, refreshCol);

        // 行列边边也刷一下
        if(refreshRow && rowHeadDrawables != null && targetRow < rowHeadDrawables.size()) {
            rowHeadDrawables.get(targetRow).flash();
        }
        if(refreshCol && colHeadDrawables != null && targetCol < colHeadDrawables.size()) {
            colHeadDrawables.get(targetCol).flash();
        }

    }

    private WaveStarter newGameAnim(int rows, int cols) {
        return new CellWaveAnimator(rows,cols);
    }


    /**
     * Returns {width, height} for a square measure size and stores the resulting cell size as the
     * smaller of the two candidate units.
     */
    private int[] measureGrid(int size) {
        // 实际行宽高比较一下,选小的做单位长度
        // 求出单位格子的宽or高
        int blockRows = dataGrid.getBlockRows();
        int blockCols = dataGrid.getBlockCols();
        int cellSpaceSize = cellSpace;
        int sudokuBlockSpace = blockSpace;
        int numRows = dataGrid.getRows();
        int numCols = dataGrid.getCols();
        int headerWidth = headWidth;
        int headerHeight = headHeight;

        // Width unit: what is left after padding on both sides, the header margin, the row-clue
        // width and every gap between columns, divided by the column count (numRows holds the
        // board's column count). Example: size 600, padding 3, headMarginSpace 2, headerWidth 100,
        // blockSpace 3, cellSpace 1 and 15 columns in 3 blocks give 600-6-6-2-12-100 = 474; 474/15
        // = 31.6, truncated to 31.
        int sudokuUnitWidth = (int) ((size - sudokuBlockSpace * (blockRows - 1) - padding * 2 - headMarginSpace - cellSpaceSize * (numRows - blockRows) - headerWidth) / (float) numRows);
        // The same calculation for height uses the row count, the column-clue height and the row
        // block count.
        int sudokuUnitHeight = (int) ((size - sudokuBlockSpace * (blockCols - 1) - padding * 2 - headMarginSpace - cellSpaceSize * (numCols - blockCols) - headerHeight) / (float) numCols);
        // Units are rounded down and the smaller is taken, so both totals stay within the measure
        // size; both totals are recomputed from the chosen unit so the measured size matches what
        // layoutCells places.
        int units = Math.min(sudokuUnitHeight, sudokuUnitWidth);

        // Continuing the example with units 31: 6 + 465 + 6 + 12 + 2 + 100 = 591, which fits
        // within 600.
        int totalWidth = padding * 2 + units * numRows + sudokuBlockSpace * (blockRows - 1) + cellSpaceSize * (numRows - blockRows) + headMarginSpace + headerWidth;

        int totalHeight = padding * 2 + units * numCols + sudokuBlockSpace * (blockCols - 1) + cellSpaceSize * (numCols - blockCols) + headMarginSpace + headerHeight;
        cellSize = units;

        log("w:" + totalWidth + " h:" + totalHeight + "cellSize:" + cellSize + " head w:" + headerWidth + " head h:" + headerHeight
                +  " padding:" + padding + " blockSpace:" + sudokuBlockSpace + "" +
                "  cellSpace:" + cellSpaceSize+ " headMarginSpace:" + headMarginSpace);
        return new int[]{totalWidth, totalHeight};
    }

    /**
     * Hook run by loadGameData when a different game replaces one already loaded; empty here.
     */
    protected void onGameChanged() {

    }

    /**
     * Stores data and binds it into every cell and clue renderer. Null is ignored. If no grid
     * exists yet, the data is kept but not bound, and setCellValue does not bind it later. The
     * clue loops run over the data's own list sizes, so each clue list needs a renderer at the
     * same index.
     */
    @Override
    public void loadGameData(GameData data) {
        if (data == null) {
            return;
        }

        GameData lastGameData = this.gameData;

        // The hook runs only when a game was already loaded and the new one has a different id or
        // is a different object; the first load never triggers it.
        if(lastGameData != null && (lastGameData.getId() != data.getId() ||  gameData != data)) {
            onGameChanged();
        }

        this.gameData = data;
        if (cellDrawGrid == null) {
            return;
        }

        cellDrawGrid.forEachCell((row, col) -> {
            cellDrawGrid.get(row, col).bindGameData(data);
        });

        List<List<LineState>> colHeadData = data.getColHeadData();
        List<List<LineState>> rowHeadData = data.getRowHeadData();
        // Line states are updated against the current cell grid before they are handed to the clue
        // renderers.
        bindHeadData(colHeadData, rowHeadData);
        for (int i = 0; i < colHeadData.size(); i++) {
            // Column clues get the row count as their line length; row clues get the column count.
            colHeadDrawables.get(i).setClues(colHeadData.get(i), this.gameData.getGameMode(),gameData.getRowCount());
        }

        for (int i = 0; i < rowHeadData.size(); i++) {
            rowHeadDrawables.get(i).setClues(rowHeadData.get(i), this.gameData.getGameMode(),gameData.getColCount());
        }
        invalidate();
    }

    /**
     * Returns the window position of the board's top-left corner; the float offsets are truncated
     * when added to the int array.
     */
    public int[] getBankInWindow() {
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF bankRect = getBankRect();
        location[0] += bankRect.left;
        location[1] += bankRect.top;
        return location;

    }

    /**
     * Spans from the first cell's top-left to the last cell's bottom-right, so it needs onLayout
     * to have set the cell bounds.
     */
    public RectF getBankRect() {
        CellRenderer tl = cellDrawGrid.get(0, 0);
        CellRenderer br = cellDrawGrid.get(cellDrawGrid.getRows() - 1, cellDrawGrid.getColumns() - 1);
        RectF tlb = tl.getBounds();
        RectF brb = br.getBounds();
        return new RectF(tlb.left, tlb.top, brb.right, brb.bottom);
    }

    /**
     * head update logic
     */
    private void layoutHeadRects() {

        // Row clue i spans x from 0 to headWidth and the vertical extent of cell (i, 0). Column
        // clue i spans y from 0 to headHeight and the horizontal extent of cell (0, i). Both are
        // read from cell bounds, so this must run after layoutCells.
        List<ClueRenderer> rowHeadDrawableList = this.rowHeadDrawables;
        for (int i = 0; i < rowHeadDrawableList.size(); i++) {
            Rect bounds = new Rect();
            RectF firstCellBounds = cellDrawGrid.get(i, 0).getBounds();
            float top = firstCellBounds.top;
            float height = firstCellBounds.height();
            bounds.set(0, (int) top, headWidth, (int) (top + height));
            rowHeadDrawableList.get(i).setBounds(bounds);
        }

        List<ClueRenderer> colHeadDrawableList = this.colHeadDrawables;
        for (int i = 0; i < colHeadDrawableList.size(); i++) {
            Rect bounds = new Rect();
            RectF firstCellBounds = cellDrawGrid.get(0, i).getBounds();
            float left = firstCellBounds.left;
            float width = firstCellBounds.width();
            bounds.set((int) left, 0, (int) (left + width), headHeight);
            colHeadDrawableList.get(i).setBounds(bounds);
        }

    }

    /**
     * just for the init phase ,no animation effect .create rect Info
     */
    private void layoutCells() {
        // The board starts below the column-clue band and to the right of the row-clue band, each
        // followed by the margin and inset by padding.
        int playBoardOffsetY = padding + headHeight + headMarginSpace;
        float offsetY = playBoardOffsetY;
        // dataGrid's cols and rows hold the board's row and column counts, so these local names
        // match the board again.
        int rows = dataGrid.getCols();
        int cols = dataGrid.getRows();
        // The update step runs row++ before the gap test, so the gap after a row is decided by the
        // next index. After row 4, row is 5, 5 % 5 == 0, and blockSpace is added; after other rows
        // cellSpace is added. Columns follow the same rule.
        for (int row = 0; row < rows; row++, offsetY += cellSize + (row % dataGrid.getBlockWidth() == 0 ? blockSpace : cellSpace)) {
            float offsetX = padding + headWidth + headMarginSpace;
            for (int col = 0; col < cols; col++, offsetX += cellSize + (col % dataGrid.getBlockHeight() == 0 ? blockSpace : cellSpace)) {
                CellRenderer rectInfo = cellDrawGrid.get(row, col);
                rectInfo.setBounds(new RectF(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize), cellSpace);
            }
        }
    }

    /**
     * Board size plus a fixed 5×5 block layout; block counts are the size divided by 5 and rounded
     * up, so 12 gives 2 full blocks plus one of 2 cells, 3 in all.
     */
    protected static class DataGrid {
        private final int rows;
        private final int cols;

        private int blockWidth;
        private int blockHeight;
        private int blockRows;
        private int blockCols;

        /**
         * Parameters are (cols, rows); bCols comes from cols and bRows from rows.
         */
        private DataGrid(int cols, int rows) {
            this.rows = rows;
            this.cols = cols;
            int bCols = cols / 5;
            if (cols % 5 != 0) {
                bCols += 1;
            }
            int bRows = rows / 5;
            if (rows % 5 != 0) {
                bRows += 1;
            }
            setBlockLayout(bCols, bRows, 5, 5);

        }

        private void setBlockLayout(int blockCols, int blockRows, int blockWidth, int blockHeight) {
            this.blockCols = blockCols;
            this.blockRows = blockRows;
            this.blockWidth = blockWidth;
            this.blockHeight = blockHeight;
        }

        public int getRows() {
            return rows;
        }

        public int getCols() {
            return cols;
        }

        public int getBlockRows() {
            return blockRows;
        }

        public int getBlockCols() {
            return blockCols;
        }

        public int getBlockHeight() {
            return blockHeight;
        }

        public int getBlockWidth() {
            return blockWidth;
        }
    }

    /**
     * Default off; the value is passed to each ClueRenderer when setCellValue creates it, and it
     * also gates updateHeadHighlight in EASY mode.
     */
    protected boolean canShowHeadHints() {
        return false;
    }

    protected float getSudokuTranslateX() {
        return getTranslationX();
    }

    protected float getSudokuTranslateY() {
        return getTranslationY();
    }

    protected float getSudokuScaled() {
        return 1f;
    }

    /**
     * Updates each LineState against the cell grid: column lists pass (0, i, false) and row lists
     * (i, 0, true), where i is the line index.
     */
    protected void bindHeadData(List<List<LineState>> colHeadData, List<List<LineState>> rowHeadData) {
        for (int i = 0; i < colHeadData.size(); i++) {
            List<LineState> lineStates = colHeadData.get(i);
            for (int j = 0; j < lineStates.size(); j++) {
                LineState headData = lineStates.get(j);
                headData.updateState(cellDrawGrid, 0, i, false);
            }

        }

        for (int i = 0; i < rowHeadData.size(); i++) {
            List<LineState> lineStates = rowHeadData.get(i);
            for (int j = 0; j < lineStates.size(); j++) {
                LineState headData = lineStates.get(j);
                headData.updateState(cellDrawGrid, i, 0, true);
            }
        }
    }

    public void drawHeads(Canvas canvas, List<ClueRenderer> rowHeadDrawableList) {
        for (ClueRenderer rowHeadDrawable : rowHeadDrawableList) {
            rowHeadDrawable.draw(canvas);
        }
    }


    /**
     * 根据 x,y,获取在当前game上点对应的二维数据位置
     * @param x coord in current view coord
     * @param y coord in current view coord
     * @param cellIndex data to update
     */
    protected void findCell(float x, float y, int[] cellIndex) {
        // Both stay -1 when no cell's stroke rect contains the point.
        int row = -1;
        int col = -1;
        int rows = cellDrawGrid.getRows();
        int cols = cellDrawGrid.getColumns();

        // Row-major scan with inclusive edges, so where rects touch, the first cell in scan order
        // wins.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                CellRenderer cellItem = cellDrawGrid.get(i, j);
                RectF bounds = cellItem.getStrokeRect();
                // A cell without a stroke rect ends the scan of its row only; later rows are still
                // tested.
                if(bounds == null) {
                   break;
                }
                float left = bounds.left;
                float right = bounds.right;
                float top = bounds.top;
                float bottom = bounds.bottom;
                if (x >= left && x <= right && y >= top && y <= bottom) {
                    row = i;
                    col = j;
                    break;
                }

            }
            if (col != -1) {
                break;
            }
        }
        cellIndex[0] = row;
        cellIndex[1] = col;

    }

    /**
     * 根据点击事件定位
     * @param e event
     * @param cellIndex 格子位置
     */
    protected void locateCell(MotionEvent e, int[] cellIndex) {
        // MotionEvent coordinates are relative to this view, the same space as the cell bounds.
        float x = e.getX();
        float y = e.getY();
        findCell(x, y, cellIndex);
    }

    /**
     * Runs from the constructor. In the layout editor it builds a 9×9 grid of renderers so the
     * preview can measure and lay out; theme colours are read only outside the editor.
     */
    protected void initPaints(Context context) {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setStrokeWidth(cellSpace);
        commonPaint =  new Paint();
        cellPaint = new Paint();
        cellPaint.setColor(Color.GRAY);

        cellRects = new ArrayList<>();
        if(!isInEditMode()) {

            // The border starts from a fixed colour; onThemeChanged later replaces it with the
            // theme's block-line colour.
            borderPaint.setColor(Color.parseColor("#37405C"));
            cellPaint.setColor(ThemeManager.getInstance().getColor(R.attr.nonogrameCellSpaceColor));
            commonPaint.setColor(ThemeManager.getInstance().getColor(R.attr.commonColor));
        }

        loadDimens();
        if(isInEditMode()) {
            dataGrid = new DataGrid(5, 5);
            gameAnim = newGameAnim(5,5);
            cellDrawGrid = new Grid<>(9, 9);

            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    CellRenderer rectInfo = new CellRenderer(this, 0);
                    cellDrawGrid.set(rectInfo, row, col);
                }
            }

            rowHeadDrawables = new ArrayList<>();
            colHeadDrawables = new ArrayList<>();
        }

        // The placeholder loads asynchronously, so getHintPlaceHolder returns null until
        // onResourceReady has run.
        Glide.with(this).asBitmap().load(R.mipmap.ic_hint_placeholder).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                hintPlaceHolder = resource;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Registering on attach and removing on detach limits theme callbacks to the time the view is
     * in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DataGrid dataGrid = getDataGrid();
        if (dataGrid == null) {
            return;
        }

        if(!isNeedDrawBg) {
            return;
        }

        // The border colour fills from the clue margin to the view's far edges. Each block rect is
        // then painted over it in the cell-space colour, so only the block gaps and the padding
        // show the border colour. Headers are drawn last.
        canvas.drawRect(headWidth + headMarginSpace, headHeight + headMarginSpace, getWidth(), getHeight(), borderPaint);
        for (RectF cellRect : cellRects) {
            canvas.drawRect(cellRect, cellPaint);
        }

        drawHeads(canvas, rowHeadDrawables);
        drawHeads(canvas, colHeadDrawables);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(BuildInfo.isLogEnabled()) {
            log("onLayout w " + (right - left) + " h:" +(bottom - top) + "   changed:" + changed);
        }
        if (getDataGrid() == null) {
            return;
        }
        // Positions are recomputed on a size change, or when the first cell has no bounds yet,
        // which is the state after setCellValue rebuilds the renderers at an unchanged size. Cells
        // go first because headers and block rects are read from cell bounds.
        if (changed) {
            layoutCells();
            layoutHeadRects();
            buildCellRects();
        } else {
            if (cellDrawGrid == null) {
                return;
            }
            RectF bounds = this.cellDrawGrid.get(0, 0).getBounds();
            if (bounds == null) {
                layoutCells();
                layoutHeadRects();
                buildCellRects();
            }
        }

        // The size callback fires only on an actual size change, after everything has been placed.
        if(changed && sizeChangeCallback != null) {
            sizeChangeCallback.run();
        }

    }

    /**
     * Builds one rectangle per 5×5 block from the bounds of its first and last cell. Names are
     * swapped like dataGrid's: the outer loop walks blocks of board rows, and get(startCol,
     * startRow) is (row, col). On a 12-row board the last row block ends at row 11, because the
     * end is clamped to 12.
     */
    private void buildCellRects() {
        int cols = dataGrid.getCols();
        int rows = dataGrid.getRows();
        int blockCols = dataGrid.getBlockCols();
        int blockRows = dataGrid.getBlockRows();

        cellRects.clear();
        for (int col = 0; col < blockCols; col++) {
            for (int row = 0; row < blockRows; row++) {
                int startCol = col * dataGrid.getBlockWidth();
                int startRow = row * dataGrid.getBlockHeight();
                int endCol = startCol + dataGrid.getBlockWidth();
                int endRow = startRow + dataGrid.getBlockHeight();
                endCol = endCol >= cols ? cols : endCol;
                endRow = endRow >= rows ? rows : endRow;
                CellRenderer bounds1 = cellDrawGrid.get(startCol, startRow);
                CellRenderer bounds2 = cellDrawGrid.get(endCol - 1, endRow - 1);

                RectF bo1 = bounds1.getBounds();
                RectF bo2 = bounds2.getBounds();

                RectF totalRect = new RectF(bo1.left, bo1.top, bo2.right, bo2.bottom);
                cellRects.add(totalRect);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        if (getDataGrid() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The board sizes itself only when both specs are EXACTLY. It fits into the smaller side,
        // so the measured size can be less than given. Otherwise the default View measurement is
        // used and cellSize is left as it was.
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            int measureSize = Math.min(wSize, hSize);
            int[] ints = measureGrid(measureSize);

            setMeasuredDimension(ints[0], ints[1]);
            if(BuildInfo.isLogEnabled()) {
                log("onLayout onMeasure w " + ints[0] + " h:" +ints[1] );
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public DataGrid getDataGrid() {
        return dataGrid;
    }

    public Grid<CellRenderer> getCellDrawGrid() {
        return cellDrawGrid;
    }

    protected int getCellSize() {
        return cellSize;
    }

    public List<ClueRenderer> getColHeadDrawableList() {
        return colHeadDrawables;
    }

    public List<ClueRenderer> getRowHeadDrawableList() {
        return rowHeadDrawables;
    }

    public int getInputType() {
        return inputType;
    }

    public Bitmap getHintPlaceHolder() {
        return hintPlaceHolder;
    }


    /**
     * Converts the layout dimensions to pixels; padding is raised to 1 pixel when it converts to
     * 0.
     */
    void loadDimens(){
        headWidth = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_50);
        headHeight = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_63);
        cellSpace = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_0_8f);
        padding = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_1_5f);
        headMarginSpace = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_1);

        if (padding == 0) {
            padding = 1;
        }
        blockSpace = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_1_5f);
    }

    public boolean isPlaceHolderHintState() {
        return placeHolderHintState;
    }

    public void setIsNeedDrawBg(boolean isNeedDrawBg) {
        this.isNeedDrawBg = isNeedDrawBg;
    }

    public void setPlaceHolderHintState(boolean showPlaceHolder) {
        this.placeHolderHintState = showPlaceHolder;
    }

    public void setSizeChangeCallback(Action sizeChangeCallback) {
        this.sizeChangeCallback = sizeChangeCallback;
    }


    void log(String msg) {
        Logger.log(TAG, msg);
    }

    /**
     * 更新行列头高亮状态
     * @param row 当前行,目标行才亮
     * @param col 当前列,目标列才亮
     * @param remove 时候整个行列都不亮
     */
    protected void updateHeadHighlight(int row, int col, boolean remove) {
        // No highlighting happens before data loads, and none in EASY mode unless head hints are
        // enabled. Otherwise only the headers at index row and index col are focused. Passing
        // remove, or an index that matches no header such as -1, leaves those headers unfocused.
        if (gameData == null) {
            return;
        }
        if (gameData.getGameMode() == GameMode.EASY && !canShowHeadHints()) {
            return;
        }
        for (int i = 0; i < rowHeadDrawables.size(); i++) {
            ClueRenderer clueRenderer = rowHeadDrawables.get(i);
            clueRenderer.setFocused(i == row && !remove);
        }

        for (int i = 0; i < colHeadDrawables.size(); i++) {
            colHeadDrawables.get(i).setFocused(i == col && !remove);
        }

    }

    private static final String TAG = "BaseNonogramView";


    //========================== dummy stuffs ==========================/


    @Override
    public void setFillListener(FillListener listener) {

    }

    @Override
    public void setOnClickListener(ClickListener clickListener) {

    }

    public void setHintState(InputState inputState) {

    }


}
