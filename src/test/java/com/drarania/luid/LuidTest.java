/*
 * Checks that LUIDGenerator, built with the same BuildInfo values the app uses, gets a non-empty
 * id on its first run. A second run must give back the same id without another request to /luid on
 * StubServer. Each run goes through the generate helper, which starts the asynchronous generator
 * and polls until its callback fills an AtomicReference. The test passes only in this order: the
 * first run has to happen before the second.
 */
package com.drarania.luid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.minovex.BuildInfo;
import com.minovex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The first start gets its LUID from the (stand-in) LUID server; the next start reuses the stored
 * one without asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class LuidTest {

    @Test
    public void firstStartAsksTheServerNextStartReusesTheId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The baseline count keeps the test independent of /luid requests made earlier in the same
        // process. Only growth from this number is asserted.
        int asked = StubServer.get().received("/luid").size();

        String first = generate(app);
        // generate can return null after its timeout, and TextUtils.isEmpty treats null as empty,
        // so a missing answer fails here.
        assertFalse(TextUtils.isEmpty(first));
        int afterFirst = StubServer.get().received("/luid").size();
        assertTrue(afterFirst > asked);

        String second = generate(app);
        assertEquals(first, second);
        // An unchanged count proves the second id came from storage, not from the server.
        assertEquals(afterFirst, StubServer.get().received("/luid").size());
    }

    /** Builds the generator the way AppInitializer.initLuid does and waits for its answer. */
    private static String generate(Application app) throws InterruptedException {
        // The callback may arrive on another thread, so the value is kept in an AtomicReference to
        // make it visible to this one.
        AtomicReference<String> result = new AtomicReference<>();
        new LUIDGenerator.Builder()
                .setContext(app)
                .setDebug(BuildInfo.isTestBuild())
                .setPackageName(BuildInfo.getPackageName())
                .setVersionCode(BuildInfo.getVersionCode())
                .setVersionName(BuildInfo.getVersionName())
                .build()
                .asynGenerator(result::set);
        // Each round sleeps so background work can proceed, then runs the main looper's pending
        // tasks so a callback posted there is delivered. After 200 rounds of 50 ms (about 10 s) it
        // gives up and returns whatever is set, possibly null.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
