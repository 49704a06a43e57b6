package com.minovex.common.theme;

public interface OnThemeChangeListener {
    void onThemeChanged(SudokuTheme newTheme);
}
