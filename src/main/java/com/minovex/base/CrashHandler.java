/*
 * Records uncaught exceptions and reported errors as text files in a crashLog folder under the
 * app's files directory. init installs an instance as the process default uncaught-exception
 * handler and keeps the previous one. On a crash it writes the log on the crashing thread, then
 * passes the exception on. saveCrashLogAsync writes the same kind of file on a new thread. Each
 * file holds build info, the type tag and the message, followed by the stack trace, and the folder
 * is trimmed once it reaches 200 files.
 */
package com.minovex.base;

import android.content.Context;

import com.minovex.BuildInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default before init; when it is null, handling ends after the log is
     * written.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set only by init; while it is null, writeCrashLog returns without writing anything.
     */
    private Context context;

    /**
     * Starts a new thread on each call and returns at once, so the file may not exist yet when the
     * caller continues.
     */
    public static void saveCrashLogAsync(final Context context, final Throwable throwable,
                                         final String type) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                writeCrashLog(context, throwable, type);
            }
        }.start();
    }

    public static File getCrashLogDir(Context context) {
        return new File(context.getFilesDir(), "crashLog");
    }


    private static void writeCrashLog(Context context, Throwable e, String type) {
        if (context == null) {
            return;
        }
        try {
            File folder = getCrashLogDir(context);
            // Millisecond stamp for the file name; two logs of the same type in the same
            // millisecond get the same name, and the later one replaces the earlier.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss-SSS");
            String date = simpleDateFormat.format(new Date());

            int maxLogFile = 200;

            if (!folder.exists()) {
                folder.mkdir();
            }
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    // drop old logs once the limit is reached
                    if (files.length >= maxLogFile) {
                        // With 250 files the loop stops at 200 and removes the first 200 in
                        // listFiles order, leaving 50 plus the new log; with 199 files nothing is
                        // removed.
                        for (int i = 0; i < files.length && i < maxLogFile; i++) {
                            files[i].delete();
                        }
                    }
                    if (BuildInfo.isTestBuild()) {
                        for (File file : files) {
                            String message = "local crash log file:" + file.getName();
                        }
                    }
                }
            }


            File file = new File(folder, date + "_" + type);
            BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(file));

            StringBuffer errDetail = new StringBuffer();

            // A null exception message is written as the text null.
            errDetail.append("versionName:" + BuildInfo.getVersionName() + "\n")
                    .append("versionCode:" + BuildInfo.getVersionCode() + "\n")
                    .append("channel:" + BuildInfo.getChannel() + "\n")
                    .append("type:" + type + "\n")
                    .append("errMsg:" + e.getMessage() + "\n\n");

            bos.write(errDetail.toString().getBytes());

            PrintStream printStream = new PrintStream(bos);

            e.printStackTrace(printStream);
            bos.flush();
            bos.close();

            String message = "out log file to :" + file.getAbsolutePath();
        } catch (Exception ex) {
            String message = "out log file fail :" + ex.getMessage();
            ex.printStackTrace();
        }
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        if (BuildInfo.isTestBuild()) {
            File folder = getCrashLogDir(context);

            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    String message = "local crash log:" + file.getAbsolutePath();
                }
            }
        }
    }


    /**
     * Writes synchronously before delegating, because the previous handler may end the process
     * before a background write could finish.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        writeCrashLog(context, e, "crash");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
