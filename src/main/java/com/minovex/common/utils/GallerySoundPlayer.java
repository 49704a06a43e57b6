/*
 * Plays looping gallery sounds from raw resources through one shared SoundPool. initSounds starts
 * a background load that fills soundIds and then sets soundsLoaded, and it creates a handler on
 * its own thread. playSound and stopSound do nothing until that load has finished. Every request
 * becomes a message to the handler, so starts and stops run one at a time in the order sent, and
 * each message first stops the loop that is already playing.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.catalog.Prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GallerySoundPlayer {
    private static SoundPool soundPool;
    private static Map<String, Integer> soundIds;
    private static Handler soundHandler;
    /**
     * Set when loading begins, so a second initSounds call during the background load does not
     * start another one.
     */
    private static boolean loadStarted = false;
    /**
     * Set by the loader thread only after every id is in soundIds. Play and stop check it before
     * they touch the pool.
     */
    private static boolean soundsLoaded = false;

    public static void initSounds(Context context, List<String> soundFileNames) {
        if (soundsLoaded) {
            return;
        }
        if (loadStarted) {
            return;
        }
        if (!isSoundSupported()) {
            return;
        }
        loadStarted = true;
        loadSounds(context, soundFileNames);

        HandlerThread thread = new HandlerThread("gallery_sound");
        thread.start();
        soundHandler = new Handler(thread.getLooper()) {
            // -1 means nothing is playing. Only the handler thread reads or writes it.
            private int playingStreamId = -1;

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (playingStreamId > -1) {
                    soundPool.stop(playingStreamId);
                    playingStreamId = -1;
                }
                if (msg.arg2 == 1) {
                    // A loop count of -1 repeats until stopped, so a sound lasts until the next
                    // message arrives.
                    playingStreamId = soundPool.play(msg.arg1, 1f, 1f, 0, -1, 1f);
                }
            }
        };

    }

    private static void loadSounds(Context context, List<String> soundFileNames) {
        ThreadPool.execute(() -> {
            soundIds = new HashMap<>(16);
            // At most 16 streams can play at once, on the music audio stream.
            soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            for (String soundFileName : soundFileNames) {
                // The name "rain" looks up R.raw.sound_gallery_rain. A missing resource gives 0
                // and is skipped, so later requests for it are ignored.
                int resId = context.getResources().getIdentifier("sound_gallery_" + soundFileName,
                        "raw", context.getPackageName());
                if (resId == 0) {
                    continue;
                }
                // load returns an id at once while decoding goes on in the background.
                int soundId = soundPool.load(context, resId, 1);
                soundIds.put(soundFileName, soundId);
            }
            soundsLoaded = true;
        });
    }

    public static boolean isSoundSupported() {
        // True from API 25 upward, since N is API 24.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N;
    }

    public static void playSound(String soundFileName) {
        if (!isSoundSupported()) {
            return;
        }

        if (TextUtils.isEmpty(soundFileName)) {
            return;
        }

        if (!soundsLoaded) {
            return;
        }

        // An unset preference counts as on. Only a stored 0 silences new sounds.
        int isSoundOn = Prefs.getInstance().getIntByRes(R.string.key_sound_effect, 1);
        if (isSoundOn == 0) {
            return;
        }

        Integer soundId = soundIds.get(soundFileName);
        if (soundId == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.arg1 = soundId;
        // An arg2 of 1 asks the handler to start the sound in arg1 after stopping the current
        // loop.
        msg.arg2 = 1;
        soundHandler.sendMessage(msg);
    }

    public static void stopSound() {
        if (!isSoundSupported()) {
            return;
        }

        if (!soundsLoaded) {
            return;
        }

        // Stops whatever the sound setting is now, so a loop started before it was turned off
        // ends too.
        Message msg = Message.obtain();
        msg.arg2 = 0;
        soundHandler.sendMessage(msg);
    }

}
