/*
 * Carries the state that the smart-hint steps pass between them: the board's cell renderer grid,
 * the row and column clue renderers, the overlay view and the current result. It only stores
 * references through plain getters and setters. Each value is therefore null until set, and a
 * change made through a returned list is seen by every reader.
 */
package com.minovex.business.smarthint.bean;

import com.minovex.business.game.view.CellRenderer;
import com.minovex.business.game.view.ClueRenderer;
import com.minovex.business.smarthint.view.NonogramSmartHintView;
import com.minovex.data.bean.Grid;

import java.util.List;

/**
 * What the hint steps share: the board's cell renderers, its row and column clue renderers, the
 * overlay view and the hint found.
 */
public class SmartHintHolder {

    private Grid<CellRenderer> cellDrawGrid;
    /**
     * Holds the row clue renderers.
     */
    private List<ClueRenderer> cells;
    /**
     * Holds the column clue renderers, whatever its name suggests.
     */
    private List<ClueRenderer> highlightCells;
    private NonogramSmartHintView view;
    private SmartHintResult result;

    public void setCellDrawGrid(Grid<CellRenderer> cellDrawGrid) {
        this.cellDrawGrid = cellDrawGrid;
    }

    /**
     * Returns the grid given to setCellDrawGrid, even though the names differ.
     */
    public Grid<CellRenderer> getObservable() {
        return cellDrawGrid;
    }

    /** The row clue renderers. */
    public List<ClueRenderer> getCells() {
        return cells;
    }

    public void setCells(List<ClueRenderer> cells) {
        this.cells = cells;
    }

    /** The column clue renderers. */
    public List<ClueRenderer> getHighlightCells() {
        return highlightCells;
    }

    public void setHighlightCells(List<ClueRenderer> highlightCells) {
        this.highlightCells = highlightCells;
    }

    public NonogramSmartHintView getView() {
        return view;
    }

    public void setView(NonogramSmartHintView view) {
        this.view = view;
    }

    public SmartHintResult getResult() {
        return result;
    }

    public void setResult(SmartHintResult result) {
        this.result = result;
    }
}
