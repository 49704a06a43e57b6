/*
 * Declares field injection for eleven activity types. A caller passes an activity it already
 * holds, and the implementation, ActivityComponentImpl in DaggerAppComponent, writes view models
 * or repositories into it. Each AppComponent.activityComponent call returns its own injector, so
 * activities injected through the same injector share its cached view model instances.
 */
package com.minovex.di.component;

import com.minovex.business.achievement.AchievementActivity;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.activity.TripActivity;
import com.minovex.business.game.activity.GameResultActivity;
import com.minovex.business.game.activity.MainActivity;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.home.activity.PuzzleDetailActivity;
import com.minovex.business.home.activity.SplashActivity;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.business.statistics.StatisticsActivity;
import com.minovex.business.trophy.activity.TrophyRoomActivity;

/**
 *  各 Activity 的成员注入入口
 */
public interface ActivityInjector {

    /**
     * The implementation gives this activity the ActiveProgressViewModel from tripProvider.
     */
    public void injectTripActivity(TripActivity activeJigsawListActivity);

    public void injectTrophyRoomActivity(TrophyRoomActivity trophyRoomActivity);

    public void injectMainActivity(MainActivity activity);

    public void injectActiveJigsawActivity(ActiveJigsawActivity jigsawActivity);

    public void injectPuzzleDetailActivity(PuzzleDetailActivity puzzleDetailActivity);

    public void injectAchievementActivity(AchievementActivity activity);

    public void injectStatisticsActivity(StatisticsActivity activity);

    public void injectHomeActivity(HomeActivity activity);

    public void injectSplashActivity(SplashActivity activity);

    public void injectGameResultActivity(GameResultActivity activity);

    public void injectSettingActivity(SettingActivity activity);

}
