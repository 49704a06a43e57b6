/*
 * Base activity that, in onCreate, makes sure the App singleton and app-wide initializers are
 * ready, applies the theme, hides the system bars and schedules a delayed translucency fix. On
 * resume it notifies the ad SDK and re-hides the bars after one second. On pause it notifies the
 * ad SDK and cancels that pending hide.
 */
package com.minovex.base.ui;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minovex.App;
import com.minovex.AppInitializer;
import com.minovex.adsdk.AdsdkFacade;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.common.utils.SystemUiUtil;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.WakeLockManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Kept as a single instance so that onPause cancels exactly the Runnable that onResume posted.
     */
    private final Runnable hideBarsTask = () -> SystemUiUtil.hideSystemUi(getWindow().getDecorView());

    /**
     * The delayed call only runs while the activity is neither destroyed nor finishing.
     */
    protected void hideSystemUiAfter(long millis) {
        // Zero applies the fix immediately, with no state check; any other value posts it.
        if (millis == 0) {
            DisplayUtil.fixTranslucentActivity(this);
        } else {
                MainThreadUtil.postDelayed(() -> {
                    if (!isDestroyed() && !isFinishing()) {
                        DisplayUtil.fixTranslucentActivity(this);
                    }
                }, millis);
        }
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void applyStatusBarStyle(int lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restores the App singleton from getApplication when it is null, so the calls below can
        // use App.getInstance.
        if (App.getInstance() == null) {
            App.setInstance((App) getApplication());
        }

        AppInitializer.start(App.getInstance());
        WakeLockManager.getInstance().init(App.getInstance());
        ThemeManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);

        SystemUiUtil.hideSystemUi(getWindow().getDecorView());
        SystemUiUtil.keepSystemUiHidden(getWindow().getDecorView());

        long hideDelay = getHideDelay();
        if (hideDelay >= 0) {
            hideSystemUiAfter(hideDelay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsdkFacade.onBackground();
        MainThreadUtil.cancel(hideBarsTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsdkFacade.onResume();
        MainThreadUtil.postDelayed(hideBarsTask, 1000);
    }

    /**
     * Subclasses return a negative value to skip the delayed fix, or zero to apply it immediately.
     */
    protected long getHideDelay() {
        return 2000;
    }

}
