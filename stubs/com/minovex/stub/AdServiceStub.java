// Stand-in ad service behind the Google Mobile Ads stand-in: decides whether a load fills, by a rule a test can set.
package com.minovex.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every ad load asks {@link #resultFor}: -1 fills the ad, any other value is the AdRequest error
 * code the load fails with. By default every load fills.
 */
public final class AdServiceStub {

    /** Chooses the outcome of one load. */
    public interface Rule {
        int resultFor(String adUnitId);
    }

    public static final int FILL = -1;

    private static volatile Rule rule = adUnitId -> FILL;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AdServiceStub() {
    }

    public static void setRule(Rule newRule) {
        rule = newRule == null ? adUnitId -> FILL : newRule;
    }

    /** Records the request and returns its outcome. */
    public static int resultFor(String adUnitId) {
        requests.add(adUnitId);
        return rule.resultFor(adUnitId);
    }

    /** The ad unit ids requested so far, oldest first. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void reset() {
        rule = adUnitId -> FILL;
        requests.clear();
    }
}
