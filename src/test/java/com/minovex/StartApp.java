/*
 * Drives the app the way a device launch would, and holds the helpers the other tests import.
 * start follows the launch intent from activity to activity, up to three screens. On each screen
 * it idles the main looper, saves a PNG through writeScreen, and accepts the PolicyDialog if it is
 * showing. A screen that finishes hands its next started intent to the following round.
 * createProviders, waitFor, setLocalHour and the PlayHours rule are shared: waitFor pumps the main
 * looper while background threads run, and PlayHours pins the local hour for a test and puts the
 * default zone back afterwards.
 */
package com.minovex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.dialog.PolicyDialog;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The start command (README): runs the app on Robolectric the way Android would. The manifest's
 * Application is created, then its content providers, the launcher activity is started with a
 * launcher intent, the main looper is idled, and each screen the app moves to is written as a PNG to target/screens/. On a
 * first launch the user agrees to the terms in the privacy dialog. The screen is phone-sized.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        createProviders();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The output folder can be moved with the screens.dir system property. mkdirs lets the PNG
        // writes succeed on a fresh checkout.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // The loop ends when no launch intent was found, when a screen did not finish, or after
        // three screens, so a chain of redirects cannot loop forever.
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            // The component's class is loaded by name, so the test follows whatever activity the
            // manifest or the previous screen names, without hard-coding it.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs work the activity posted during setup before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            writeScreen(activity, png);
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + png);
            // The latest dialog is taken after the screenshot, so the PNG shows the policy dialog
            // before it is accepted.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof PolicyDialog && dialog.isShowing()) {
                // The user agrees to the terms, as on a first launch.
                dialog.findViewById(R.id.rightBtn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // getNextStartedActivity consumes the intent the finishing screen started. A screen
            // that stays open ends the chain by yielding null.
            intent = activity.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts; Robolectric does not. */
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The providers are read with GET_PROVIDERS, and the array is null when the manifest
        // declares none, which the next line maps to an empty loop.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            // Passing the ProviderInfo to create gives each provider its manifest authority, which
            // its own code may read.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Runs the main looper, moving its clock on, while background threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Each round moves the looper clock 20 ms, running delayed tasks that fall due, then
        // sleeps 20 ms of real time for other threads. The cap of 500 rounds gives about 10 s of
        // each.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure, not as a checked exception, so
                // callers need no throws clause for it.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the last round, so a condition that only turns
        // true during the final sleep still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Draws the activity's window, and the dialog showing over it if any, into a PNG. */
    static void writeScreen(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not laid out yet has width or height 0, and Bitmap.createBitmap rejects a zero
        // size. The floor of 1 still yields a (blank) image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // save and restore wrap the translation so only the dialog is shifted. For example, a
            // 1080 px wide screen and a 900 px wide dialog shift it right by 90 px, centring it as
            // a window would be.
            canvas.save();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Play is restricted outside 08-22 h local time. A test that plays runs in the zone in which
     * it is now noon; the zone is put back after.
     */
    public static class PlayHours extends ExternalResource {
        /**
         * The zone is captured when JUnit creates the test instance, before before() changes it,
         * so after() restores the zone the JVM had at the start.
         */
        private final TimeZone saved = TimeZone.getDefault();

        @Override
        protected void before() {
            setLocalHour(12);
        }

        @Override
        protected void after() {
            TimeZone.setDefault(saved);
        }
    }

    /** Picks a zone in which the local time now is the given hour. */
    public static void setLocalHour(int hour) {
        // floorMod keeps the hour difference in 0..23, and the next step folds values above 12
        // into negatives, giving offsets from -11 to +12. For example, asking for 12 when it is 20
        // h UTC gives floorMod(-8, 24) = 16, which becomes -8, so the zone is UTC-08:00, where it
        // is 12 h.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        if (offset > 12) {
            offset -= 24;
        }
        // Only the JVM default zone changes; the system clock is untouched. The hour holds only
        // for as long as the test runs within that hour.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }
}
