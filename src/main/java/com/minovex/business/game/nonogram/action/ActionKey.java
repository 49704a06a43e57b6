/*
 * Interns one ActionKey per name in a static map, so actions are identified by their class's
 * simple name. Both of() and intern() hand back the same instance for equal names, and equality
 * and hashing compare the name only.
 */
package com.minovex.business.game.nonogram.action;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ActionKey {
    private static Map<String, ActionKey> cache = new HashMap<>();

    private String name;

    private ActionKey(String n) {
        name = n;
    }

    /**
     * Uses the simple name, so two classes with the same simple name in different packages share
     * one key.
     */
    public static ActionKey of(Class c) {
        return intern(c.getSimpleName());
    }

    public static ActionKey intern(String key) {
        ActionKey actionKey = cache.get(key);
        if (actionKey == null) {
            actionKey = new ActionKey(key);
            cache.put(key, actionKey);
        }

        return actionKey;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        ActionKey other = (ActionKey) obj;
        return other.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
