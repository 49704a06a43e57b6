/*
 * Hosts two tab fragments in one container and routes incoming home messages to them. onCreate and
 * onNewIntent both pass the intent's message to handleHomeMsg, which picks a tab and hands it to
 * selectTab. selectTab adds the chosen fragment if needed, shows it and hides the other in one
 * transaction, and keeps currentTab and the footer selection in step. The event entry is refreshed
 * on every resume and again when ActiveManager finishes parsing, through a callback set in
 * onResume and cleared in onPause.
 */
package com.minovex.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.achievement.AchievementActivity;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.activity.TripActivity;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveType;
import com.minovex.business.calendar.DcFragment;
import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.dc.dialog.DcGuideDialog;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.questionnaire.QuestionnaireDialog2;
import com.minovex.business.questionnaire.QuestionnaireManager;
import com.minovex.business.route.HomeRoute;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.MainMsg;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.business.statistics.StatisticsActivity;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.ActivityHomeBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.gallery.home.HomeGalleryFragment;
import com.minovex.iap.activity.SubscribeActivity;
import com.minovex.question.dialog.QuitDialog;
import com.minovex.question.dialog.UnlockDialog;
import com.minovex.viewmodel.game.ProgressViewModel;

/**
 * Home: the gallery tab and the daily challenge tab, the entry to the running event, and the
 * header entries to settings, statistics and achievements.
 */
public class HomeActivity extends BaseActivity {

    private static final String TAG_GALLERY = "home_gallery";
    private static final String TAG_DC = "home_dc";

    /**
     * Filled by injection in onCreate; package-private so HomeActivityFieldSetter can write it.
     * Null before injection.
     */
    DcViewModel dcManager;
    ProgressViewModel dcHelper;

    ActivityHomeBinding binding;
    private HomeGalleryFragment galleryFragment;
    private DcFragment dcFragment;
    /**
     * Zero until the first selectTab, after which it holds the SELECT_* value of the tab last
     * shown.
     */
    private int currentTab;
    private QuitDialog quitDialog;

    public static void start(Context context, String from) {
        HomeRoute.startHome(context, new HomeRoute.InHomeMsg(from));
    }

    public DcViewModel getDcManager() {
        return dcManager;
    }

    public ProgressViewModel getDcHelper() {
        return dcHelper;
    }

