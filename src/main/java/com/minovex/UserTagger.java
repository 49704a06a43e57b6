/*
 * Builds a compact user tag string from recent game records, subscription status and install age.
 * It publishes the string as the Firebase user property utags and stores it under sudokuUserTag.
 * Each tag method returns a short code or an empty string, and the codes are joined without
 * separators, so a1, b2, d1 and e1 give a1b2d1e1. registerListener must run first so that the
 * injected repository and Prefs are set. sendUserTagsDaily sends at most once per UTC day on a
 * background thread, while sendUserTagsDynamic recomputes the tags on each emission of all games
 * and also feeds them to the dynamic layer config.
 */
package com.minovex;

import android.content.Context;

import com.minovex.common.log.Logger;

import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.nonogram.questionbank.LayerConfig;
import com.minovex.business.game.nonogram.questionbank.WinRateLayerChecker;
import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.common.utils.ThreadPool;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.iap.subscribe.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserTagger {

    /**
     * Null until registerListener injects it or UserTaggerSetters assigns it.
     */
    @Inject
    GameDataRepository gameRepo;

    @Inject
    Prefs prefs;

    /**
     * A null list or one with fewer than 7 entries is too few, and the ratio tags then return
     * empty.
     */
    private boolean hasMinimumGames(List<PuzzleGameEntity> gamesWeek) {
        if (gamesWeek == null) {
            return false;
        }
        return gamesWeek.size() >= 7;
    }

    /**
     * Keeps, in order, only the entries whose state equals 15.
     */
    private List<PuzzleGameEntity> filterNonogramGames(List<PuzzleGameEntity> gamesWeek) {
        List<PuzzleGameEntity> nGameWeek = new ArrayList<>();
        for (PuzzleGameEntity game : gamesWeek) {
            if (game.getState() == 15) {
                nGameWeek.add(game);
            }
        }

        return nGameWeek;
    }

    /**
     * lastOperationTime is compared in seconds elsewhere in this class, so it is multiplied by
     * 1000 to compare with the install date. Only entries strictly after install are kept, in
     * their original order.
     */
    private List<PuzzleGameEntity> filterSinceInstall(List<PuzzleGameEntity> gamesWeek) {
        long installTime = AppConfig.INSTANCE.getInstallDate();
        List<PuzzleGameEntity> gamesUntilInstall = new ArrayList<>();
        for (PuzzleGameEntity game : gamesWeek) {
            if (game.getLastOperationTime() * 1000 > installTime) {
                gamesUntilInstall.add(game);
            }
        }

        return gamesUntilInstall;
    }

    /**
     * Returns a1 to a4 when one mode makes up at least 60% of the counted games, checking easy,
     * medium, hard and expert in that order, and a0 otherwise. ACTIVE-type entries and entries
     * with no mode are skipped, and any other mode counts only in the total. Example: 6 easy out
     * of 10 counted gives 0.6, so a1.
     */
    private String difficultyTag(List<PuzzleGameEntity> nGamesWeek) {
        if (!hasMinimumGames(nGamesWeek)) {
            return "";
        }
        float cEasy = 0;
        float cMedium = 0;
        float cHard = 0;
        float cExtreme = 0;
        float cTotal = 0;

        for (PuzzleGameEntity game : nGamesWeek) {
            Integer gameType = game.getGameType();
            if (gameType != null && gameType == GameType.ACTIVE.getValue()) {
                continue;
            }

            Integer mode = game.getMode();
            if (mode == null) {
                continue;
            }

            if (mode == GameMode.EASY.getValue()) {
                cEasy++;
            } else if (mode == GameMode.MEDIUM.getValue()) {
                cMedium++;
            } else if (mode == GameMode.HARD.getValue()) {
                cHard++;
            } else if (mode == GameMode.EXPERT.getValue()) {
                cExtreme++;
            }
            cTotal++;
        }

        // If every entry was skipped, cTotal is 0, each ratio is NaN, every comparison fails, and
        // a0 is returned.
        float a1 = cEasy / cTotal;
        if (a1 >= 0.6) {
            return "a1";
        }

        float a2 = cMedium / cTotal;
        if (a2 >= 0.6) {
            return "a2";
        }

        float a3 = cHard / cTotal;
        if (a3 >= 0.6) {
            return "a3";
        }

        float a4 = cExtreme / cTotal;
        if (a4 >= 0.6) {
            return "a4";
        }

        return "a0";
    }

    /**
     * Returns b1 when DC games make up at least 80% of the typed, non-ACTIVE games, b2 when normal
     * games do, and b0 otherwise. Other types count only in the total. Example: 8 DC out of 10
     * gives 0.8, so b1.
     */
    private String gameTypeTag(List<PuzzleGameEntity> nGamesWeek) {
        if (!hasMinimumGames(nGamesWeek)) {
            return "";
        }
        float totalLoadedGames = 0;
        float dcGames = 0;
        float normalGames = 0;

        for (PuzzleGameEntity game : nGamesWeek) {
            Integer gameType = game.getGameType();
            if (gameType == null || gameType == GameType.ACTIVE.getValue()) {
                continue;
            }

            if (gameType == GameType.DC.getValue()) {
                dcGames++;
            } else if (gameType == GameType.NORMAL.getValue()) {
                normalGames++;
            }

            totalLoadedGames++;
        }

        // With no counted games the ratios are NaN and b0 results.
        float b1 = dcGames / totalLoadedGames;
        if (b1 >= 0.8) {
            return "b1";
        }

        float b2 = normalGames / totalLoadedGames;
        if (b2 >= 0.8) {
            return "b2";
        }

        return "b0";
    }

    /**
     * Non-subscribers add nothing to the tag string.
     */
    private String purchaseTag() {
        if (SubscriptionManager.getInstance().isSubscribed()) {
            return "c1";
        }
        return "";
    }

    /**
     * Spreads the list size over 7 days. Fewer than 4 games (under 0.5 a day) gives empty, under 2
     * a day gives d1, 2 to 8 gives d2, and above 8 gives d3. Example: 14 games gives 2.0, so d2.
     */
    private String sessionFrequencyTag(List<PuzzleGameEntity> gamesWeek) {
        if (gamesWeek == null || gamesWeek.size() == 0) {
            return "";
        }
        float uniformSessionPerWeek = gamesWeek.size() / 7.0f;
        if (uniformSessionPerWeek >= 0.5 && uniformSessionPerWeek < 2) {
            return "d1";
        }

        if (uniformSessionPerWeek <= 8 && uniformSessionPerWeek >= 2) {
            return "d2";
        }

        if (uniformSessionPerWeek > 8) {
            return "d3";
        }

        return "";
    }

    /**
     * Buckets the install day: 0-6 gives e1, 7-29 e2, 30-59 e3, 60-119 e4, 120-179 e5, and 180 or
     * more e6. A negative day gives empty.
     */
    private String installAgeTag() {
        int installDay = AppConfig.INSTANCE.getInstallDay();
        if (installDay >= 0 && installDay < 7) {
            return "e1";
        }

        if (installDay >= 7 && installDay < 30) {
            return "e2";
        }

        if (installDay >= 30 && installDay < 60) {
            return "e3";
        }

        if (installDay >= 60 && installDay < 120) {
            return "e4";
        }

        if (installDay >= 120 && installDay < 180) {
            return "e5";
        }

        if (installDay >= 180) {
            return "e6";
        }

        return "";
    }

    /**
     * Up to install day 7 inclusive, checks the first post-install entry in list order: f1 if its
     * state is 15, f0 otherwise. Returns empty after day 7 or when there is no such entry.
     */
    private String firstDayTag(List<PuzzleGameEntity> gamesWeek) {
        int installDay = AppConfig.INSTANCE.getInstallDay();

        List<PuzzleGameEntity> gamesUntilInstall = filterSinceInstall(gamesWeek);

        if (installDay <= 7) {
            if (gamesUntilInstall.size() == 0) {
                return "";
            }

            if (gamesUntilInstall.get(0).getState() == 15) {
                return "f1";
            } else {
                return "f0";
            }
        }

        return "";
    }

    /**
     * Uses the same window and counts state-15 entries among the first three post-install entries,
     * giving g0 to g3, or empty when there are fewer than three. Example: states 15, other, 15
     * give g2.
     */
    private String firstThreeTag(List<PuzzleGameEntity> gamesWeek) {
        int installDay = AppConfig.INSTANCE.getInstallDay();

        List<PuzzleGameEntity> gamesUntilInstall = filterSinceInstall(gamesWeek);

        if (installDay <= 7) {
            if (gamesUntilInstall.size() < 3) {
                return "";
            }

            int nonogramGamesCount = 0;
            for (int i = 0; i < 3; i++) {
                if (gamesUntilInstall.get(i).getState() == 15) {
                    nonogramGamesCount++;
                }
            }

            switch (nonogramGamesCount) {
                case 0:
                    return "g0";
                case 1:
                    return "g1";
                case 2:
                    return "g2";
                case 3:
                    return "g3";
            }
        }

        return "";
    }

    /**
     * Does the same over the first five post-install entries, giving h0 to h5, or empty when there
     * are fewer than five.
     */
    private String firstFiveTag(List<PuzzleGameEntity> gamesWeek) {
        int installDay = AppConfig.INSTANCE.getInstallDay();

        List<PuzzleGameEntity> gamesUntilInstall = filterSinceInstall(gamesWeek);

        if (installDay <= 7) {
            if (gamesUntilInstall.size() < 5) {
                return "";
            }

            int nonogramGamesCount = 0;
            for (int i = 0; i < 5; i++) {
                if (gamesUntilInstall.get(i).getState() == 15) {
                    nonogramGamesCount++;
                }
            }

            switch (nonogramGamesCount) {
                case 0:
                    return "h0";
                case 1:
                    return "h1";
                case 2:
                    return "h2";
                case 3:
                    return "h3";
                case 4:
                    return "h4";
                case 5:
                    return "h5";
            }
        }

        return "";
    }

    /**
     * Returns the last saved tag string, or empty if none has been saved; context is unused.
     */
    public static String getUserTag(Context context) {
        return PreferenceUtil.getString("sudokuUserTag", "");
    }

    /**
     * Injects gameRepo and prefs through the app component; both send methods return early while
     * prefs is null.
     */
    public void registerListener() {
        App.getInstance().getComponent().injectGameHelper(this);
    }

    /**
     * Compares the day of the last send (stored epoch seconds divided by 86400) with today. A
     * stored default of 0 is day 0, so the first call proceeds. Example: a last send at 172800 is
     * day 2, so calls on day 2 return and day 3 sends.
     */
    void sendUserTagsDaily(final Context context) {
        if (prefs == null) {
            return;
        }
        int lastSendTimeBySecond = prefs.getInt("lastSendUserTag", 0);
        int lastSendTimeByDay = lastSendTimeBySecond / 86400;
        int currentTimeByDay = (int) (System.currentTimeMillis() / 1000 / 86400);
        if (lastSendTimeByDay == currentTimeByDay) {
            return;
        }

        // The time is stored before the background task runs, so a failure inside it still counts
        // as today's send.
        prefs.putInt("lastSendUserTag", (int) (System.currentTimeMillis() / 1000));
        ThreadPool.execute(() -> {
            try {
                List<PuzzleGameEntity> gamesWeek = gameRepo.getRecentGames();
                // The ratio and frequency tags take the filtered list, while the first-day, three
                // and five tags take the full list and check state 15 themselves.
                List<PuzzleGameEntity> nGamesWeek = filterNonogramGames(gamesWeek);

                String utags =
                        difficultyTag(nGamesWeek)
                                + gameTypeTag(nGamesWeek)
                                + purchaseTag()
                                + sessionFrequencyTag(nGamesWeek)
                                + installAgeTag()
                                + firstDayTag(gamesWeek)
                                + firstThreeTag(gamesWeek)
                                + firstFiveTag(gamesWeek);

                EventTracker.setFirebaseUserProperty(context, "utags", utags);
                Logger.info("sendUserTags", utags);

                PreferenceUtil.putString("sudokuUserTag", utags);
            } catch (Exception error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Returns null while prefs is uninjected. Otherwise it maps each emission of all games to that
     * moment's tag string, updating the layer config, the user property and the stored tag along
     * the way.
     */
    public io.reactivex.Observable<String> sendUserTagsDynamic(final Context context) {
        if (prefs == null) {
            return null;
        }
        return gameRepo.getAllGamesObservable().map(allGameData -> {
            Logger.debug("DynamicDifficulty", "sendUserTags");
            String utags = null;
            try {
                int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
                // 604800 seconds is 7 days; both ends of the window are inclusive.
                int sevenDaysAgoTimeStamp = currentTimeStamp - 604800;
                List<PuzzleGameEntity> gamesWeek = new ArrayList<>();
                for (PuzzleGameEntity game : allGameData) {
                    Long lastOperationTime = game.getLastOperationTime();
                    // A null lastOperationTime throws on unboxing, so the catch leaves utags null
                    // and the emission becomes an empty string.
                    if (lastOperationTime >= sevenDaysAgoTimeStamp && lastOperationTime <= currentTimeStamp) {
                        gamesWeek.add(game);
                    }
                }

                List<PuzzleGameEntity> nGamesWeek = filterNonogramGames(gamesWeek);

                Logger.debug("DynamicDifficulty", "allGameData size : " + gamesWeek.size());

                utags =
                        difficultyTag(nGamesWeek)
                                + gameTypeTag(nGamesWeek)
                                + purchaseTag()
                                + sessionFrequencyTag(nGamesWeek)
                                + installAgeTag()
                                + firstDayTag(gamesWeek)
                                + firstThreeTag(gamesWeek)
                                + firstFiveTag(gamesWeek);

                // When a layer config exists, the new tags update its default layer and win-rate
                // config before they are published.
                LayerConfig layerConfig = DynamicLayerManager.getInstance().getLayerConfig();
                if (layerConfig != null) {
                    layerConfig.parseDefaultLayer(utags);
                    ((WinRateLayerChecker) layerConfig).loadWinRateConfig(utags);
                }
                EventTracker.setFirebaseUserProperty(context, "utags", utags);

                Logger.debug("DynamicDifficulty", "sendUserTags : " + utags);
                PreferenceUtil.putString("sudokuUserTag", utags);
            } catch (Exception error) {
                error.printStackTrace();
            }
            // An empty string is returned if anything threw before the tag string was built.
            return utags != null ? utags : "";
        });
    }
}
