/*
 * Dialog base that builds its content from either a view or a layout id, runs subclass hooks in a
 * fixed order and stretches the window to the screen size on start. show is guarded against dead
 * activities and thrown exceptions. The window is shown non-fullscreen, then switched to
 * fullscreen with hidden system bars right after showing. Failures in show are printed and
 * reported through CrashReporter instead of propagating.
 */
package com.minovex.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.minovex.common.log.Logger;

import com.beatles.nonogram.R;
import com.minovex.base.CrashReporter;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.SystemUiUtil;

public abstract class BaseDialog extends Dialog {
    /**
     * Kept so show can check whether an owning Activity is finishing or destroyed.
     */
    private Context context;
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.dialogStyle);
        this.context = context;
    }

    protected BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * A non-null view from this method wins over getLayoutId; a subclass must supply one of the
     * two, since the default id is -1.
     */
    protected View createContentView() {
        return null;
    }

    protected int getLayoutId() {
        return -1;
    }

    protected abstract void initViews();

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void afterInit() {
    }

    protected void applyDialogBackground(@NonNull View view) {
        ThemeManager.getInstance().tintView(view, R.attr.dialogBgColor, true);
    }

    protected void applyTitleBackground(@NonNull View view) {
        ThemeManager.getInstance().tintView(view, R.attr.dialogTitleBgColor, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(getLayoutId());
        }
        // The hooks run after the content view is set, so initViews can look up its views.
        initViews();
        initListeners();
        initData();
        afterInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The getScreenSize result is read as width at index 0 and height at index 1.
        int[] ints = DisplayUtil.getScreenSize(getContext());
        layoutParams.width = ints[0];
        layoutParams.height = ints[1];
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        try {
            if(context == null){
                return;
            }
            // Showing a dialog for a finishing or destroyed Activity can throw a window token
            // error, so show logs a warning and returns early.
            if(context instanceof Activity
                    && (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed())){
                Logger.warn(getClass().getSimpleName(), "activity is exit");
                return;
            }
            SystemUiUtil.setFullscreen(false, getWindow());
            super.show();
            if (getWindow() == null) {
                return;
            }
            SystemUiUtil.hideSystemUi(getWindow().getDecorView());
            SystemUiUtil.setFullscreen(true, getWindow());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordError(new Throwable("base dialog show error", e));
        }
    }
}
