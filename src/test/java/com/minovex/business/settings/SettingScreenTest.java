package com.minovex.business.settings;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.beatles.nonogram.R;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.GallerySoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A switch toggled on the settings screen is stored under the key the game reads, and the screen
 * shows it when opened again; a gallery sound that is looping stops after sound is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    private static CompoundButton toggleOf(SettingActivity activity, int itemId) {
        return activity.findViewById(itemId).findViewById(R.id.setting_toggle);
    }

    @Test
    public void toggledSettingsAreStoredAndReadBack() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        boolean soundWas = toggleOf(first.get(), R.id.soundEffectItem).isChecked();
        boolean limitWas = toggleOf(first.get(), R.id.mistakeLimitItem).isChecked();
        assertEquals(soundWas, Prefs.getInstance().getIntByRes(R.string.key_sound_effect, 1) != 0);

        first.get().findViewById(R.id.soundEffectItem).performClick();
        first.get().findViewById(R.id.mistakeLimitItem).performClick();
        // SoundUtil and the game's rules read these keys.
        assertEquals(soundWas ? 0 : 1, Prefs.getInstance().getIntByRes(R.string.key_sound_effect, 1));
        assertEquals(limitWas ? 0 : 1, Prefs.getInstance().getIntByRes(R.string.key_mistakes_limit, 1));
        first.pause().stop().destroy();

        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!soundWas, toggleOf(second, R.id.soundEffectItem).isChecked());
        assertEquals(!limitWas, toggleOf(second, R.id.mistakeLimitItem).isChecked());
    }

    @Test
    public void aGallerySoundStillStopsOnceSoundIsTurnedOff() throws Exception {
        Prefs.getInstance().putIntByRes(R.string.key_sound_effect, 1);
        GallerySoundPlayer.initSounds(RuntimeEnvironment.getApplication(), List.of("animal"));
        waitFor(() -> field(GallerySoundPlayer.class, null, "soundsLoaded"));
        GallerySoundPlayer.playSound("animal");
        waitFor(() -> playingStream() > -1);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.soundEffectItem).performClick();
        GallerySoundPlayer.stopSound();
        waitFor(() -> playingStream() == -1);
    }

    /** The stream the gallery player's sound thread is looping, or -1. */
    private static int playingStream() {
        Object handler = field(GallerySoundPlayer.class, null, "soundHandler");
        return field(handler.getClass(), handler, "playingStreamId");
    }

    /** The field that declaring declares, read from owner (null for a static one). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> declaring, Object owner, String name) {
        try {
            Field field = declaring.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
