/*
 * Creates or retrieves the app's view models within one FragmentActivity's ViewModelStore. Each
 * provide method builds a ViewModelProvider over the stored activity with an anonymous factory
 * that captures the method's arguments, then asks it for one specific class. The store returns an
 * existing instance of that class if there is one and calls create only otherwise, so arguments
 * passed on later calls are ignored once a view model exists. Every factory casts the Context to
 * Application.
 */
package com.minovex.di;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.minovex.business.achievement.AchievementViewModel;
import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.game.result.GameResultViewModel;
import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.settings.SettingsRepository;
import com.minovex.business.statistics.StatisticsViewModel;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.business.repository.StatisticsLoader;
import com.minovex.viewmodel.game.ProgressViewModel;
import com.minovex.viewmodel.game.PuzzleListViewModel;
import com.minovex.question.active.viewmodel.ActiveProgressViewModel;
import com.minovex.question.active.viewmodel.JigsawDataViewModel;

public class ViewModelModule {
    /**
     * This activity's ViewModelStore scopes every view model returned here, and the module holds a
     * reference to the activity for as long as the module itself lives.
     */
    FragmentActivity activity;

    public ViewModelModule(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The factory ignores modelClass and always builds an AchievementViewModel. The unchecked cast
     * to T holds only because get() is called with AchievementViewModel.class.
     */
    public AchievementViewModel provideAchievementViewModel(
            Context context, AchievementManager gameRepository) {
        AchievementViewModel achievementViewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The cast needs an Application Context; any other Context throws
                // ClassCastException. This happens only on the first request, when the store has
                // no instance yet.
                return (T) new AchievementViewModel((Application) context, gameRepository);
            }
        }).get(AchievementViewModel.class);
        return achievementViewModel;
    }

    /**
     * The first call per store builds a DcViewModel from the three arguments. Later calls return
     * that instance and drop their arguments.
     */
    public DcViewModel provideDailyChallengeViewModel(
            Context context, GameDataRepository audio, SettingsLiveData settingsRepository) {
        DcViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new DcViewModel((Application) context, audio, settingsRepository);
            }
        }).get(DcViewModel.class);
        return viewModel;
    }

    /**
     * This method takes more dependencies than any other here: five, counting the Context. The
     * factory captures all of them but uses them only if no GameResultViewModel is in the store
     * yet.
     */
    public GameResultViewModel provideGameViewModel(
            Context context, GameDataRepository audio, AchievementManager gameRepository, ActiveLevelRepository syncRepository, PuzzleListRepository localRepository) {
        GameResultViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new GameResultViewModel((Application) context, audio, gameRepository, syncRepository, localRepository);
            }
        }).get(GameResultViewModel.class);
        return viewModel;
    }

    /**
     * SettingsRepository is obtained through ViewModelProvider.get, so it must be a ViewModel
     * subclass, and it lives in the same activity store as the others.
     */
    public SettingsRepository provideSettingsViewModel(Context context, SettingsLiveData settingsRepository) {
        SettingsRepository viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SettingsRepository((Application) context, settingsRepository);
            }
        }).get(SettingsRepository.class);
        return viewModel;
    }

    public GameViewModel provideGameStoreViewModel(Context context, GameDataRepository audio, SettingsLiveData settingsRepository,
                                                   AchievementManager gameRepository) {
        // Passing activity.getViewModelStore() instead of the activity uses the same store, so
        // GameViewModel is shared with anything else that asks this activity's store for that
        // class. A null activity fails here with NullPointerException before any lookup.
        GameViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(), new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new GameViewModel((Application) context, audio, settingsRepository, gameRepository);
            }
        }).get(GameViewModel.class);
        return viewModel;
    }

    /**
     * Uses the same two repository types that provideBadgeViewModel takes for JigsawDataViewModel.
     * Each class keeps its own slot in the store, so the two view models are separate objects.
     */
    public ActiveProgressViewModel provideGalleryViewModel(Context context, ActiveLevelRepository syncRepository, GameDataRepository audio) {
        ActiveProgressViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ActiveProgressViewModel((Application) context, syncRepository, audio);
            }
        }).get(ActiveProgressViewModel.class);
        return viewModel;
    }

    public JigsawDataViewModel provideBadgeViewModel(Context context, ActiveLevelRepository syncRepository, GameDataRepository audio) {
        JigsawDataViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new JigsawDataViewModel((Application) context, syncRepository, audio);
            }
        }).get(JigsawDataViewModel.class);
        return viewModel;
    }

    /**
     * Builds a PuzzleListViewModel from the Context and a PuzzleListRepository on the first
     * request per store.
     */
    public PuzzleListViewModel provideShareViewModel(Context context, PuzzleListRepository localRepository) {
        PuzzleListViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PuzzleListViewModel((Application)context, localRepository);
            }
        }).get(PuzzleListViewModel.class);
        return viewModel;
    }

    /**
     * ProgressViewModel takes a GameDataRepository and a PuzzleListRepository. A second call
     * returns the first instance even if it passes different repositories.
     */
    public ProgressViewModel provideThemeViewModel(Context context, GameDataRepository audio, PuzzleListRepository localRepository) {
        ProgressViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ProgressViewModel((Application)context, audio, localRepository);
            }
        }).get(ProgressViewModel.class);
        return viewModel;
    }

    /**
     * Only the first StatisticsViewModel created in this store keeps its StatisticsLoader. Loaders
     * passed on later calls are discarded.
     */
    public StatisticsViewModel provideStatisticsViewModel(Context context, StatisticsLoader statisticsRepository) {
        StatisticsViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new StatisticsViewModel((Application) context, statisticsRepository);
            }
        }).get(StatisticsViewModel.class);
        return viewModel;
    }
}
