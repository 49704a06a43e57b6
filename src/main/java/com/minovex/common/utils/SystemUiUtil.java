/*
 * Controls system bar visibility and window focusability. hideSystemUi applies immersive flags to
 * a decor view, and keepSystemUiHidden reapplies them whenever the system changes bar visibility.
 * setFullscreen toggles only FLAG_NOT_FOCUSABLE. A null view or window makes each method return
 * without effect.
 */
package com.minovex.common.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏相关工具类
 */
public class SystemUiUtil {

    public static void hideSystemUi(View decorView) {
        if (decorView == null) return;
        if (Build.VERSION.SDK_INT < 19) {
            decorView.setSystemUiVisibility(View.GONE);
        } else {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            // These flags hide the status and navigation bars in sticky immersive mode, which lets
            // the bars reappear briefly on a swipe. The stable layout flags stop content from
            // shifting when the bars show.
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void keepSystemUiHidden(View decorView) {
        if (decorView == null) return;
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Every visibility change, including the system revealing the bars, triggers a
                // fresh hide. Setting this listener replaces any one set earlier on the view.
                hideSystemUi(decorView);
            }
        });
    }

    /**
     * @param enable true clears FLAG_NOT_FOCUSABLE, false sets it
     */
    public static void setFullscreen(boolean enable, Window window) {
        if (window == null) return;
        if (enable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

}
