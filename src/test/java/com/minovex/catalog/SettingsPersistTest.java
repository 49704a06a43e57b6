package com.minovex.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beatles.nonogram.R;
import com.minovex.common.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings written through Prefs and PreferenceUtil (set up by the app's start) are read back by
 * fresh instances of both stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistTest {

    @Test
    public void settingsSurviveFreshInstances() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = Prefs.getInstance();
        prefs.init(app);
        prefs.putIntByRes(R.string.key_vibration, 0);
        prefs.putBoolean("flag", true);
        prefs.putLong("installTime", 1234567890123L);
        prefs.putString("topic", "daily");
        PreferenceUtil.putString("sudokuUserTag", "a1,b2");
        PreferenceUtil.putInt("count", 7);

        Prefs fresh = new Prefs();
        fresh.init(app);
        PreferenceUtil.init();

        assertEquals(0, fresh.getIntByRes(R.string.key_vibration, 1));
        assertTrue(fresh.getBoolean("flag", false));
        assertEquals(1234567890123L, fresh.getLong("installTime", 0));
        assertEquals("daily", fresh.getString("topic", null));
        assertEquals("a1,b2", PreferenceUtil.getString("sudokuUserTag", null));
        assertEquals(7, PreferenceUtil.getInt("count", 0));
        // The two stores are separate.
        assertFalse(PreferenceUtil.containsKey("flag"));

        // An empty string removes the key.
        fresh.putString("topic", "");
        Prefs again = new Prefs();
        again.init(app);
        assertFalse(again.contains("topic"));
        assertNull(again.getString("topic", null));
    }
}
