/*
 * Plays short game sound effects through a SoundPool. preload loads six samples on a ThreadPool
 * task and starts a "game_sound" HandlerThread. playSound then sends a sample ID as a message, and
 * the handler stops the previous stream before playing the new one. So at most one effect from
 * this path plays at a time.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.catalog.Prefs;

import java.util.HashMap;
import java.util.Map;

import static com.minovex.common.utils.SoundUtil.SoundType.*;

public class SoundUtil {
    public static enum SoundType {
        SOUND_BUTTON(R.raw.sound_click),
        SOUND_FILL_ERROR(R.raw.sound_fill_error),
        SOUND_FILL_ROW_COL(R.raw.sound_fill_row_col),
        SOUND_FAIL(R.raw.sound_fail),
        SOUND_FILL_CORRECT(R.raw.sound_fill_correct),
        SOUND_WIN(R.raw.sound_game_win);
        final int resource;

        SoundType(int resource) {
            this.resource = resource;
        }
    }

    private static SoundPool soundPool;
    private static Map<SoundType, Integer> soundIds;
    private static Handler soundHandler;
    /**
     * loading blocks a second preload while the first is running. loaded gates playSound and is
     * set only after every load call has been issued.
     */
    private static boolean loading, loaded;

    public static void preload(final Context context) {
        if (loaded) return;
        if (loading) return;
        loading = true;
        ThreadPool.execute(() -> {
            soundIds = new HashMap<>(16);
            // Allows up to 16 simultaneous streams on the music audio stream.
            soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            soundIds.put(SOUND_BUTTON, soundPool.load(context, SOUND_BUTTON.resource, 1));
            soundIds.put(SOUND_FILL_ERROR, soundPool.load(context, SOUND_FILL_ERROR.resource, 1));
            soundIds.put(SOUND_FILL_ROW_COL, soundPool.load(context, SOUND_FILL_ROW_COL.resource, 1));
            soundIds.put(SOUND_FAIL, soundPool.load(context, SOUND_FAIL.resource, 1));
            soundIds.put(SOUND_FILL_CORRECT, soundPool.load(context, SOUND_FILL_CORRECT.resource, 1));
            soundIds.put(SOUND_WIN, soundPool.load(context, SOUND_WIN.resource, 1));
            loaded = true;
        });
        HandlerThread thread = new HandlerThread("game_sound");
        thread.start();
        soundHandler = new Handler(thread.getLooper()) {

            // Holds the stream started by the most recent message; -1 means none.
            int streamId = -1;

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (streamId > -1) {
                    soundPool.stop(streamId);
                    streamId = -1;
                }
                // Plays at full volume on both channels, priority 0, no loop and normal rate.
                // msg.what carries the SoundPool sample ID.
                streamId = soundPool.play(msg.what, 1f, 1f, 0, 0, 1f);
            }
        };
    }

    public static void playSound(SoundType type) {
        if (!loaded) return;
        // The sound setting defaults to 1, so effects play unless it is stored as 0.
        boolean on = Prefs.getInstance().getIntByRes(R.string.key_sound_effect, 1) != 0;
        if (!on) return;
        Integer id = soundIds.get(type);
        if (id == null) return;
        // Playback runs on the game_sound thread, so the caller never waits on SoundPool.
        soundHandler.sendEmptyMessage(id);
    }

}
