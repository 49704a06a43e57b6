package com.minovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.minovex.AppConfig;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.home.activity.PuzzleDetailActivity;
import com.minovex.business.home.activity.SplashActivity;
import com.minovex.business.route.HomeRoute;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.PreferenceUtil;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H6ScreensDebugTest {
    @Test
    public void screens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.INSTANCE.agreedPrivacy(app);
        PreferenceUtil.putInt("key_select_guide", 1);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent home = shadowOf(app).getNextStartedActivity();
        Prefs.getInstance().putInt("key_practice_level", 7);
        PracticeLevel.getInstance().loadLevel();
        shot(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), "home-gallery");
        HomeRoute.startHome(splash, new HomeRoute.HomeDcBackMsg(DateTime.now(), "x", false));
        shot(Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(), "home-dc");
        PuzzleDetailActivity.start(splash, "animal", "0/9");
        shot(Robolectric.buildActivity(PuzzleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(), "detail");
    }

    private void shot(Activity a, String name) throws Exception {
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        File dir = new File("/tmp/h6/screens"); dir.mkdirs();
        StartApp.writeScreen(a, new File(dir, name + ".png"));
    }
}
