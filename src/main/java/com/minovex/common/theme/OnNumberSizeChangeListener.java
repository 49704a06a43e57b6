package com.minovex.common.theme;

public interface OnNumberSizeChangeListener {
    void onNumberSizeChanged(String newSize);
}
