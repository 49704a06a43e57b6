/*
 * Shows the jigsaw event for the event id in the intent. The view model loads the page list, and
 * showPages records newly finished pages and builds the pager. The buttons move between pages or
 * start the current page's chosen tile. updateCounter runs on every page change and keeps the
 * counter text and start button in step with the current page.
 */
package com.minovex.business.active.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.active.ui.adapter.JigsawPagerAdapter;
import com.minovex.active.ui.dialog.ActiveDialogHelper;
import com.minovex.active.util.ActiveHelper;
import com.minovex.base.ui.BaseActivity;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.bean.ActiveJigsawGroupBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.business.active.bean.ActiveTeamInfoBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.view.JigsawView;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.CompleteFragmentBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.question.active.viewmodel.JigsawDataViewModel;

import java.util.List;

/**
 * The jigsaw event: one picture per page, covered by tiles. Each tile is a puzzle; a finished tile
 * uncovers its part of the picture, and a page whose tiles are all finished earns its medal and
 * opens the next page.
 */
public class ActiveJigsawActivity extends BaseActivity {

    /**
     * Package-private so JigsawAccessor can set it during injection.
     */
    JigsawDataViewModel questionRepository;
    GameDataRepository gameDataRepository;
    private CompleteFragmentBinding binding;
    private int activeId;
    private ActiveTeamInfoBean info;
    /**
     * Null until the first page list arrives; updateCounter and startGame check for that.
     */
    private JigsawPagerAdapter adapter;
    private List<ActiveJigsawGroupBean> groups;

    /**
     * All four values travel as intent extras; onCreate reads activeId and from, and showPages
     * reads shardId.
     */
    public static void start(Activity activity, ActiveJigsawBean.EnterActiveType type, int activeId, int shardId,
                             String from) {
        Intent intent = new Intent(activity, ActiveJigsawActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("activeId", activeId);
        intent.putExtra("shardId", shardId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeId = getIntent().getIntExtra("activeId", 0);
        ActiveBaseManager manager = ActiveManager.getInstance().getActiveManager(activeId);
        // Without a manager for this event id (0 when the extra is missing), the screen closes
        // before any layout is set.
        if (manager == null) {
            finish();
            return;
        }
        info = (ActiveTeamInfoBean) manager.getInfo();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_active_jigsaw);
        // Injection must happen before questionRepository is used below.
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this))
                .injectActiveJigsawActivity(this);
        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.titleText.setText(info.getTitle());
        }
        binding.titleBar.setLeftIconParentCallback(v -> finish());
        // ViewPager clamps the target item, so prev on the first page or next on the last leaves
        // the page unchanged.
        binding.prevButton.setOnClickListener(v ->
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1));
        binding.nextButton.setOnClickListener(v ->
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1));
        binding.startButton.setOnClickListener(v -> startGame());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCounter(position);
            }
        });

        // showPages runs each time the view model publishes a list, rebuilding the adapter each
        // time.
        questionRepository.getJigsawList().observe(this, this::showPages);
        questionRepository.loadJigsawList(activeId);
        ActiveDialogHelper.showEnterDialog(this, manager);
        EventTracker.logEventWithParam("page_show", "from", getIntent().getStringExtra("from"));
    }

    private void showPages(List<ActiveJigsawGroupBean> list) {
        if (list == null) {
            return;
        }
        groups = list;
        // Pages are opened in order: every finished page opens the one after it.
        int unlockedCount = 0;
        int newlyCompleted = -1;
        for (int i = 0; i < list.size(); i++) {
            ActiveJigsawGroupBean group = list.get(i);
            // A page counts as finished when its bonus reaches its difficulty. The first
            // unfinished page stops the scan, so every later page stays locked whatever its own
            // values.
            if (group.getBonus() < group.getDifficulty()) {
                break;
            }
            unlockedCount++;
            // Only pages not yet recorded go to completeActive, so reopening the screen does not
            // record a page twice; newlyCompleted ends as the last page recorded in this pass.
            if (!ActiveManager.getInstance().isPageCompleted(activeId, i)) {
                ActiveManager.getInstance().completeActive(activeId, group.getImageUrl(), i, list.size());
                newlyCompleted = i;
            }
        }
        int shardId = getIntent().getIntExtra("shardId", 0);
        adapter = new JigsawPagerAdapter(this, list, info, shardId, unlockedCount);
        binding.viewPager.setAdapter(adapter);
        // Opens on the first locked page, or the last page when all are unlocked: with 3 pages and
        // 1 unlocked it shows page 1, and with all 3 unlocked min(3, 2) gives page 2.
        int page = Math.min(unlockedCount, list.size() - 1);
        binding.viewPager.setCurrentItem(page, false);
        updateCounter(page);
        // Only one picture is shown, even if several pages were recorded in this pass.
        if (newlyCompleted >= 0) {
            showCompletedPicture(list.get(newlyCompleted));
        }
    }

    private void updateCounter(int position) {
        // Positions at or past the adapter's jigsaw count have no tiles, so the counter is cleared
        // and the start button hidden.
        if (adapter == null || position >= adapter.getJigsawCount()) {
            binding.startButton.setVisibility(View.INVISIBLE);
            binding.counterText.setText("");
            return;
        }
        JigsawView jigsawView = adapter.getJigsawView(position);
        binding.counterText.setText(getString(R.string.activity_active_jigsaw_counter,
                jigsawView.getFinishQuestionCount(), jigsawView.getAllQuestionCount()));
        // The start button shows only while tiles remain unfinished: 4 of 9 finished shows it, and
        // 9 of 9 hides it.
        binding.startButton.setVisibility(jigsawView.getFinishQuestionCount() < jigsawView.getAllQuestionCount()
                ? View.VISIBLE : View.INVISIBLE);
    }

    private void showCompletedPicture(ActiveJigsawGroupBean group) {
        View pictureRoot;
        // A ViewStub can be inflated only once, so after the first time the inflated root is
        // reused and made visible again.
        if (binding.stubView.isInflated()) {
            pictureRoot = binding.stubView.getRoot();
            pictureRoot.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = binding.stubView.getViewStub();
            stub.setLayoutResource(R.layout.dialog_picture_amplify);
            pictureRoot = stub.inflate();
        }
        ActiveHelper.show(binding.titleBar, pictureRoot, info.getTitle(), group.getSubtitle(), null);
    }

    private void startGame() {
        int position = binding.viewPager.getCurrentItem();
        if (adapter == null || position >= adapter.getJigsawCount()) {
            return;
        }
        // The page's JigsawView picks the tile to play; when it has none, the tap does nothing.
        ActiveQuestionBean question = adapter.getJigsawView(position).getChooseQuestion();
        if (question == null) {
            return;
        }
        // A mode string that fromString cannot map falls back to EASY.
        GameMode mode = GameMode.fromString(question.getGameMode());
        if (mode == GameMode.UNKNOWN) {
            mode = GameMode.EASY;
        }
        BeginGameMsg msg = BeginGameMsg.newBuilder()
                .setGameType(GameType.ACTIVE)
                .setGameMode(mode)
                .setActiveId(activeId)
                .setActiveSubclassId(question.getId())
                .setFrom("jigsaw")
                .build();
        // GameResultActivity starts a new copy of this screen for jigsaw events when it goes home,
        // so this one closes instead of staying on the stack.
        ActiveHelper.openRoute(this, msg, "jigsaw");
        finish();
    }
}
