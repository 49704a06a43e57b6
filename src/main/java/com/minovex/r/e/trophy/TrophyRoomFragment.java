/*
 * Fills one tab of the trophy room, chosen by the room type passed through newInstance's
 * arguments. initViews reads that type and injects the repository. initListeners then shows either
 * the DC list or the medal grid, and initData loads that list's data, so the three must run in
 * that order. For DC, the list follows calendar LiveData from the hosting TrophyRoomActivity, and
 * tapping a day returns to the home screen. Otherwise the repository's subjects become header and
 * locked-medal items; MedalShowReporter reports them, and they are shown on the main thread in a
 * three-column grid whose subscription is disposed with the view.
 */
package com.minovex.r.e.trophy;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.base.ui.BaseFragment;
import com.minovex.business.active.bean.ActiveCompletedPageBean;
import com.minovex.business.active.bean.ActiveRankBean;
import com.minovex.business.active.manager.ActiveSubjectType;
import com.minovex.business.active.manager.ActiveType;
import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.route.HomeRoute;
import com.minovex.business.trophy.activity.TrophyRoomActivity;
import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.business.trophy.bean.ActiveTrophyItemBean;
import com.minovex.common.observer.DisposableHolder;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.FragmentTrophyRoomBinding;
import com.minovex.trophy.adapter.ActiveTrophyAdapter;
import com.minovex.trophy.adapter.TrophyRoomAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * 奖杯室的fragment
 */
public class TrophyRoomFragment extends BaseFragment<FragmentTrophyRoomBinding> {

    /**
     * Read from the "type" argument; any other value, including null when arguments are missing,
     * selects the medal grid.
     */
    private TrophyRoomItemBean.TrophyRoomType roomType;
    private ActiveTrophyAdapter medalAdapter;
    /**
     * Holds the medal subscription; it is created only in the medal branch, so it stays null for
     * the DC room.
     */
    private DisposableHolder progressDialog;
    private TrophyRoomAdapter dcAdapter;
    /**
     * Taken from the hosting TrophyRoomActivity in initListeners; initData's DC branch
     * dereferences it, so it must have been set there.
     */
    private DcViewModel dcInfo;

    /**
     * Filled by the injection call in initViews; package-visible because TrophyRoomFragmentBinder
     * assigns it directly.
     */
    @Inject
    ActiveLevelRepository viewModel;

    /**
     * Opens the home screen with a message carrying the picked day; the caller finishes the trophy
     * screen afterwards.
     */
    public static void openHomeFromDc(DateTime selectTime, Context context) {
        HomeRoute.HomeDcBackMsg homeDcBackMsg = new HomeRoute.HomeDcBackMsg(selectTime, "from_dc_back", false);
        homeDcBackMsg.setSelect(2);
        HomeRoute.startHome(context, homeDcBackMsg);
    }

