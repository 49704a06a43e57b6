/*
 * Wires the app's object graph from hand-built providers. The builder supplies four modules;
 * initialize chains factories so each provider receives the providers it depends on; and the
 * inject methods copy instances from those providers into objects created elsewhere. Providers
 * wrapped in DoubleCheck create their value on the first get() and return that same value
 * afterwards, so the database, preferences and repositories are shared app-wide. activityComponent
 * builds a separate ActivityComponentImpl whose view model providers are cached per injector.
 * Provider fields must be assigned in dependency order, because each factory is handed the
 * provider fields as they stand at that moment.
 */
package com.minovex.di.component;

import com.minovex.App;
import com.minovex.UserTagger;
import com.minovex.business.achievement.AchievementActivity;
import com.minovex.business.achievement.AchievementInjector;
import com.minovex.business.achievement.AchievementViewModel;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.activity.JigsawAccessor;
import com.minovex.business.active.activity.TripAccessor;
import com.minovex.business.active.activity.TripActivity;
import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.game.activity.GameResultActivity;
import com.minovex.business.game.activity.GameResultBinder;
import com.minovex.business.game.activity.MainActivity;
import com.minovex.business.game.activity.MainActivityBinder;
import com.minovex.business.game.nonogram.action.AutoSaveAction;
import com.minovex.business.game.nonogram.action.AutoSaveInjector;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.nonogram.questionbank.LayerDataBinder;
import com.minovex.business.game.result.GameResultViewModel;
import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.home.activity.HomeActivityFieldSetter;
import com.minovex.business.home.activity.PuzzleDetailActivity;
import com.minovex.business.home.activity.PuzzleDetailActivityBinder;
import com.minovex.business.home.activity.SplashActivity;
import com.minovex.business.home.activity.SplashActivityBinder;
import com.minovex.business.settings.SettingsRepository;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.business.settings.activity.SettingActivityInjector;
import com.minovex.business.statistics.StatisticsActivity;
import com.minovex.business.statistics.StatisticsActivityInjector;
import com.minovex.business.statistics.StatisticsViewModel;
import com.minovex.business.trophy.activity.TrophyRoomActivity;
import com.minovex.business.trophy.activity.TrophyRoomDcAccessor;
import com.minovex.catalog.Prefs;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.business.repository.StatisticsLoader;
import com.minovex.common.utils.SettingsInjector;
import com.minovex.common.utils.WakeLockManager;
import com.minovex.data.db.PuzzleGameDataBase;
import com.minovex.di.AchievementViewModelFactory;
import com.minovex.di.AppContextModule;
import com.minovex.di.AudioRepositoryFactory;
import com.minovex.di.BadgeViewModelFactory;
import com.minovex.di.ContextFactory;
import com.minovex.di.CoreProviderFactory;
import com.minovex.di.DailyChallengeViewModelFactory;
import com.minovex.di.DbModule;
import com.minovex.di.GalleryViewModelFactory;
import com.minovex.di.GameManagerFactory;
import com.minovex.di.GameManagerModule;
import com.minovex.di.GameRepositoryFactory;
import com.minovex.di.GameStoreViewModelFactory;
import com.minovex.di.GameViewModelFactory;
import com.minovex.di.LocalRepositoryFactory;
import com.minovex.di.PuzzleGameDaoFactory;
import com.minovex.di.PuzzleGameDbFactory;
import com.minovex.di.RepositoryModule;
import com.minovex.di.SessionProviderFactory;
import com.minovex.di.SettingsRepositoryFactory;
import com.minovex.di.SettingsViewModelFactory;
import com.minovex.di.StatisticsProviderFactory;
import com.minovex.di.StatisticsRepositoryFactory;
import com.minovex.di.SyncRepositoryFactory;
import com.minovex.di.ViewModelModule;
import com.minovex.question.active.viewmodel.ActiveProgressViewModel;
import com.minovex.question.active.viewmodel.JigsawDataViewModel;
import com.minovex.gallery.home.HomeGalleryFragment;
import com.minovex.viewmodel.game.ProgressViewModel;
import com.minovex.viewmodel.game.PuzzleListViewModel;
import com.minovex.r.e.trophy.TrophyRoomFragment;
import com.minovex.r.e.trophy.TrophyRoomFragmentBinder;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Built only through builder(); the constructor runs initialize once, so every provider exists
 * before any inject method can be called.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  private Provider<PuzzleGameDataBase> puzzleGameDataBaseProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() asks the DAO factory again instead of reusing a
   * first result.
   */
  private PuzzleGameDaoFactory gameRepositoryProvider;

  private Provider<Prefs> preferenceProvider;

  /**
   * Field names here differ from the types they supply: this one yields GameDataRepository, built
   * from the DAO provider and preferenceProvider.
   */
  private Provider<GameDataRepository> settingsProvider;

  private Provider<SettingsLiveData> sharedPrefsProvider;

  private Provider<ActiveLevelRepository> gameStateProvider;

  private Provider<AchievementManager> statisticsProvider;

  private Provider<StatisticsLoader> achievementProvider;

  private Provider<PuzzleListRepository> tutorialProvider;

  /**
   * Built from the AppContextModule and passed to most factories here and in
   * ActivityComponentImpl.
   */
  private ContextFactory appModule;

  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    // Created first because most providers below take it.
    this.appModule = ContextFactory.create(builder.appModule);
    this.puzzleGameDataBaseProvider =
        DoubleCheck.provider(PuzzleGameDbFactory.create(builder.dataModule, appModule));
    // Takes puzzleGameDataBaseProvider, so it must come after the database line.
    this.gameRepositoryProvider =
        PuzzleGameDaoFactory.create(builder.dataModule, puzzleGameDataBaseProvider);
    this.preferenceProvider =
        DoubleCheck.provider(GameManagerFactory.create(builder.networkModule, appModule));
    // Needs both the DAO provider and preferenceProvider, so it follows both.
    this.settingsProvider =
        DoubleCheck.provider(
            AudioRepositoryFactory.create(
                builder.cacheModule, gameRepositoryProvider, preferenceProvider));
    this.sharedPrefsProvider =
        DoubleCheck.provider(SettingsRepositoryFactory.create(builder.cacheModule, appModule));
    // These four repositories each combine appModule with the DAO provider; none depends on
    // another, so their relative order is free.
    this.gameStateProvider =
        DoubleCheck.provider(
            SyncRepositoryFactory.create(
                builder.cacheModule, appModule, gameRepositoryProvider));
    this.statisticsProvider =
        DoubleCheck.provider(
            GameRepositoryFactory.create(
                builder.cacheModule, appModule, gameRepositoryProvider));
    this.achievementProvider =
        DoubleCheck.provider(
            StatisticsRepositoryFactory.create(
                builder.cacheModule, appModule, gameRepositoryProvider));
    this.tutorialProvider =
        DoubleCheck.provider(
            LocalRepositoryFactory.create(
                builder.cacheModule, appModule, gameRepositoryProvider));
  }

  /**
   * Every call makes a fresh injector. View models are therefore shared only among activities
   * injected through the same returned injector, while the outer singletons it reads are shared by
   * all.
   */
  @Override
  public ActivityInjector activityComponent(ViewModelModule viewModelModule) {
    return new ActivityComponentImpl(viewModelModule);
  }

  /**
   * Writes the GameDataRepository and Prefs singletons into the UserTagger; the returned instance
   * is ignored by injectGameHelper.
   */
  private UserTagger fillGameHelper(UserTagger instance) {
    com.minovex.UserTaggerSetters.setGameRepo(instance, settingsProvider.get());
    com.minovex.UserTaggerSetters.setPrefs(instance, preferenceProvider.get());
    return instance;
  }

  /**
   * The fragment receives the ActiveLevelRepository from gameStateProvider.
   */
  private TrophyRoomFragment fillRequestHelper(TrophyRoomFragment instance) {
    TrophyRoomFragmentBinder.bindViewModel(instance, gameStateProvider.get());
    return instance;
  }

  /**
   * AutoSaveAction, DynamicLayerManager and UserTagger all receive the same GameDataRepository
   * instance.
   */
  private AutoSaveAction fillNonogramGame(AutoSaveAction instance) {
    AutoSaveInjector.injectSaver(instance, settingsProvider.get());
    return instance;
  }

  private DynamicLayerManager fillQuestionBank(DynamicLayerManager instance) {
    LayerDataBinder.setDataSource(instance, settingsProvider.get());
    return instance;
  }

  /**
   * WakeLockManager receives the SettingsLiveData singleton, which three view model factories also
   * use.
   */
  private WakeLockManager fillAppUtils(WakeLockManager instance) {
    SettingsInjector.injectSettings(instance, sharedPrefsProvider.get());
    return instance;
  }

  /**
   * Nothing is written into the HomeGalleryFragment.
   */
  @Override
  public void injectRequestParams(HomeGalleryFragment tripRepository) {
  }

  @Override
  public void injectRequestHelper(TrophyRoomFragment fragment) {
    fillRequestHelper(fragment);
  }

  @Override
  public void injectNonogramGame(AutoSaveAction fragment) {
    fillNonogramGame(fragment);
  }

  @Override
  public void injectQuestionBank(DynamicLayerManager nonogramQuestionBank) {
    fillQuestionBank(nonogramQuestionBank);
  }

  @Override
  public void injectAppUtils(WakeLockManager appUtils) {
    fillAppUtils(appUtils);
  }

  @Override
  public void injectGameHelper(UserTagger helper) {
    fillGameHelper(helper);
  }

  /**
   * As with injectRequestParams, the App instance receives nothing here.
   */
  @Override
  public void injectApp(App app) {
  }

  /**
   * Only the AppContextModule can be set; the other three modules have no setters and are always
   * created with their no-argument constructors in build().
   */
  public static final class AppComponentBuilder {
    private RepositoryModule cacheModule;

    private DbModule dataModule;

    private GameManagerModule networkModule;

    private AppContextModule appModule;

    private AppComponentBuilder() {}

    public AppComponent build() {
      // A missing AppContextModule fails here with IllegalStateException naming the module class,
      // not later during injection.
      if (appModule == null) {
        throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are stored in the builder itself, which initialize then reads.
      if (cacheModule == null) {
        this.cacheModule = new RepositoryModule();
      }
      if (dataModule == null) {
        this.dataModule = new DbModule();
      }
      if (networkModule == null) {
        this.networkModule = new GameManagerModule();
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder setAppModule(AppContextModule appModule) {
      // A null module is rejected here, so build() sees null only when setAppModule was never
      // called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Holds per-injector view model providers built on the outer singletons. The three fields that
   * share outer names supply different types: SettingsRepository, AchievementViewModel and
   * StatisticsViewModel.
   */
  private final class ActivityComponentImpl implements ActivityInjector {
    private Provider<GameViewModel> gameManagerProvider;

    private Provider<DcViewModel> dcProvider;

    private Provider<SettingsRepository> settingsProvider;

    private Provider<AchievementViewModel> achievementProvider;

    private Provider<StatisticsViewModel> statisticsProvider;

    private Provider<ProgressViewModel> homeCollectProvider;

    private Provider<ActiveProgressViewModel> tripProvider;

    private Provider<GameResultViewModel> gameResultProvider;

    private Provider<JigsawDataViewModel> activeProvider;

    private Provider<PuzzleListViewModel> puzzleDetailProvider;

    private ActivityComponentImpl(ViewModelModule viewModelModule) {

      initialize(viewModelModule);
    }

    // Fields of this class shadow the outer providers with the same names, so those are qualified.
    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelModule viewModelModule) {
      // A null module fails here, at the activityComponent call.
      Preconditions.checkNotNull(viewModelModule);

      // GameViewModel is built from GameDataRepository, SettingsLiveData and AchievementManager;
      // SplashActivity and MainActivity injected through one injector get the same instance.
      this.gameManagerProvider =
          DoubleCheck.provider(
              GameStoreViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  DaggerAppComponent.this.settingsProvider,
                  sharedPrefsProvider,
                  DaggerAppComponent.this.statisticsProvider));
      // DcViewModel is shared the same way by HomeActivity, SplashActivity and TrophyRoomActivity.
      this.dcProvider =
          DoubleCheck.provider(
              DailyChallengeViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  DaggerAppComponent.this.settingsProvider,
                  sharedPrefsProvider));
      // The inner settingsProvider is only assigned here, so an unqualified reference in the two
      // factories above would pass null.
      this.settingsProvider =
          DoubleCheck.provider(
              SettingsViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  sharedPrefsProvider));
      // AchievementViewModel is built from the outer statisticsProvider, which supplies
      // AchievementManager.
      this.achievementProvider =
          DoubleCheck.provider(
              AchievementViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  DaggerAppComponent.this.statisticsProvider));
      // StatisticsViewModel is built from the outer achievementProvider, which supplies
      // StatisticsLoader.
      this.statisticsProvider =
          DoubleCheck.provider(
              StatisticsProviderFactory.create(
                  viewModelModule,
                  appModule,
                  DaggerAppComponent.this.achievementProvider));
      // ProgressViewModel, later given to HomeActivity, combines GameDataRepository with the
      // PuzzleListRepository from tutorialProvider.
      this.homeCollectProvider =
          DoubleCheck.provider(
              SessionProviderFactory.create(
                  viewModelModule,
                  appModule,
                  DaggerAppComponent.this.settingsProvider,
                  tutorialProvider));
      this.tripProvider =
          DoubleCheck.provider(
              GalleryViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  gameStateProvider,
                  DaggerAppComponent.this.settingsProvider));
      // GameResultViewModel takes four repositories: GameDataRepository, AchievementManager,
      // ActiveLevelRepository and PuzzleListRepository.
      this.gameResultProvider =
          DoubleCheck.provider(
              GameViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  DaggerAppComponent.this.settingsProvider,
                  DaggerAppComponent.this.statisticsProvider,
                  gameStateProvider,
                  tutorialProvider));
      this.activeProvider =
          DoubleCheck.provider(
              BadgeViewModelFactory.create(
                  viewModelModule,
                  appModule,
                  gameStateProvider,
                  DaggerAppComponent.this.settingsProvider));
      // PuzzleListViewModel needs only the PuzzleListRepository.
      this.puzzleDetailProvider =
          DoubleCheck.provider(
              CoreProviderFactory.create(
                  viewModelModule,
                  appModule,
                  tutorialProvider));
    }

    private AchievementActivity fillAchievementActivity(AchievementActivity instance) {
      AchievementInjector.setViewModel(instance, achievementProvider.get());
      return instance;
    }

    /**
     * Receives a per-injector JigsawDataViewModel and the app-wide GameDataRepository; the latter
     * needs the outer qualifier because the inner settingsProvider supplies SettingsRepository.
     */
    private ActiveJigsawActivity fillActiveJigsawActivity(ActiveJigsawActivity instance) {
      JigsawAccessor.setQuestionRepository(instance, activeProvider.get());
      JigsawAccessor.setGameDataRepository(instance, DaggerAppComponent.this.settingsProvider.get());
      return instance;
    }

    private GameResultActivity fillGameResultActivity(GameResultActivity instance) {
      GameResultBinder.bindModel(instance, gameResultProvider.get());
      return instance;
    }

    /**
     * HomeActivity receives two view models, DcViewModel and ProgressViewModel.
     */
    private HomeActivity fillHomeActivity(HomeActivity instance) {
      HomeActivityFieldSetter.setDcManager(instance, dcProvider.get());
      HomeActivityFieldSetter.setDcHelper(instance, homeCollectProvider.get());
      return instance;
    }

    private MainActivity fillMainActivity(MainActivity instance) {
      MainActivityBinder.bindModel(instance, gameManagerProvider.get());
      return instance;
    }

    private PuzzleDetailActivity fillPuzzleDetailActivity(PuzzleDetailActivity instance) {
      PuzzleDetailActivityBinder.setViewModel(instance, puzzleDetailProvider.get());
      return instance;
    }

    /**
     * The unqualified settingsProvider here is the inner SettingsRepository provider.
     */
    private SettingActivity fillSettingActivity(SettingActivity instance) {
      SettingActivityInjector.injectSettings(instance, settingsProvider.get());
      return instance;
    }

    private SplashActivity fillSplashActivity(SplashActivity instance) {
      SplashActivityBinder.setGameViewModel(instance, gameManagerProvider.get());
      SplashActivityBinder.setDcViewModel(instance, dcProvider.get());
      return instance;
    }

    /**
     * The unqualified statisticsProvider is the inner one, so the activity receives
     * StatisticsViewModel, not AchievementManager.
     */
    private StatisticsActivity fillStatisticsActivity(StatisticsActivity instance) {
      StatisticsActivityInjector.injectViewModel(instance, statisticsProvider.get());
      return instance;
    }

    private TripActivity fillTripActivity(TripActivity instance) {
      TripAccessor.setTripRepository(instance, tripProvider.get());
      return instance;
    }

    private TrophyRoomActivity fillTrophyRoomActivity(TrophyRoomActivity instance) {
      TrophyRoomDcAccessor.setDcManager(instance, dcProvider.get());
      return instance;
    }

    /**
     * Each inject method delegates to its fill method and drops the returned instance.
     */
    @Override
    public void injectTripActivity(TripActivity activeJigsawListActivity) {
      fillTripActivity(activeJigsawListActivity);
    }

    @Override
    public void injectTrophyRoomActivity(TrophyRoomActivity trophyRoomActivity) {
      fillTrophyRoomActivity(trophyRoomActivity);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      fillMainActivity(activity);
    }

    @Override
    public void injectActiveJigsawActivity(ActiveJigsawActivity jigsawActivity) {
      fillActiveJigsawActivity(jigsawActivity);
    }

    @Override
    public void injectPuzzleDetailActivity(PuzzleDetailActivity puzzleDetailActivity) {
      fillPuzzleDetailActivity(puzzleDetailActivity);
    }

    @Override
    public void injectAchievementActivity(AchievementActivity activity) {
      fillAchievementActivity(activity);
    }

    @Override
    public void injectStatisticsActivity(StatisticsActivity activity) {
      fillStatisticsActivity(activity);
    }

    @Override
    public void injectHomeActivity(HomeActivity activity) {
      fillHomeActivity(activity);
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
      fillSplashActivity(activity);
    }

    @Override
    public void injectGameResultActivity(GameResultActivity activity) {
      fillGameResultActivity(activity);
    }

    @Override
    public void injectSettingActivity(SettingActivity activity) {
      fillSettingActivity(activity);
    }
  }
}
