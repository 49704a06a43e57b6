/*
 * Keeps one shared registry of event managers keyed by id, and records event completions as JSON
 * in preferences. loadActives fetches the remote event list and builds a manager for each new
 * entry, schedules its reminder, caches it and then runs the parse-finish callback.
 * getCurrentActive picks one event to show from that cache and keeps the pick until
 * clearCurrentActive is called. completeActive and saveCompletion do a read-modify-write of the
 * whole completion record. isPageCompleted and getCompletedActive read that record back. The map
 * and currentActive are plain fields with no locking.
 */
package com.minovex.business.active.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.minovex.App;
import com.minovex.BuildInfo;
import com.minovex.base.CrashReporter;
import com.minovex.callback.Action;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.active.config.ActiveConfigFetcher;
import com.minovex.business.active.bean.ActiveCompletedPageBean;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveRankBean;
import com.minovex.catalog.Prefs;
import com.minovex.common.notification.DefaultNotificationScheduler;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.EventTracker;

import com.minovex.common.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveManager {
    /**
     * Keyed by each manager's getId() as assigned in loadActives, and filled only by cacheActive.
     */
    private ArrayMap<Integer, ActiveBaseManager> activeMap = new ArrayMap<>();
    /**
     * The cached result of getCurrentActive. It stays null when no event qualifies, so the next
     * call searches again.
     */
    private ActiveBaseManager currentActive;
    private Action parseFinishCallback;

    private ActiveManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and exactly once by the class loader.
     */
    private static class InstanceHolder {
        private static ActiveManager instance = new ActiveManager();
    }

    public static ActiveManager getInstance() {
        return InstanceHolder.instance;
    }

    private void cacheActive(int key, ActiveBaseManager manager) {
        if (manager != null) {
            activeMap.put(key, manager);
        }
    }

    /**
     * Sets a reminder only if the event's end time is still in the future and it has notification
     * text. The event index is the alarm id and the end time is the trigger time.
     */
    private void scheduleNotification(ActiveInfoBean info) {
        if (info == null) {
            return;
        }
        long endTime = info.getEndTime();
        if (endTime > System.currentTimeMillis()) {
            String notificationContent = info.getNotificationContent();
            if (TextUtils.isEmpty(notificationContent)) {
                return;
            }
            int index = info.getIndex();
            DefaultNotificationScheduler.getInstance().scheduleAlarm(App.getInstance().getApplicationContext(), index, notificationContent, endTime);
        }
    }

    /**
     * Reads the completion record stored under "completedActives". A missing, empty or unparsable
     * value gives an empty object, so callers never see null. The result is a fresh parse on every
     * call, so changes reach storage only when saveCompletion writes them back.
     */
    private JSONObject loadCompletedActives() {
        String str = Prefs.getInstance().getString("completedActives", null);
        JSONObject completedActiveJO;
        if (TextUtils.isEmpty(str)) {
            completedActiveJO = new JSONObject();
        } else {
            try {
                completedActiveJO = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
                completedActiveJO = new JSONObject();
            }
        }
        return completedActiveJO;
    }

    public boolean isCompleted(int activeId) {
        return isPageCompleted(activeId, -1);
    }

    /**
     * return true both active completed and page completed
     *
     * @param pageIdx = -1 means check active complete
     */
    public boolean isPageCompleted(int activeId, int pageIdx) {
        // The record is an object keyed by event id. Each entry holds "pageCount", a "pages" array
        // indexed by page, "type" and an optional "theme".
        JSONObject completedActiveJO = loadCompletedActives();
        if (completedActiveJO.length() == 0) {
            return false;
        }
        JSONObject activeJO = completedActiveJO.optJSONObject(String.valueOf(activeId));
        if (activeJO == null) {
            return false;
        }
        JSONArray pagesArr = activeJO.optJSONArray("pages");
        if (pagesArr == null) {
            return false;
        }
        int pageCount = activeJO.optInt("pageCount");
        // For the whole-event check, the event counts as complete when the stored pageCount equals
        // the pages array length. For example, pageCount 3 with three stored pages gives true.
        if (pageIdx == -1) {
            return pageCount == pagesArr.length();
        }
        // opt returns null for an index past the end of the array, so a page that was never stored
        // reads as not completed.
        return pagesArr.opt(pageIdx) != null;
    }

    /**
     * Needs the event to be cached by loadActives. If it is not, an analytics event is logged and
     * nothing is saved. The completion date is today, formatted by DateUtil.
     */
    public void completeActive(int activeId, String theme, int pageIdx, int pageCount) {
        ActiveInfoBean activeBean = getActiveBean(activeId);
        if (activeBean == null) {
            EventTracker.logEventWithParam("completeActive", "activeBean",  "is null");
            return;
        }
        saveCompletion(activeId, activeBean.getTitle(), activeBean.getType(), DateUtil.formatDate(new Date()),
                activeBean.getSubjectType().getName(), theme, pageIdx, pageCount);
    }

    public void saveCompletion(int activeId, String activeTitle, String activeType, String completedDate,
                               String theme, String medalIcon, int cellIdx, int pageCount) {
        // Loads the whole record, then creates the event's entry and its pages array if either is
        // missing.
        JSONObject completedActiveJO = loadCompletedActives();
        JSONObject activeJO = completedActiveJO.optJSONObject(String.valueOf(activeId));
        if (activeJO == null) {
            activeJO = new JSONObject();
        }

        JSONArray pagesArr = activeJO.optJSONArray("pages");
        if (pagesArr == null) {
            pagesArr = new JSONArray();
        }

        ActiveBaseManager activeManager = getActiveManager(activeId);
        // Only saving the last page marks the cached manager COMPLETE. For example, with pageCount
        // 4 that is cellIdx 3.
        if (activeManager != null && cellIdx == pageCount - 1) {
            activeManager.setState(ActiveState.COMPLETE);
        }

        try {
            JSONObject pageJO = new JSONObject();
            pageJO.put("activeTitle", activeTitle);
            pageJO.put("completedDate", completedDate);
            // The medal level counts down with the page index. With pageCount 4, cellIdx 0 gives
            // level 4 and cellIdx 3 gives level 1.
            int medalLevel = pageCount - cellIdx;
            pageJO.put("medalLevel", medalLevel);
            if (!TextUtils.isEmpty(medalIcon)) {
                pageJO.put("medalIcon", medalIcon);
            }
            // put at an index writes that slot directly and pads any gap below it, so pages can be
            // saved out of order.
            pagesArr.put(cellIdx, pageJO);
            activeJO.put("pageCount", pageCount);
            activeJO.put("pages", pagesArr);
            activeJO.put("type", activeType);
            if (!TextUtils.isEmpty(theme)) {
                activeJO.put("theme", theme);
            }
            completedActiveJO.put(String.valueOf(activeId), activeJO);
            if (BuildInfo.isTestBuild()) {
                Logger.i("ActiveManage", "complete active:" + activeId + " title:" + activeTitle + " date:" + completedDate
                        + " theme:" + theme + " type:" + activeType + " pageCount:" + pageCount + " medalLevel:" + medalLevel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even if building the JSON failed partway, so whatever was added before the
        // exception is still written.
        Prefs.getInstance().putString("completedActives", completedActiveJO.toString());
    }

    public ActiveBaseManager getActiveManager(int activeId) {
        return activeMap.get(activeId);
    }

    public ActiveInfoBean getActiveBean(int activeId) {
        ActiveBaseManager manager = activeMap.get(activeId);
        if (manager == null) return null;
        return manager.getInfo();
    }

    /**
     * Despite the parameter name, rank is used as the event id key in the completion record. It is
     * also copied into the bean's rank and used in the default medal icon file name.
     */
    public ActiveRankBean getCompletedActive(int rank) {
        try {
            JSONObject completedActiveJO = loadCompletedActives();
            JSONObject activeJO = completedActiveJO.optJSONObject(rank + "");
            if (activeJO == null) {
                return null;
            }
            ActiveRankBean activeBean = new ActiveRankBean();
            String theme = activeJO.optString("theme");
            int pageCount = activeJO.optInt("pageCount");
            String type = activeJO.optString("type");
            JSONArray pagesArr = activeJO.optJSONArray("pages");

            activeBean.setRank(rank);
            activeBean.setCount(pageCount);
            activeBean.setSubjectType(ActiveSubjectType.fromString(theme));
            activeBean.setName(type);

            if (pagesArr == null) {
                return activeBean;
            }
            List<ActiveCompletedPageBean> items = new ArrayList<>();
            // Any exception in this loop, including one from a pages slot that is not an object,
            // is caught below and makes the whole method return null.
            for (int i = 0; i < pagesArr.length(); ++i) {
                JSONObject pageJO = pagesArr.optJSONObject(i);
                String activeTitle = pageJO.optString("activeTitle");
                String completedDate = pageJO.optString("completedDate");
                String medalIcon = pageJO.optString("medalIcon");
                int medalLevel = pageJO.optInt("medalLevel");
                ActiveCompletedPageBean pageBean = new ActiveCompletedPageBean();
                pageBean.setActiveTitle(activeTitle);
                pageBean.setCompletedDate(completedDate);
                if (TextUtils.isEmpty(medalIcon)) {
                    // With no stored icon, the URL is built from the remote config value
                    // "active_host". For id 7 this gives "<host>/sudoku/active/7.png".
                    String activeHost = FirebaseRemoteConfig.getInstance().getString("active_host");
                    medalIcon = String.format("%s/sudoku/active/%s.png", activeHost, Integer.valueOf(rank));
                }
                pageBean.setMedalIcon(medalIcon);
                pageBean.setMedalLevel(medalLevel);
                items.add(pageBean);
            }
            activeBean.setItems(items);
            return activeBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the cached pick when there is one. Otherwise it collects the events with beginTime <
     * now < lastTime.
     */
    public ActiveBaseManager getCurrentActive() {
        if (currentActive != null) {
            return currentActive;
        }
        try {
            List<ActiveBaseManager> nowShowActiveList = new ArrayList<>();
            for (Map.Entry<Integer, ActiveBaseManager> entry : activeMap.entrySet()) {
                ActiveBaseManager manager = entry.getValue();
                if (manager == null) {
                    continue;
                }
                ActiveInfoBean info = manager.getInfo();
                if (info == null) {
                    continue;
                }
                long lastTime = info.getLastTime();
                long beginTime = info.getBeginTime();
                //在lastTime时间之前，并且在beginTime之后，当前显示的活动list
                if (System.currentTimeMillis() > beginTime
                        && System.currentTimeMillis() < lastTime) {
                    nowShowActiveList.add(manager);
                }
            }
            Logger.d("ActiveManager", "nowShowActiveList:" + nowShowActiveList.size());
            //只有一个在显示直接return这个
            if (nowShowActiveList.size() == 1) {
                currentActive = nowShowActiveList.get(0);
                return currentActive;
            }
            ActiveBaseManager afterEndManager = null;
            ActiveBaseManager inProgressManager = null;
            ActiveBaseManager challengeManager = null;
            //如果在显示的活动list里面，有多个在显示直接选个优先级最大的进来
            for (ActiveBaseManager manager : nowShowActiveList) {
                // With several visible events, completed ones are skipped. For each kind below,
                // the last match in map order wins.
                if (manager.getState() == ActiveState.COMPLETE) continue;
                ActiveInfoBean info = manager.getInfo();
                if (info == null) {
                    continue;
                }
                //在beginTime之后，并且在endTime之前，正在进行中
                long beginTime = info.getBeginTime();
                long endTime = info.getEndTime();
                long lastTime = info.getLastTime();
                boolean isActual;
                isActual = System.currentTimeMillis() > beginTime
                        && System.currentTimeMillis() < endTime;
                //在endTime之后，并且在lastTime之前
                boolean isAfterEnd;
                isAfterEnd = System.currentTimeMillis() > endTime
                        && System.currentTimeMillis() < lastTime;
                if (manager.getType() != ActiveType.CHALLENGE) {
                    if (isAfterEnd) {
                        afterEndManager = manager;
                    }
                }

                if (manager.getType() != ActiveType.CHALLENGE) {
                    if (isActual) {
                        inProgressManager = manager;
                    }
                }

                if (manager.getType() == ActiveType.CHALLENGE) {
                    challengeManager = manager;
                }
            }
            // Priority: a non-challenge event past endTime but before lastTime comes first, then a
            // non-challenge event still in progress, then a challenge event. If none qualify, the
            // result is null.
            currentActive = challengeManager;
            if (afterEndManager != null) {
                currentActive = afterEndManager;
            } else if (inProgressManager != null) {
                currentActive = inProgressManager;
            }
            return currentActive;
        } catch (Exception e) {
            Logger.d("ActiveManager", "getCurrentActive return is null");
            e.printStackTrace();
            CrashReporter.getInstance().recordError(new Throwable("getCurrentActive error ",e));
        }
        return null;
    }

    /**
     * The fetch result arrives asynchronously in onNext. Call setParseFinishCallback before this
     * if the callback should run once parsing ends.
     */
    public void loadActives() {
        new ActiveConfigFetcher(App.getInstance().getApplicationContext())
                .fetchActiveConfig()
                .subscribe(new SubscribeObserver<List<ActiveInfoBean>>(null) {
                    @Override
                    public void onNext(List<ActiveInfoBean> actives) {
                        Logger.d("ActiveManager","parseData:" + actives.size());
                        for (ActiveInfoBean info : actives) {
                            try {
                                // The presence check uses the info index while cacheActive keys by
                                // manager.getId(), so the two must agree for a repeat load to skip
                                // existing events.
                                if (activeMap == null ||
                                        activeMap.get(info.getIndex()) == null) {
                                    ActiveBaseManager manager = null;
                                    // The type string is compared without regard to case. An
                                    // unknown type creates no manager, so that entry is dropped
                                    // without scheduling anything.
                                    if (ActiveType.JIGSAW.getName().equalsIgnoreCase(info.getType())) {
                                        manager = new ActiveTripManager();
                                    }else if (ActiveType.TRIP.getName().equalsIgnoreCase(info.getType())) {
                                        manager = new TripActiveManager();
                                    }else if (ActiveType.CHALLENGE.getName().equalsIgnoreCase(info.getType())) {
                                        manager = new ActiveJigsawManager();
                                    }

                                    if (manager != null) {
                                        // Each entry has its own try, so one failing entry is
                                        // reported and the rest still load.
                                        scheduleNotification(info);
                                        manager.initialize(info);
                                        Logger.d("ActiveManager","parseData add manager:" + manager.getId());
                                        cacheActive(manager.getId(), manager);
                                    }
                                }
                            } catch (Exception e) {
                                CrashReporter.getInstance().recordError(new Throwable("ActiveManager parseData error : ",e));
                                Logger.d("ActiveManager","parseData error:" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        // Runs once per onNext, after every entry has been tried, whether or not
                        // any of them failed.
                        if (parseFinishCallback != null) {
                            Logger.d("ActiveManager","parseData call parseFinishCallback");
                            parseFinishCallback.run();
                        }
                    }
                });
    }

    public void clearParseFinishCallback() {
        this.parseFinishCallback = null;
    }

    public void clearCurrentActive() {
        this.currentActive = null;
    }

    public void setParseFinishCallback(Action parseFinishCallback) {
        this.parseFinishCallback = parseFinishCallback;
    }
}
