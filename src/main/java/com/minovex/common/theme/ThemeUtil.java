package com.minovex.common.theme;

import java.util.HashSet;

public class ThemeUtil {

    public static ThemeUtil getInstance() {
        return ThemeUtil.InstanceHolder.instance;
    }

    public void reset() {
        new HashSet<>();
    }

    private static class InstanceHolder {
        private static ThemeUtil instance = new ThemeUtil();
    }
}
