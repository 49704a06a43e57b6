package com.minovex.common.theme;

public enum SudokuTheme {
    WHITE,
    GREEN,
    BLACK;

    @Override
    public String toString() {
        switch (this) {
            case WHITE:
                return "white";
            case GREEN:
                return "green";
            case BLACK:
                return "black";
            default:
                return "unknown";
        }
    }
}
