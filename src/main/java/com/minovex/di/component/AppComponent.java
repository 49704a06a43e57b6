/*
 * Declares the app-wide injection entry points: seven methods that fill fields of objects created
 * elsewhere, and activityComponent, which builds an ActivityInjector from a given ViewModelModule.
 */
package com.minovex.di.component;

import com.minovex.App;
import com.minovex.UserTagger;
import com.minovex.business.game.nonogram.action.AutoSaveAction;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.common.utils.WakeLockManager;
import com.minovex.di.ViewModelModule;
import com.minovex.gallery.home.HomeGalleryFragment;
import com.minovex.r.e.trophy.TrophyRoomFragment;

/**
 * 应用级注入组件，并提供 Activity 子组件
 */
public interface AppComponent {

    void injectApp(App app);

    /**
     * Each call returns a new injector with its own view model caches.
     */
    ActivityInjector activityComponent(ViewModelModule viewModelModule);

    void injectAppUtils(WakeLockManager appUtils);

    void injectRequestParams(HomeGalleryFragment tripRepository);

    void injectRequestHelper(TrophyRoomFragment fragment);

    void injectNonogramGame(AutoSaveAction fragment);

    void injectQuestionBank(DynamicLayerManager nonogramQuestionBank);

    void injectGameHelper(UserTagger helper);

}
