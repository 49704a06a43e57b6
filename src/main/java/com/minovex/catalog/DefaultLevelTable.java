/*
 * Builds the fixed achievement configuration table: fifteen AchievementConfig.Entry objects keyed
 * by their id, 1 to 15, in a TreeMap. Each call to createLevels makes new Entry objects and a new
 * map, so a caller may change the result without affecting later calls. Every entry pairs a
 * comma-separated thresholds string with an unlockCounts string of the same length; for example,
 * entry 1 has seven of each. Entries that share a type also share weight and mode, and differ in
 * difficulty, string key and lists.
 */
package com.minovex.catalog;

import com.beatles.nonogram.R;

import java.util.TreeMap;

public class DefaultLevelTable extends LevelTable {

    @Override
    protected TreeMap<Integer, AchievementConfig.Entry> createLevels() {
        // The comparator sorts keys ascending by subtracting them, so iteration visits ids 1
        // through 15 in order.
        TreeMap<Integer, AchievementConfig.Entry> levels = new TreeMap<>((o1, o2) -> o1 - o2);
        // One variable is reused, but each block assigns a new Entry before filling it, so no two
        // map values share an object.
        AchievementConfig.Entry item;
        item = new AchievementConfig.Entry();
        item.id = 1;
        item.type = 1;
        // Thresholds are ascending comma-separated numbers, here seven of them, matched one-to-one
        // with the seven numbers in unlockCounts below.
        item.thresholds = "3,7,14,30,60,180,365";
        item.mode = 1;
        // Only this entry sets mode to 1; every other entry uses 999.
        item.difficulty = 999;
        item.weight = 30;
        item.descResId = R.string.key_achievement_dc_continuous;
        item.unlockCounts = "6065,2410,1371,330,19,14,13";
        // The map key always equals item.id, and any new block must keep the two equal.
        levels.put(1, item);

        item = new AchievementConfig.Entry();
        item.id = 2;
        item.type = 2;
        item.thresholds = "3,7,14,30,60";
        item.mode = 999;
        item.difficulty = 999;
        item.weight = 70;
        item.descResId = R.string.key_achievement_winning_streak;
        item.unlockCounts = "19648,10621,5011,1733,45";
        levels.put(2, item);

        item = new AchievementConfig.Entry();
        item.id = 3;
        // Ids 3 to 7 share type 3, weight 60 and mode 999, and differ in difficulty, from 0 to 4,
        // and in their thresholds lists.
        item.type = 3;
        item.thresholds = "5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 0;
        item.weight = 60;
        item.descResId = R.string.key_achievement_complete_easy;
        item.unlockCounts = "3743,2256,1237,580,260";
        levels.put(3, item);

        item = new AchievementConfig.Entry();
        item.id = 4;
        item.type = 3;
        item.thresholds = "5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 1;
        item.weight = 60;
        item.descResId = R.string.key_achievement_complete_medium;
        item.unlockCounts = "3686,2517,1698,848,373";
        levels.put(4, item);

        item = new AchievementConfig.Entry();
        item.id = 5;
        item.type = 3;
        // This list starts at 1 and has six values, so unlockCounts below also holds six.
        item.thresholds = "1,5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 2;
        item.weight = 60;
        item.descResId = R.string.key_achievement_complete_hard;
        item.unlockCounts = "5652,2104,1503,1128,454,221";
        levels.put(5, item);

        item = new AchievementConfig.Entry();
        item.id = 6;
        item.type = 3;
        item.thresholds = "1,5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 3;
        item.weight = 60;
        item.descResId = R.string.key_achievement_complete_expert;
        item.unlockCounts = "3312,1612,1209,931,466,176";
        levels.put(6, item);

        item = new AchievementConfig.Entry();
        item.id = 7;
        item.type = 3;
        item.thresholds = "5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 4;
        item.weight = 60;
        item.descResId = R.string.key_achievement_complete_16x16;
        item.unlockCounts = "434,208,122,42,17";
        levels.put(7, item);

        item = new AchievementConfig.Entry();
        item.id = 8;
        // Id 8 is the only entry of type 4, with six thresholds and six unlock counts.
        item.type = 4;
        item.thresholds = "7,14,30,60,180,365";
        item.mode = 999;
        item.difficulty = 999;
        item.weight = 40;
        item.descResId = R.string.key_achievement_total_days;
        item.unlockCounts = "5264,3365,1183,21,16,11";
        levels.put(8, item);

        item = new AchievementConfig.Entry();
        item.id = 9;
        // Ids 9 to 11 share type 5 and weight 100, with difficulty 1, 2 and 3 lining up with the
        // medium, hard and expert string keys.
        item.type = 5;
        item.thresholds = "1,5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 1;
        item.weight = 100;
        item.descResId = R.string.key_achievement_medium_perfect;
        item.unlockCounts = "16465,5246,2606,1054,252,84";
        levels.put(9, item);

        item = new AchievementConfig.Entry();
        item.id = 10;
        item.type = 5;
        item.thresholds = "1,5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 2;
        item.weight = 100;
        item.descResId = R.string.key_achievement_hard_perfect;
        item.unlockCounts = "10235,2535,1118,380,80,22";
        levels.put(10, item);

        item = new AchievementConfig.Entry();
        item.id = 11;
        item.type = 5;
        item.thresholds = "1,5,10,20,50,100";
        item.mode = 999;
        item.difficulty = 3;
        item.weight = 100;
        item.descResId = R.string.key_achievement_expert_perfect;
        item.unlockCounts = "7656,1698,657,187,33,14";
        levels.put(11, item);

        item = new AchievementConfig.Entry();
        item.id = 12;
        item.type = 6;
        // Type 6 entries, ids 12 to 15, each carry one threshold and one unlock count, with
        // difficulty 0 through 3.
        item.thresholds = "1";
        item.mode = 999;
        item.difficulty = 0;
        item.weight = 90;
        item.descResId = R.string.easy_beat_80;
        item.unlockCounts = "15416";
        levels.put(12, item);

        item = new AchievementConfig.Entry();
        item.id = 13;
        item.type = 6;
        item.thresholds = "1";
        item.mode = 999;
        item.difficulty = 1;
        item.weight = 90;
        item.descResId = R.string.medium_beat_80;
        item.unlockCounts = "3002";
        levels.put(13, item);

        item = new AchievementConfig.Entry();
        item.id = 14;
        item.type = 6;
        item.thresholds = "1";
        item.mode = 999;
        item.difficulty = 2;
        item.weight = 90;
        item.descResId = R.string.hard_beat_80;
        item.unlockCounts = "1298";
        levels.put(14, item);

        item = new AchievementConfig.Entry();
        item.id = 15;
        item.type = 6;
        item.thresholds = "1";
        item.mode = 999;
        item.difficulty = 3;
        item.weight = 90;
        item.descResId = R.string.expert_beat_80;
        item.unlockCounts = "1871";
        levels.put(15, item);

        // The returned map is built fresh on each call, and nothing here keeps a reference to it.
        return levels;
    }
}
