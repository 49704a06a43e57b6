package com.minovex.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.beatles.nonogram.R;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.catalog.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A switch toggled on the settings screen is stored under the key the game reads, and the screen
 * shows it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    private static CompoundButton toggleOf(SettingItem item) {
        return item.findViewById(R.id.setting_toggle);
    }

    @Test
    public void toggledSettingsAreStoredAndReadBack() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingItem sound = first.get().findViewById(R.id.soundEffectItem);
        SettingItem mistakeLimit = first.get().findViewById(R.id.mistakeLimitItem);
        assertTrue(toggleOf(sound).isChecked());
        assertTrue(toggleOf(mistakeLimit).isChecked());

        sound.performClick();
        mistakeLimit.performClick();
        // SoundUtil and the game's rules read these keys.
        assertEquals(0, Prefs.getInstance().getIntByRes(R.string.key_sound_effect, 1));
        assertEquals(0, Prefs.getInstance().getIntByRes(R.string.key_mistakes_limit, 1));
        first.pause().stop().destroy();

        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toggleOf(second.findViewById(R.id.soundEffectItem)).isChecked());
        assertFalse(toggleOf(second.findViewById(R.id.mistakeLimitItem)).isChecked());
        assertTrue(toggleOf(second.findViewById(R.id.hapticItem)).isChecked());
    }
}
