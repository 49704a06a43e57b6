// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): keeps the user id and writes each recorded exception as a report under files/crashlytics/.
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.io.OutputStreamWriter;

public class FirebaseCrashlytics {
    static final String REPORT_DIR = "crashlytics";
    static final String UNSENT = "unsent";
    static final String SENT = "sent";

    private static FirebaseCrashlytics instance;

    private String userId = "";
    private int reportCount;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    /** Writes a non-fatal report with the current user id and the stack trace. */
    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        // Reports stay as text files on the device, whereas the real SDK queues them for upload to
        // Crashlytics.
        File dir = reportDir(UNSENT);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return;
        }
        File report = new File(dir, "report_" + System.currentTimeMillis() + "_" + (reportCount++) + ".txt");
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(report), StandardCharsets.UTF_8))) {
            writer.println("userId=" + userId);
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** There is no collector to upload to: unsent reports are moved to the sent folder. */
    public synchronized void sendUnsentReports() {
        File unsent = reportDir(UNSENT);
        File sent = reportDir(SENT);
        File[] reports = unsent == null ? null : unsent.listFiles();
        if (reports == null || reports.length == 0 || !(sent.isDirectory() || sent.mkdirs())) {
            return;
        }
        for (File report : reports) {
            report.renameTo(new File(sent, report.getName()));
        }
    }

    private static File reportDir(String name) {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return null;
        }
        return new File(new File(application.getFilesDir(), REPORT_DIR), name);
    }
}
