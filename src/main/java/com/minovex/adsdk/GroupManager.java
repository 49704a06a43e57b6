/*
 * Loads ad groups one priority tier at a time, starting with the highest tier.
 * loadGroupsByPriority sorts the groups, loads every group in the current tier and posts
 * priorityWaitTask. After waitSeconds that task steps currentPriority down to the next lower tier
 * and loads again, until no tier is left and the priority resets to -1. The setters supply the
 * groups, listener, loader and wait time that each load uses.
 */
package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.logging.SdkLog;

import java.util.Collections;
import java.util.List;

class GroupManager {
    private List<AdGroup> groups;

    /**
     * -1 means no tier is in progress, so the next load starts from the highest one.
     */
    private int currentPriority = -1;//当前load到的优先级,

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AdAdapter.AdCallback listener;

    private CacheDirs.AdGroupCallback loader;

    private int waitSeconds;

    private Runnable priorityWaitTask = new Runnable() {
        @Override
        public void run() {
            // Groups are sorted highest first, so the first lower index found is the next tier
            // down: with indices [3, 3, 2, 1] and current 3, it picks 2.
            for (AdGroup i : groups) {
                if (i.getAdIndex() < currentPriority) {
                    currentPriority = i.getAdIndex();

                    SdkLog.logInfo("ADSDK_GroupManager","waitNextPriorityRunnable " +
                            " next group priority = " + currentPriority);

                    loadGroupsByPriority();
                    return;
                }
            }

            SdkLog.logInfo("ADSDK_GroupManager","waitNextPriorityRunnable " +
                    " all groups execute finish " +
                    " reset mCurrentLoadPriority = -1");

            currentPriority = -1;
        }
    };

    private void sortGroupsByPriority() {
        if (groups != null && groups.size() != 0)
            Collections.sort(groups, (o1, o2) -> {
                // Sorts in descending order of getAdIndex, so [1, 3, 2] becomes [3, 2, 1].
                double latter = o1.getAdIndex() - o2.getAdIndex();
                if (latter > 0) {
                    return -1;
                } else if (latter < 0) {
                    return 1;
                } else {
                    return 0;
                }
            });

    }

    public void loadGroupsByPriority() {
        sortGroupsByPriority();
        if (groups == null || groups.size() == 0) {
            return;
        }
        if (currentPriority == -1) {
            //默认加载最高优先级的Group
            currentPriority = groups.get(0).getAdIndex();
        }

        SdkLog.logInfo("ADSDK_GroupManager","loadGroupByPriority " +
                " mCurrentLoadPriority = " + currentPriority);

        for (AdGroup i : groups) {
            if (i.getAdIndex() == currentPriority) {
                i.load(AdHelper.getInstance().getTopActivity(), listener, loader);

                List<AdUnit> units = i.getAdUnits();
                if (units != null) {
                    SdkLog.logInfo("ADSDK_GroupManager",
                            "   group_inner_adunits_size = " + i.getAdUnits().size());
                }

            }
            // In sorted order every later group is lower, so the scan stops here.
            if (i.getAdIndex() < currentPriority) {
                break;
            }
        }

        mHandler.removeCallbacks(priorityWaitTask);
        // Also posted after the last tier, so the wait task runs for it too and resets the
        // priority to -1.
        mHandler.postDelayed(priorityWaitTask, waitSeconds * 1000);
    }

    public void setGroups(List<AdGroup> groups) {
        this.groups = groups;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public void setListener(AdAdapter.AdCallback listener) {
        this.listener = listener;
    }

    public void setLoader(CacheDirs.AdGroupCallback loader) {
        this.loader = loader;
    }

}