    /**
     * The type is stored as a Serializable under "type", the same key initViews reads back.
     */
    public static TrophyRoomFragment newInstance(TrophyRoomItemBean.TrophyRoomType roomType) {

        Bundle args = new Bundle();
        args.putSerializable("type", roomType);
        TrophyRoomFragment fragment = new TrophyRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            roomType = (TrophyRoomItemBean.TrophyRoomType) getArguments().getSerializable("type");
        }
        // viewModel is usable only after this call, and initData subscribes through it.
        App.getInstance().getComponent().injectRequestHelper(this);
    }

    @Override
    protected void initListeners() {
        if (roomType == TrophyRoomItemBean.TrophyRoomType.DC_TROPHY_ROOM) {
            binding.dcTrophyList.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.medalList.setVisibility(View.GONE);
            // The cast requires the host to be a TrophyRoomActivity; with no activity the method
            // returns early and leaves dcInfo and dcAdapter null.
            TrophyRoomActivity activity = (TrophyRoomActivity) getActivity();
            if (activity == null) {
                return;
            }
            dcInfo = activity.getDcManager();
            dcAdapter = new TrophyRoomAdapter();
            // A tapped day opens home on that day and finishes the trophy screen.
            dcAdapter.setDayClickListener((position, time) -> {
                //切换到主页，然后切换dc
                openHomeFromDc(time, context);
                getActivity().finish();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.dcTrophyList.setLayoutManager(layoutManager);
            binding.dcTrophyList.setAdapter(dcAdapter);
            // Any change in scroll state hides an open tooltip, so it is not left behind while
            // items move.
            binding.dcTrophyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(dcAdapter != null) {
                        dcAdapter.dismissTooltip();
                    }
                }
            });
        } else {
            // Must exist before initData subscribes, since the observer is constructed with it.
            progressDialog = new DisposableHolder();
            binding.dcTrophyList.setVisibility(View.GONE);
            binding.medalList.setVisibility(View.VISIBLE);
            // Both views start visible; onNext hides one of them once data arrives.
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyImage.setColorFilter(ThemeManager.getInstance().getColor(R.attr.dcCupProgressNumNotGet), PorterDuff.Mode.MULTIPLY);
            EventTracker.logEvent2("activity_medal_page_show");
        }
    }

    @Override
    protected void initData() {
        // The adapter and grid are built for both room types, but only the medal branch attaches
        // them.
        medalAdapter = new ActiveTrophyAdapter(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // An unlocked item (a subject header) spans all 3 columns and a locked medal spans 1, so
        // medals sit three to a row under their header; a position with no trophy gets span 0.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ActiveTrophyItemBean trophy = medalAdapter.getTrophy(position);
                if (trophy == null) {
                    return 0;
                } else {
                    return trophy.isUnlocked() ? 3 : 1;
                }
            }
        });
        if (roomType == TrophyRoomItemBean.TrophyRoomType.DC_TROPHY_ROOM) {
            // Each calendar update is appended and the list jumps to its last item, e.g. position
            // 11 for 12 items; the observer is tied to this fragment's lifecycle.
            dcInfo.getCalendarData().observe(this, temp -> {
                dcAdapter.addTrophies(temp);
                int count = dcAdapter.getItemCount();
                if (count > 0) {
                    binding.dcTrophyList.scrollToPosition(count - 1);
                }
            });
        } else {
            // Every subject entry yields one header item marked unlocked, followed by that
            // subject's locked medal items.
            viewModel.getActiveSubjects()
                    .map(activeSubjectTypeListMap -> {
                        List<ActiveTrophyItemBean> items = new ArrayList<>();
                        for (Map.Entry<ActiveSubjectType, List<ActiveRankBean>> entry : activeSubjectTypeListMap.entrySet()) {
                            ActiveTrophyItemBean subject = new ActiveTrophyItemBean();
                            subject.setUnlocked(true);
                            subject.setSubjectType(entry.getKey());
                            items.add(subject);

                            for (ActiveRankBean rankBean : entry.getValue()) {
                                // A trip adds a single medal; first the smallest distance is
                                // found, starting from the rank bean's count.
                                if (ActiveType.TRIP.getName().equals(rankBean.getName())) {
                                    int shortDistance = rankBean.getCount();
                                    List<ActiveCompletedPageBean> trips = rankBean.getItems();
                                    for (ActiveCompletedPageBean tripPage : trips) {
                                        // With count 50 and distances 30, 20 and 40, shortDistance
                                        // ends at 20; with count 10 no distance is smaller and it
                                        // stays 10.
                                        if (tripPage.getDistance() < shortDistance) {
                                            shortDistance = tripPage.getDistance();
                                        }
                                    }
                                    ActiveTrophyItemBean tripItem = new ActiveTrophyItemBean();
                                    tripItem.setUnlocked(false);

                                    // If no trip has exactly shortDistance, as in the count-10
                                    // case, this empty page bean supplies the texts and distance;
                                    // with ties, the last match wins.
                                    ActiveCompletedPageBean nearestTrip = new ActiveCompletedPageBean();
                                    for (ActiveCompletedPageBean tripPage : trips) {
                                        if (tripPage.getDistance() == shortDistance) {
                                            nearestTrip = tripPage;
                                        }
                                    }
                                    tripItem.setTitle(nearestTrip.getTitle());
                                    tripItem.setDescription(nearestTrip.getDescription());
                                    tripItem.setSubtitle(nearestTrip.getSubtitle());
                                    tripItem.setPlaceholder(nearestTrip.getDistance());
                                    // Progress is the rank bean's rank, which MedalShowReporter
                                    // later reports.
                                    tripItem.setProgress(rankBean.getRank());
                                    items.add(tripItem);
                                } else if (ActiveType.JIGSAW.getName().equals(rankBean.getName())) {
                                    for (ActiveCompletedPageBean jigsawItem : rankBean.getItems()) {
                                        ActiveTrophyItemBean jigsaw = new ActiveTrophyItemBean();
                                        jigsaw.setUnlocked(false);
                                        jigsaw.setTitle(jigsawItem.getTitle());
                                        jigsaw.setDescription(jigsawItem.getDescription());
                                        jigsaw.setSubtitle(jigsawItem.getSubtitle());
                                        jigsaw.setPlaceholder(jigsawItem.getDistance());
                                        jigsaw.setProgress(rankBean.getRank());
                                        items.add(jigsaw);
                                    }
                                }
                            }
                        }
                        return items;
                    }).map(MedalShowReporter.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SubscribeObserver<List<ActiveTrophyItemBean>>(progressDialog){
                        @Override
                        public void onNext(List<ActiveTrophyItemBean> activeTrophyItemBeans) {
                            // The list is empty only when there are no subjects, since each
                            // subject adds a header; then only the empty view shows. Otherwise the
                            // grid receives its data, layout manager and adapter here.
                            if (activeTrophyItemBeans.size() == 0) {
                                binding.emptyView.setVisibility(View.VISIBLE);
                                binding.medalList.setVisibility(View.GONE);
                            } else {
                                binding.medalList.setVisibility(View.VISIBLE);
                                binding.emptyView.setVisibility(View.GONE);
                                medalAdapter.setTrophies(activeTrophyItemBeans);
                                binding.medalList.setLayoutManager(gridLayoutManager);
                                binding.medalList.setAdapter(medalAdapter);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed, leaving the empty view and the medal list
                            // as initListeners set them.
                            e.printStackTrace();
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trophy_room;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the holder the medal subscription was given; it is null in the DC room, hence
        // the check.
        if (progressDialog != null) {
            progressDialog.dispose();
        }
    }
}