    /**
     * Starts the game screen for a message from one of the tabs.
     */
    public void openMainMsg(FragmentActivity activity, MainMsg msg, String from) {
        MainRoute.startMainActivity(activity, msg);
        EventTracker.logEventWithParam("home_open_game", "from", from);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Injection runs before handleHomeMsg, so both view models are set before the first tab is
        // shown.
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectHomeActivity(this);

        FragmentManager fm = getSupportFragmentManager();
        // After re-creation the fragment manager still holds the fragments added earlier; finding
        // them by tag reuses them instead of adding duplicates to the container.
        galleryFragment = (HomeGalleryFragment) fm.findFragmentByTag(TAG_GALLERY);
        dcFragment = (DcFragment) fm.findFragmentByTag(TAG_DC);
        initHeader();
        initFooter();
        handleHomeMsg(HomeRoute.getHomeMsg(getIntent()));

        // The live data exists once AppInitializer has started the questionnaire fetch.
        if (QuestionnaireManager.getInstance().getDataLiveData() != null) {
            // The observer is tied to this activity's lifecycle, so it stops receiving data once
            // the activity is destroyed.
            QuestionnaireManager.getInstance().getDataLiveData()
                    .observe(this, data -> QuestionnaireDialog2.showIfEligible(this, data));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that first
        // created the activity.
        setIntent(intent);
        handleHomeMsg(HomeRoute.getHomeMsg(intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume so the footer matches whichever event is running when the screen
        // returns.
        refreshActiveEntry();
        // The intro to the gallery unlock shows once, when the practice level has opened the
        // first gallery.
        if (UnlockDialog.shouldShowUnlockDialog() && PracticeLevel.getInstance().getLevelValue() > 6) {
            new UnlockDialog(this).show();
        }
        // After the second win, once: the invitation to the daily challenge. The dialog shows only
        // its "Continue" button, which logs "later" and closes it.
        if (DcGuideDialog.shouldShowPleaseIn(this)) {
            new DcGuideDialog(this, DcGuideDialog.DcGuideType.PleaseIn).show();
        }
        // Actives load in the background; the entry shows once they are parsed.
        ActiveManager.getInstance().setParseFinishCallback(() -> runOnUiThread(this::refreshActiveEntry));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActiveManager.getInstance().clearParseFinishCallback();
    }

    @Override
    public void onBackPressed() {
        // The quit dialog is built once and reused; its confirm button closes the dialog and then
        // finishes the activity.
        if (quitDialog == null) {
            quitDialog = new QuitDialog(this);
            quitDialog.setConfirmListener(() -> {
                quitDialog.dismiss();
                finish();
            });
        }
        quitDialog.show();
    }

    private void handleHomeMsg(@Nullable HomeRoute.HomeMsg msg) {
        // A null message, or any message other than the DC back message, leaves the selection at
        // SELECT_HOME.
        int select = HomeRoute.HomeMsg.SELECT_HOME;
        if (msg instanceof HomeRoute.HomeDcBackMsg) {
            HomeRoute.HomeDcBackMsg dcMsg = (HomeRoute.HomeDcBackMsg) msg;
            // A select of 0 in the DC back message means the DC tab. Example: getSelect 0 gives
            // SELECT_DC and the fragment receives the date. Any other value is used as given, and
            // params are set only when that value equals SELECT_DC.
            select = dcMsg.getSelect() == 0 ? HomeRoute.HomeMsg.SELECT_DC : dcMsg.getSelect();
            if (select == HomeRoute.HomeMsg.SELECT_DC) {
                // setParams can run on a fragment that is not yet added; ensureDcFragment keeps
                // one instance, so the fragment given the params is the one selectTab shows.
                ensureDcFragment().setParams(dcMsg.getDateTime(), dcMsg.isFirstWin(), dcMsg.isFirstWin());
            }
        }
        // InHomeMsg, HomeNormalBackMsg and HomeGalleryMsg open the gallery tab.
        selectTab(select);
    }

    private DcFragment ensureDcFragment() {
        if (dcFragment == null) {
            dcFragment = new DcFragment();
        }
        return dcFragment;
    }

    private void selectTab(int select) {
        // SELECT_ACTIVE opens the event screen and then reselects the tab already showing, or home
        // if no tab has been shown yet.
        if (select == HomeRoute.HomeMsg.SELECT_ACTIVE) {
            openActive("home_msg");
            select = currentTab == 0 ? HomeRoute.HomeMsg.SELECT_HOME : currentTab;
        }
        if (galleryFragment == null) {
            galleryFragment = new HomeGalleryFragment();
        }
        // Any value other than SELECT_DC shows the gallery.
        Fragment show = select == HomeRoute.HomeMsg.SELECT_DC ? ensureDcFragment() : galleryFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // dcFragment stays null until the DC tab is first chosen; the null check skips it.
        for (Fragment fragment : new Fragment[]{galleryFragment, dcFragment}) {
            if (fragment == null) {
                continue;
            }
            if (fragment == show) {
                if (!fragment.isAdded()) {
                    // The tags let onCreate find these fragments again after re-creation.
                    ft.add(R.id.homeContainer, fragment, fragment == dcFragment ? TAG_DC : TAG_GALLERY);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Applies the change at once, so isAdded is already true on the next call, and does not
        // throw if the state has already been saved.
        ft.commitNowAllowingStateLoss();
        currentTab = select;
        binding.footerBar.homeTab.setSelected(select == HomeRoute.HomeMsg.SELECT_HOME);
        binding.footerBar.dcTab.setSelected(select == HomeRoute.HomeMsg.SELECT_DC);
    }

    private void initHeader() {
        binding.headerBar.settingIcon.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                SettingActivity.start(HomeActivity.this);
            }
        });
        binding.headerBar.statisticsIcon.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                startActivity(new Intent(HomeActivity.this, StatisticsActivity.class));
            }
        });
        binding.headerBar.subscribeIcon.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                SubscribeActivity.start(HomeActivity.this, "home");
            }
        });
        binding.headerBar.achievementIcon.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                startActivity(new Intent(HomeActivity.this, AchievementActivity.class));
            }
        });
    }

    private void initFooter() {
        binding.footerBar.homeTab.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                selectTab(HomeRoute.HomeMsg.SELECT_HOME);
            }
        });
        binding.footerBar.dcTab.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                selectTab(HomeRoute.HomeMsg.SELECT_DC);
            }
        });
        binding.footerBar.activeTab.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                openActive("home_tab");
            }
        });
    }

    private void refreshActiveEntry() {
        ActiveBaseManager active = ActiveManager.getInstance().getCurrentActive();
        // GONE removes the event tab from the footer layout while no event is running.
        binding.footerBar.activeTab.setVisibility(active != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the screen of the running event, the same way the game screen returns to it.
     */
    private void openActive(String from) {
        ActiveBaseManager active = ActiveManager.getInstance().getCurrentActive();
        // With no running event, both the tab click and SELECT_ACTIVE do nothing here.
        if (active == null) {
            return;
        }
        // Only JIGSAW and TRIP events open a screen; other types do nothing.
        if (active.getType() == ActiveType.JIGSAW) {
            ActiveJigsawActivity.start(this, ActiveJigsawBean.EnterActiveType.FROM_ENTER, active.getId(), 0, from);
        } else if (active.getType() == ActiveType.TRIP) {
            TripActivity.start(this, active.getId(), from);
        }
    }
}
