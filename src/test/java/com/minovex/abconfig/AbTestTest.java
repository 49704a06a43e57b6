/*
 * Checks the A/B assignment the app's start sets up. For each device id it saves that id with
 * saveConfig and confirms it is read back as the group key. It then runs initAbTest against the
 * assets file config/abtest_config.json and feeds the result to AbTestConfig.parseConfig. The tag
 * and sudoku value asserted after each initFor come from the most recent parse, since AbTestConfig
 * is a shared singleton. The flags checked at the end therefore reflect the config as parsed for
 * "device-2".
 */
package com.minovex.abconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minovex.App;
import com.minovex.AppInitializer;
import com.minovex.abtest.model.AbInitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The A/B result from the assets config, as the app's start builds and reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fixedIdsLandInTheirBucketsAndTheFlagsAreRead() {
        // The app's start runs first so the A/B singletons are set up as they are in the running
        // app.
        AppInitializer.start(App.getInstance());
        // md5("layer_1" + id) mod 100: "device-1" is bucket 60 (group B), "device-2" bucket 23 (A).
        assertEquals("B", initFor("device-1"));
        // The sudoku value differs by group, 3 for B and 4 for A, so the parse is tied to the
        // bucket.
        assertEquals(3, AbTestConfig.getInstance().getSudokuInfo());
        assertEquals("A", initFor("device-2"));
        assertEquals(4, AbTestConfig.getInstance().getSudokuInfo());

        assertEquals(1, AbTestConfig.getInstance().getPicturePage());
        assertEquals(0, AbTestConfig.getInstance().getNewQType());
        assertTrue(AbTestConfig.getInstance().isInstallDaysPassed());
        // An unknown index such as 999 yields three empty strings, not null or an exception.
        assertArrayEquals(new String[]{"", "", ""}, AbTestConfig.getInstance().getQuestionGroups(999));
    }

    private String initFor(String deviceId) {
        AbTestManager.getInstance().saveConfig(app, deviceId);
        // Confirms the saved id is the key the bucket is computed from, before initAbTest runs.
        assertEquals(deviceId, AbTestManager.getInstance().getAbTestGroup(app));
        String result = AbTestManager.getInstance().initAbTest(new AbInitParams()
                .setContext(app)
                .setProductionId("test")
                .setDefaultConfigFileName("config/abtest_config.json"));
        AbTestConfig.getInstance().parseConfig(result);
        return AbTestConfig.getInstance().getAbTestTag();
    }
}
