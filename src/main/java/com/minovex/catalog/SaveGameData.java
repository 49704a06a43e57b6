/*
 * Keeps in-progress puzzle states in a process-wide in-memory map keyed by game type and
 * identifiers, and writes changed entries to JSON files under the app's files directory. Saving
 * only updates the map and marks the key dirty. A nested FileSaver later writes dirty entries on a
 * thread pool, every five minutes while the app is visible and once when it leaves the foreground.
 * Loading checks the map first, then falls back to the file, parses it with Gson limited to
 * @Expose fields and caches the result. init must run before any other instance method, because
 * the maps and the saver are created there.
 */
package com.minovex.catalog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.minovex.common.log.Logger;

import com.google.gson.GsonBuilder;
import com.minovex.ActivityTracker;
import com.minovex.App;
import com.minovex.base.CrashReporter;
import com.minovex.business.game.GameType;
import com.minovex.common.utils.ThreadPool;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameResume;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SaveGameData {
    private static final String TAG = "SaveGameData";

    /**
     * Marks keys changed since their last write. Both maps are guarded by this instance's monitor,
     * which FileSaver also locks when it reads them.
     */
    private ArrayMap<String, Boolean> dirtyFlags;
    private HashMap<String, GameData> gameDataMap;

    private static SaveGameData instance= new SaveGameData();
    private boolean initialized;
    private FileSaver saver;

    public static SaveGameData getInstance() {
        return instance;
    }

    private static void logInfo(String msg) {
        Logger.log(TAG, msg);
    }

    @Nullable
    private GameData parseGameData(String json) {
        // Null or empty input, a Gson exception, a null result and a missing game type all return
        // null, which callers treat as no saved game.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        GameData gameData;
        GameType gameType;
        try {
            gameData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                    .create().fromJson(json, GameData.class);
            if (gameData == null) {
                return null;
            }
            gameType = gameData.getGameType();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        if (gameType == null) {
           return null;
        }
        return gameData;
    }

    /**
     * Stores what cloneAll returns rather than the passed object. getQuestionBean must be
     * non-null, because its id is read to build the key.
     */
    public void saveGameData(GameData gameData) {
        putGameData(getGameDataKey(gameData.getGameType(), gameData.getDcDate(),
                gameData.getActiveId(), gameData.getActiveShardId(), gameData.getGalleryType(),
                gameData.getQuestionBean().getId()), gameData.cloneAll());
    }

    /**
     * Every put marks the key dirty, including entries just read from disk in loadGameData, so
     * they are written again on the next save pass.
     */
    private synchronized void putGameData(String key, GameData data) {
        gameDataMap.put(key, data);
        dirtyFlags.put(key, true);
    }

    private synchronized GameData getCachedGameData(String key) {
        return gameDataMap.get(key);
    }

    /**
     * A cached entry decides the answer, so a cached finished game reports false even if its file
     * exists. With no cached entry, any existing save file counts as unfinished.
     */
    public boolean hasUnfinishedActiveGame(int activeId, int shardId) {
        String key = getGameDataKey(GameType.ACTIVE, null, activeId, shardId, null,0);
        GameData gameData = getCachedGameData(key);
        if (gameData != null) {
            return !gameData.isGameFinished();
        }

        return saver.isCached(key);
    }

    /**
     * Same rule as hasUnfinishedActiveGame, keyed by the daily-challenge date.
     */
    public boolean hasUnfinishedDcGame(String dcData){
        String key = getGameDataKey(GameType.DC, dcData, 0, 0, null,0);
        GameData gameData = getCachedGameData(key);
        if (gameData != null) {
            return !gameData.isGameFinished();
        }

        return saver.isCached(key);
    }

    /**
     * Same rule as hasUnfinishedActiveGame, keyed by gallery style and question id.
     */
    public boolean hasUnfinishedGalleryGame(String style, int questionId){
        String key = getGameDataKey(GameType.GALLERY, null, 0, 0, style, questionId);
        GameData gameData = getCachedGameData(key);
        if (gameData != null) {
            return !gameData.isGameFinished();
        }

        return saver.isCached(key);
    }

    public boolean hasUnfinishedNormalGame(){
        String key = getGameDataKey(GameType.NORMAL, null, 0, 0, null,0);
        GameData gameData = getCachedGameData(key);
        if (gameData != null) {
            return !gameData.isGameFinished();
        }

        return saver.isCached(key);
    }

    /**
     * Routes by resume type to the DC, NORMAL or ACTIVE loader. Any other type, such as GALLERY,
     * returns null.
     */
    @Nullable
    public GameData getGameData(GameResume gameResume, boolean obtain) {
        GameType gameType = gameResume.getType();
        if (gameType == GameType.DC) {
            return getInstance().loadDcGameData(gameResume.getDcDate(), obtain);
        } else if (gameType == GameType.NORMAL) {
            return getInstance().getNormalGameData(obtain);
        } else if (gameType == GameType.ACTIVE) {
            return getInstance().getActiveGameData(gameResume.getActiveId(),
                    gameResume.getActiveShardId(), obtain);
        }
        return null;
    }

    @Nullable
    public GameData getDcGameData(String dataStr){
        return loadDcGameData(dataStr, false);
    }

    public GameData loadDcGameData(String dateStr, boolean obtain) {
        String key = getGameDataKey(GameType.DC, dateStr, 0, 0, null, 0);
        return loadGameData(key, obtain);
    }

    @Nullable
    public GameData getActiveGameData(int activeId,int shardId, boolean obtain) {
        String key = getGameDataKey(GameType.ACTIVE, null, activeId, shardId, null, 0);
        return loadGameData(key, obtain);
    }
    @Nullable
    public GameData getGalleryGameData(String style, int gameId, boolean obtain){
        String key = getGameDataKey(GameType.GALLERY, null, 0, 0, style,
                gameId);
        return loadGameData(key, obtain);
    }

    @Nullable
    public GameData getNormalGameData(boolean obtain) {
        String key = getGameDataKey(GameType.NORMAL, null, 0,0, null,0);
        return loadGameData(key, obtain);
    }

    /**
     * A cache hit skips the disk. A miss reads and parses the file, then caches the result. obtain
     * true returns the cached instance itself, so edits reach the cache directly; false returns
     * cloneAll of it.
     */
    private GameData loadGameData(String key, boolean obtain) {
        GameData cached = getCachedGameData(key);
        if (cached != null) {
            if (obtain) {
                return cached;
            }
            return cached.cloneAll();
        }

        String jsonData = saver.readFromFile(key);
        GameData gameData = parseGameData(jsonData);
        if (gameData == null) {
            return null;
        }
        putGameData(key, gameData);

        if (obtain) {
            return gameData;
        }
        return gameData.cloneAll();
    }

    /**
     * The key also names the cache file. DC appends the date with slashes turned into dashes, so
     * it stays one file name. ACTIVE appends activeId and shard, giving name_3_2 for ids 3 and 2.
     * GALLERY appends style and questionId. NORMAL and other types use the bare type name, so each
     * has a single slot.
     */
    private String getGameDataKey(GameType type, String dcData, int activeId, int activeShard,
                                  String style, int questionId) {
        String gameId = type.getName();
        if (type == GameType.DC) {
            String data;
            // An empty DC date is reported to CrashReporter but still produces a key, one ending
            // in an underscore.
            if (TextUtils.isEmpty(dcData)) {
                Throwable exception = new Throwable("SaveGameData getGameDataKey dcData is null");
                CrashReporter.getInstance().recordError(exception);
                data = "";
            } else {
                data = dcData.replace("/", "-");
            }
            gameId = type.getName() + "_" + data;
        } else if (type == GameType.ACTIVE) {
            gameId = type.getName() + "_" + activeId + "_" + activeShard;
        }else if (type == GameType.GALLERY){
            gameId = type.getName() + "_" + style + "_" + questionId;
        }

        return gameId;
    }


    /**
     * Only the first call builds the maps and the saver. Periodic saving starts now if the app is
     * already in the foreground. After that, the visibility listener restarts it on show and
     * requests one immediate save on hide.
     */
    public void init(App app) {
        if (initialized) {
            return;
        }
        gameDataMap = new HashMap<>();
        dirtyFlags = new ArrayMap<>();
        initialized = true;
        saver = new FileSaver(app, this);

        if (ActivityTracker.getInstance().isForeground()) {
            saver.startPeriodicSave();
        }

        ActivityTracker.getInstance().addVisibilityListener(visible -> {
            if (visible) {
                saver.startPeriodicSave();
            } else {
                saver.requestFlush();
            }
        });
    }

    static void logMessage(String msg) {
        logInfo(msg);
    }

    //用来专门保存内存中GameData数据的类
    private static class FileSaver {
        /**
         * Message 1 saves and reschedules itself five minutes later; message 2 saves once. Both
         * first remove pending 1 and 2 messages, so a flush ends the periodic chain until
         * startPeriodicSave runs again, and duplicate queued starts collapse when the first one
         * fires.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                FileSaver.this.handler.removeMessages(1);
                FileSaver.this.handler.removeMessages(2);

                if (msg.what == 1) {
                    saveAllAsync();
                    FileSaver.this.handler.sendEmptyMessageDelayed(1,
                            5 * 60 * 1000L);

                } else if (msg.what == 2) {
                    saveAllAsync();
                }
            }
        };


        private FileSaver(Context context, SaveGameData instance) {
            this.context = context;
            this.instance = instance;
        }

        private Context context;
        private SaveGameData instance;

        /**
         * Copies the keys under the lock, then hands the writing to ThreadPool so file I/O runs
         * off the handler's thread.
         */
        private void saveAllAsync() {

            Set<String> allKeys;
            synchronized (instance) {
                allKeys = new HashSet<>(instance.gameDataMap.keySet());
            }
            ThreadPool.execute(() -> FileSaver.this.execSave(allKeys));
        }

        private void startPeriodicSave(){
            handler.sendEmptyMessageDelayed(1,
                    5 * 60 * 1000L);

        }




        /**
         * Checks only the final file; a leftover .temp file does not count.
         */
        private boolean isCached(String key) {
            String file = getCacheFilePath(key);
            File file1 = new File(file);
            return file1.exists();
        }

        private synchronized void deleteCache(String key){
            String filePath = getCacheFilePath(key);
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
        }

        /**
         * Synchronized on FileSaver, so two passes never write at once. For each key the dirty
         * flag and data are read together under the SaveGameData lock, while the file work runs
         * outside it. Keys not marked dirty, or with no data, are skipped.
         */
        private synchronized void execSave(Set<String> keys) {
            logMessage("execSave");
            for (String key : keys) {
                Boolean needSave;
                GameData gameData;
                synchronized (instance) {
                    needSave = instance.dirtyFlags.getOrDefault(key,false);
                    gameData = instance.gameDataMap.get(key);
                }
                if (!needSave){
                    continue;
                }
                if (gameData == null) {
                    continue;
                }

                try {
                    // Finished games other than NORMAL have their file deleted instead of written,
                    // so they stop counting as unfinished. A finished NORMAL game is still
                    // written.
                    if (gameData.isGameFinished() &&
                            gameData.getGameType() != GameType.NORMAL) {
                        deleteCache(key);
                    } else {
                        GameData data = gameData.cloneAll();
                        if (data == null) {
                            Throwable e = new Throwable("SaveGameData execSave error!!, gameData.clone return i null");
                            CrashReporter.getInstance().recordError(e);
                            continue;
                        }
                        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(data);
                        saveToFile(key, json);
                    }
                    // The flag is cleared only after the delete or write returns without an
                    // exception. If an exception occurs, the key stays dirty and is tried again on
                    // the next pass.
                    synchronized (instance) {
                        instance.dirtyFlags.put(key,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error report includes the type name and, for DC games, the date.
                    String desc = gameData.getGameType().getName();
                    if (gameData.getGameType() == GameType.DC) {
                        desc += " " +gameData.getDcDate();
                    }
                    CrashReporter.getInstance().recordError(new Throwable("SaveGameData execSave error!! " + desc, e));
                }
            }
        }

        private void requestFlush() {
            handler.sendEmptyMessage(2);
        }


        private String getCacheFilePath(String key) {
            return buildFilePath(key, false);
        }

        /**
         * Key k maps to filesDir/gameDataCache/k, or to filesDir/gameDataCache/k.temp for the
         * temporary copy.
         */
        private String buildFilePath(String key, boolean isTemp) {
            File fileDir = context.getFilesDir();
            String fileName = "gameDataCache" + File.separator + key;
            if (isTemp) {
                fileName += ".temp";
            }
            String file = fileDir.getAbsolutePath() + File.separator + fileName;
            return file;
        }



        /**
         * 保存数据到本地
         */
        private synchronized void saveToFile(String key, String content) {
            // Writes the whole content to the .temp file first, then deletes the real file and
            // renames the temp file over it. If the write fails, the previous save is left in
            // place. step grows to 1-2-3-4 as it passes opening, closing, deleting the old file
            // and renaming, and is included in the crash report.
            StringBuilder step = new StringBuilder();
            try {
                //写到临时文件里面
                String path = buildFilePath(key, true);
                File file1 = new File(path);
                // Creates gameDataCache on first use; FileOutputStream fails if the directory is
                // missing.
                if (!file1.getParentFile().exists()) {
                    file1.getParentFile().mkdirs();
                }
                FileOutputStream outputStream = new FileOutputStream(file1);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream,
                        StandardCharsets.UTF_8);
                BufferedWriter writer = new BufferedWriter(outputStreamWriter);
                step.append("1-");
                writer.write(content);
                writer.flush();
                writer.close();
                step.append("2-");
                path = getCacheFilePath(key);
                File file2 = new File(path);
                if (file2.exists()) {
                    step.append("3-");
                    file2.delete();
                }
                step.append("4");
                // renameTo returns false rather than throwing, and the result is only logged.
                boolean success = file1.renameTo(file2);

                logMessage("saveToFile renameTo : " + success + " file:" + path);

            } catch (Exception e) {
                CrashReporter.getInstance().recordError(new Throwable("SaveGameData saveToFile step:"
                        + step, e));
                e.printStackTrace();
            }
        }

        /**
         * Returns null when the file is missing or reading fails, which parseGameData then turns
         * into no game. Line breaks are dropped when lines are joined; Gson's default output, used
         * by execSave, contains none.
         */
        protected String readFromFile(String key) {
            String path = getCacheFilePath(key);
            File file = new File(path);
            logMessage("file: " + file.getAbsolutePath() + " is:" + file.exists());
            if (!file.exists()) {
                return null;
            }
            try {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
                        StandardCharsets.UTF_8));
                StringBuilder content = new StringBuilder();
                String line = reader.readLine();
                while (line != null) {
                    content.append(line);
                    line = reader.readLine();
                }
                return content.toString();
            } catch (IOException e) {
                e.printStackTrace();
                logMessage("filePath:" + path);
            }
            return null;
        }
    }

}
