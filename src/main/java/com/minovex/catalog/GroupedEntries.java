/*
 * Turns the flat item list from a subclass into groups keyed by item.key, kept in first-appearance
 * order by a LinkedHashMap. The first item seen for a key also registers that key as a gallery
 * state. After grouping, the unlock rules are loaded and gallery sounds are set up from the
 * resulting state list.
 */
package com.minovex.catalog;

import com.minovex.App;
import com.minovex.common.utils.GallerySoundPlayer;
import com.minovex.question.gallery.GalleryStateManager;
import com.minovex.question.gallery.UnlockRuleManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class GroupedEntries {

    private LinkedHashMap<String, List<Achievements.Item>> groups;

    // Groups are built by key once and cached afterwards
    public LinkedHashMap<String, List<Achievements.Item>> getGroups() {
        // loadItems runs on each call, before the cache check, so subclasses see it called even
        // when groups are already built.
        List<Achievements.Item> items = loadItems();
        if (groups != null) {
            return groups;
        }


        groups = new LinkedHashMap<>();

        for (Achievements.Item item : items) {
            List<Achievements.Item> group = groups.get(item.key);
            if (group != null) {
                group.add(item);
            } else {
                List<Achievements.Item> list = new ArrayList<>();
                list.add(item);
                groups.put(item.key,list);
                GalleryStateManager.getInstance().addState(item.key);
            }
        }
        UnlockRuleManager.getInstance().loadUnlockRules();
        GallerySoundPlayer.initSounds(App.getInstance().getApplicationContext(), GalleryStateManager.getInstance().getStateList());
        return groups;
    }

    protected abstract List<Achievements.Item> loadItems();

}
