/*
 * Constructs the repository objects from a Context, the PuzzleGameDao, or both, and three of them
 * also get a Prefs. Every method builds a new object and keeps nothing, so any sharing is left to
 * its callers.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.catalog.Prefs;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.business.repository.StatisticsLoader;
import com.minovex.data.db.dao.PuzzleGameDao;

public class RepositoryModule {
    public RepositoryModule() {

    }

    /**
     * Prefs comes from Prefs.getInstance() rather than a parameter, so this path does not run the
     * init call that GameManagerModule makes.
     */
    public AchievementManager provideGameRepository(Context context, PuzzleGameDao puzzleGameDao) {
        return new AchievementManager(context, puzzleGameDao, Prefs.getInstance());
    }

    public ActiveLevelRepository provideSyncRepository(Context context, PuzzleGameDao puzzleGameDao) {
        return new ActiveLevelRepository(context, puzzleGameDao);
    }

    public PuzzleListRepository provideLocalRepository(Context context, PuzzleGameDao puzzleGameDao) {
        return new PuzzleListRepository(context, puzzleGameDao);
    }

    public SettingsLiveData provideSettingsRepository(Context context) {
        return new SettingsLiveData(context, Prefs.getInstance());
    }

    public StatisticsLoader provideStatisticsRepository(Context context, PuzzleGameDao puzzleGameDao) {
        return new StatisticsLoader(context, puzzleGameDao);
    }

    /**
     * Unlike provideGameRepository and provideSettingsRepository, this method takes Prefs as an
     * argument and needs no Context.
     */
    public GameDataRepository provideAudioRepository(PuzzleGameDao puzzleGameDao, Prefs prefs) {
        return new GameDataRepository(puzzleGameDao, prefs);
    }

}
