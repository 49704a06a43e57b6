/*
 * Pair of ints with a static free list. acquire reuses the most recently recycled instance and
 * overwrites both values, while create always allocates.
 */
package com.minovex.business.game;

import java.util.ArrayList;
import java.util.List;

public class IntPair {
    private int first;
    private int second;

    private IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public static IntPair create(int first, int second) {
        return new IntPair(first, second);
    }

    public static IntPair acquire(int first, int second) {
        if (pool.size() == 0) {
            return new IntPair(first, second);
        }

        IntPair t = pool.remove(pool.size() - 1);
        t.first = first;
        t.second = second;

        return t;
    }

    /**
     * The pool has no size limit. A recycled pair may be handed out and overwritten by the next
     * acquire, so callers must stop using it after this call.
     */
    public static void recycle(IntPair t) {
        pool.add(t);
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    private static final List<IntPair> pool = new ArrayList<>();
}
