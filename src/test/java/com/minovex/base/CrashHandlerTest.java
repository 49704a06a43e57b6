/*
 * Checks that a crash on any thread ends up in a crash log. The app installs CrashHandler as the
 * default uncaught exception handler, and the test throws from a plain thread so that handler
 * receives it. It then reads the file ending in "_crash" from CrashHandler.getCrashLogDir and
 * looks for the message and the exception's class name.
 */
package com.minovex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * An exception nobody catches reaches the crash handler the app installs as Thread's default
 * handler, which writes it to a crash log file.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // If the app did not install its handler at start, the default one would take the
        // exception and no log would exist.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("board lost");
        });
        // The default handler runs on the failing thread before it terminates, so join returns
        // only after the handler has returned.
        thread.start();
        thread.join();

        File[] logs = CrashHandler.getCrashLogDir(app).listFiles((dir, name) -> name.endsWith("_crash"));
        // Exactly one file is expected, so a log from an earlier crash in the same directory would
        // fail this check.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("errMsg:board lost"));
        assertTrue(log.contains("java.lang.IllegalStateException"));
    }
}
