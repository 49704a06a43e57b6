/*
 * Wraps the system Vibrator for short haptic feedback. init must run first; until it does, the
 * public methods return silently. Each public method also checks the vibration preference (default
 * 1, where 0 turns it off) and picks a stronger pattern when the device supports amplitude
 * control. Below API 26, the legacy calls are used, and they ignore amplitudes.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.beatles.nonogram.R;
import com.minovex.base.CrashReporter;
import com.minovex.catalog.Prefs;

import java.util.Arrays;

public class VibrationUtils {
    private static boolean initialized;
    private static Vibrator vibrator;

    /**
     * Support amplitude or not
     */
    private static boolean supportsAmplitude() {
        // hasAmplitudeControl exists only from API 26; it also needs init to have set vibrator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return vibrator.hasAmplitudeControl();
    }

    public static void init(Context context) {
        // Only the first context is used; later calls keep the Vibrator obtained first.
        if (initialized) {
            return;
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initialized = true;
    }

    /**
     * Single vibration
     */
    private static void vibrateOneShot(long times, int amplitudes) {
        if (!vibrator.hasVibrator()) {
            return;
        }
        String info = "times:" + times + " amplitudes:" + amplitudes;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The duration is in milliseconds and the amplitude ranges from 1 to 255.
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(times, amplitudes);

                if (vibrationEffect == null) {
                    CrashReporter.getInstance().recordError(new Throwable("The VibrationEffect oneShot is null"));
                    return;
                }

                vibrator.vibrate(vibrationEffect);
            } else {
                // The legacy call takes only a duration, so the amplitude is dropped.
                vibrator.vibrate(times);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordError(new Throwable("Vibration.oneVibrate Crash:", e));
        }
    }

    /**
     * Short vibration, if enabled in the settings
     */
    public static void vibrateShort() {
        if (!initialized) {
            return;
        }

        // A missing preference reads as 1, so vibration is on by default.
        if (Prefs.getInstance().getIntByRes(R.string.key_vibration, 1) == 0) {
            return;
        }
        if (supportsAmplitude()) {
            // With amplitude control it vibrates 20 ms at amplitude 35; otherwise a 5 ms pulse at
            // amplitude 1, which the legacy path plays without an amplitude.
            vibrateOneShot(20, 35);
        } else {
            vibrateOneShot(5, 1);
        }
    }

    /**
     * Two-pulse vibration, if enabled in the settings
     */
    public static void vibratePattern() {
        if (!initialized) {
            return;
        }

        if (Prefs.getInstance().getIntByRes(R.string.key_vibration, 1) == 0) {
            return;
        }
        if (supportsAmplitude()) {
            // Segments alternate off and on: wait 0 ms, 30 ms at 150, pause 110 ms, then 20 ms at
            // 70, giving two pulses. A repeat of -1 plays it once.
            vibrateWaveform(new long[]{0,30,110,20}, new int[]{0,150,0,70}, -1);
        } else {
            vibrateWaveform(new long[]{0,20,100,10}, new int[]{0,50,0,50}, -1);
        }
    }

    /**
     * Custom vibration waveform
     *
     * @param times      segment durations in ms
     * @param amplitudes amplitude of each segment, same length as times
     * @param repeat     index to repeat from, -1 to not repeat
     */
    private static void vibrateWaveform(long[] times, int[] amplitudes, int repeat) {
        if (!vibrator.hasVibrator()) {
            return;
        }
        String info = "times:" + Arrays.toString(times) + " amplitudes:" + Arrays.toString(amplitudes) + " repeat:" + repeat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(times, amplitudes, repeat);
            vibrator.vibrate(vibrationEffect);
        } else {
            // The legacy call reads the array as alternating off and on durations starting with
            // off, so it plays 20 ms on, 100 ms off, 10 ms on and ignores amplitudes.
            vibrator.vibrate(times, repeat);
        }
    }

}
