/*
 * Reports the progress values of medals that are still locked as an analytics event, then returns
 * the list unchanged so it can sit inside an RxJava map step. The values are joined into
 * comma-terminated strings, ten per bundle entry. Any exception is printed and swallowed, so
 * reporting does not break the stream.
 */
package com.minovex.r.e.trophy;

import android.os.Bundle;

import com.minovex.business.trophy.bean.ActiveTrophyItemBean;
import com.minovex.common.utils.EventTracker;

import io.reactivex.functions.Function;

import java.util.List;

public final class MedalShowReporter implements Function<List<ActiveTrophyItemBean>, List<ActiveTrophyItemBean>> {
    public static final MedalShowReporter INSTANCE = new MedalShowReporter();

    private MedalShowReporter() {
    }

    @Override
    public final List<ActiveTrophyItemBean> apply(List<ActiveTrophyItemBean> activeTrophyItemBeans) throws Exception {
        try {
            int count = 0;
            StringBuilder params = new StringBuilder();
            Bundle bundle = new Bundle();
            for (ActiveTrophyItemBean item : activeTrophyItemBeans) {
                if (!item.isUnlocked()) {
                    params.append(item.getProgress()).append(",");
                    count++;
                    // Each full group of ten is stored under the running count: 23 locked items
                    // give activity_id_10, activity_id_20 and, from the flush below,
                    // activity_id_23.
                    if (count % 10 == 0) {
                        bundle.putString("activity_id_" + count, params.toString());
                        params = new StringBuilder();
                    }
                }
            }
            if (params.length() > 0) {
                bundle.putString("activity_id_" + count, params.toString());
            }
            EventTracker.logEventWithBundle("activity_medal_show", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeTrophyItemBeans;
    }
}
