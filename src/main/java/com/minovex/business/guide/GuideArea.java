/*
 * Immutable block of puzzle grid cells, given by its start and end row and column; the guide steps
 * use it for highlighted, selectable and must-fill regions.
 */
package com.minovex.business.guide;

public class GuideArea {
    private int rowStart;
    private int colStart;
    private int rowEnd;
    private int colEnd;

    public GuideArea(int rowStart, int colStart, int rowEnd, int colEnd) {
        this.rowStart = rowStart;
        this.colStart = colStart;
        this.rowEnd = rowEnd;
        this.colEnd = colEnd;
    }

    public int getColEnd() {
        return colEnd;
    }

    public int getRowEnd() {
        return rowEnd;
    }

    public int getColStart() {
        return colStart;
    }

    public int getRowStart() {
        return rowStart;
    }
}
