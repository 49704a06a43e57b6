/*
 * Builds a fixed, in-memory table of 68 achievement definitions and returns it as a map sorted by
 * id, overriding the loading hook of AchievementProvider. The table has two levels. Eleven group
 * entries carry a comma-separated childIds list and a goal equal to the number of ids in that
 * list. Every other entry has null childIds and appears in exactly one group's list, the group
 * whose id comes just before its run of ids. Leaf entries carry a category code, a
 * rangeMin/rangeMax pair and a goal count, and titles and icons are Android resource ids from R.
 * No state is kept between calls: each call builds a new map and new entry objects.
 */
package com.minovex.business.achievement.levels;

import com.beatles.nonogram.R;
import com.minovex.business.achievement.levels.AchievementDefinitions.AchievementDefinitionEntry;

import java.util.TreeMap;

/**
 * Has no fields of its own, so everything it contributes is the table returned by loadAchievements
 * below.
 */
public class LevelAchievementProvider extends AchievementProvider{
    /**
     * Fills the map in one straight run, with no input and no branches. Every block follows the
     * same steps: create an entry, set id, titleResId, kind, iconResId, goal, childIds, category,
     * rangeMin and rangeMax, then put it under a key equal to its id. To add a leaf, add one more
     * such block and append its id to its group's childIds. Raise that group's goal as well, so
     * that goal still equals the number of listed ids as it does for every group here.
     */
    @Override
    protected TreeMap<Integer, AchievementDefinitionEntry> loadAchievements() {
        // The comparator orders keys ascending by subtraction: comparing 3 with 12 gives 3 - 12 =
        // -9, so 3 sorts first. Keys here run from 1 to 68, so the result matches plain integer
        // order and an in-order walk follows id order.
        TreeMap<Integer, AchievementDefinitionEntry> achievements = new TreeMap<>((o1, o2) -> o1 - o2);

        // First group entry. Every entry in this table with a non-null childIds also has kind 0,
        // category -1 and range -1/-1, and here goal 5 equals the five ids listed in childIds.
        AchievementDefinitionEntry entry1 = new AchievementDefinitionEntry();
        entry1.id = 1;
        entry1.titleResId = R.string.first_move;
        entry1.kind = 0;
        entry1.iconResId = R.mipmap.ic_first_move;
        entry1.goal = 5;
        // Child ids are decimal numbers joined by commas with no spaces, and each one is the key
        // of an entry put into this same map. Here they are 2 to 6, the five entries that follow.
        entry1.childIds= "2,3,4,5,6";
        entry1.category = -1;
        entry1.rangeMin = -1;
        entry1.rangeMax = -1;
        // The map key is written separately from entry1.id, so the two must be kept equal by hand.
        // A second put with the same key would replace the earlier entry, because TreeMap.put
        // overwrites an existing mapping.
        achievements.put(1, entry1);

        // First leaf of group 1. Leaves 2 to 6 are the only entries with null childIds that still
        // have kind 0; every other leaf in the table uses kind 1. All five share category 1, the
        // 999/999 range and goal 1.
        AchievementDefinitionEntry entry2 = new AchievementDefinitionEntry();
        entry2.id = 2;
        entry2.titleResId = R.string.first_number_solved;
        entry2.kind = 0;
        entry2.iconResId = R.mipmap.ic_first_number_solved;
        entry2.goal = 1;
        // A leaf gets null here rather than an empty string, and every childless entry in this
        // table follows that convention.
        entry2.childIds= null;
        entry2.category = 1;
        entry2.rangeMin = 999;
        entry2.rangeMax = 999;
        achievements.put(2, entry2);

        // Entries 3, 4 and 5 have the same numeric fields as entry 2, so only their id, title and
        // icon tell them apart.
        AchievementDefinitionEntry entry3 = new AchievementDefinitionEntry();
        entry3.id = 3;
        entry3.titleResId = R.string.first_row_solved;
        entry3.kind = 0;
        entry3.iconResId = R.mipmap.ic_first_row_solved;
        entry3.goal = 1;
        entry3.childIds= null;
        entry3.category = 1;
        entry3.rangeMin = 999;
        entry3.rangeMax = 999;
        achievements.put(3, entry3);

        AchievementDefinitionEntry entry4 = new AchievementDefinitionEntry();
        entry4.id = 4;
        entry4.titleResId = R.string.first_column_solved;
        entry4.kind = 0;
        entry4.iconResId = R.mipmap.ic_first_column_solved;
        entry4.goal = 1;
        entry4.childIds= null;
        entry4.category = 1;
        entry4.rangeMin = 999;
        entry4.rangeMax = 999;
        achievements.put(4, entry4);

        AchievementDefinitionEntry entry5 = new AchievementDefinitionEntry();
        entry5.id = 5;
        entry5.titleResId = R.string.first_box_solved;
        entry5.kind = 0;
        entry5.iconResId = R.mipmap.ic_first_box_solved;
        entry5.goal = 1;
        entry5.childIds= null;
        entry5.category = 1;
        entry5.rangeMin = 999;
        entry5.rangeMax = 999;
        achievements.put(5, entry5);

        // Last member of group 1, matching the final id 6 in entry1.childIds. A seventh leaf here
        // would leave the id count and goal 5 out of step unless both were updated.
        AchievementDefinitionEntry entry6 = new AchievementDefinitionEntry();
        entry6.id = 6;
        entry6.titleResId = R.string.first_sudoku_solved;
        entry6.kind = 0;
        entry6.iconResId = R.mipmap.ic_first_sudoku_solved;
        entry6.goal = 1;
        entry6.childIds= null;
        entry6.category = 1;
        entry6.rangeMin = 999;
        entry6.rangeMax = 999;
        achievements.put(6, entry6);

        // Group 7 lists ids 8 to 12. Ids 8 to 11 are category-2 leaves and id 12 is a category-1
        // leaf, so a single group can mix categories.
        AchievementDefinitionEntry entry7 = new AchievementDefinitionEntry();
        entry7.id = 7;
        entry7.titleResId = R.string.rookie;
        entry7.kind = 0;
        entry7.iconResId = R.mipmap.ic_rookie;
        entry7.goal = 5;
        entry7.childIds= "8,9,10,11,12";
        entry7.category = -1;
        entry7.rangeMin = -1;
        entry7.rangeMax = -1;
        achievements.put(7, entry7);

        // All category-2 leaves use rangeMin 0, and rangeMax follows the title: easy 0, medium 1,
        // hard 2, expert 3 and the 16x16 title 4. Entry 8 is the easy one, with range 0/0 and goal
        // 1.
        AchievementDefinitionEntry entry8 = new AchievementDefinitionEntry();
        entry8.id = 8;
        entry8.titleResId = R.string.easy_sudoku_solved;
        entry8.kind = 1;
        entry8.iconResId = R.mipmap.ic_easy_sudoku_solved;
        entry8.goal = 1;
        entry8.childIds= null;
        entry8.category = 2;
        entry8.rangeMin = 0;
        entry8.rangeMax = 0;
        achievements.put(8, entry8);

        AchievementDefinitionEntry entry9 = new AchievementDefinitionEntry();
        entry9.id = 9;
        entry9.titleResId = R.string.medium_sudoku_solved;
        entry9.kind = 1;
        entry9.iconResId = R.mipmap.ic_medium_sudoku_solved;
        entry9.goal = 1;
        entry9.childIds= null;
        entry9.category = 2;
        entry9.rangeMin = 0;
        // The medium title pairs with rangeMax 1 here, the same pair used later by the medium
        // tiers 20 to 24.
        entry9.rangeMax = 1;
        achievements.put(9, entry9);

        AchievementDefinitionEntry entry10 = new AchievementDefinitionEntry();
        entry10.id = 10;
        entry10.titleResId = R.string.hard_sudoku_solved;
        entry10.kind = 1;
        entry10.iconResId = R.mipmap.ic_hard_sudoku_solved;
        entry10.goal = 1;
        entry10.childIds= null;
        entry10.category = 2;
        entry10.rangeMin = 0;
        // The hard title pairs with rangeMax 2, as it does again in tiers 26 to 30.
        entry10.rangeMax = 2;
        achievements.put(10, entry10);

        AchievementDefinitionEntry entry11 = new AchievementDefinitionEntry();
        entry11.id = 11;
        entry11.titleResId = R.string.expert_sudoku_solved;
        entry11.kind = 1;
        entry11.iconResId = R.mipmap.ic_expert_sudoku_solved;
        entry11.goal = 1;
        entry11.childIds= null;
        entry11.category = 2;
        entry11.rangeMin = 0;
        // The expert title pairs with rangeMax 3, the same pair the expert tiers 32 to 36 use.
        entry11.rangeMax = 3;
        achievements.put(11, entry11);

        // Last leaf of group 7. It shares category 1 with entries 2 to 6, but its range is 1 to
        // 999 rather than 999/999. The same 1/999 pair appears on the category-6 leaves 45 to 50.
        AchievementDefinitionEntry entry12 = new AchievementDefinitionEntry();
        entry12.id = 12;
        entry12.titleResId = R.string.daily_sudoku_solved;
        entry12.kind = 1;
        entry12.iconResId = R.mipmap.ic_daily_sudoku_solved;
        entry12.goal = 1;
        entry12.childIds= null;
        entry12.category = 1;
        entry12.rangeMin = 1;
        entry12.rangeMax = 999;
        achievements.put(12, entry12);

        // Group 13 lists the easy ladder, ids 14 to 18, and its goal of 5 again equals the number
        // of listed ids.
        AchievementDefinitionEntry entry13 = new AchievementDefinitionEntry();
        entry13.id = 13;
        entry13.titleResId = R.string.advanced;
        entry13.kind = 0;
        entry13.iconResId = R.mipmap.ic_advanced;
        entry13.goal = 5;
        entry13.childIds= "14,15,16,17,18";
        entry13.category = -1;
        entry13.rangeMin = -1;
        entry13.rangeMax = -1;
        achievements.put(13, entry13);

        // Reuses entry 8's title resource and its category-2 range of 0/0, so several entries
        // share one title string. Only the icon resource and the goal separate the tiers. Goals
        // for ids 14 to 18 climb 5, 10, 20, 50, 100.
        AchievementDefinitionEntry entry14 = new AchievementDefinitionEntry();
        entry14.id = 14;
        entry14.titleResId = R.string.easy_sudoku_solved;
        entry14.kind = 1;
        // The tier icons in this ladder end in 0 to 4 in goal order, while entry 8 uses the
        // unsuffixed icon.
        entry14.iconResId = R.mipmap.ic_easy_sudoku_solved0;
        entry14.goal = 5;
        entry14.childIds= null;
        entry14.category = 2;
        entry14.rangeMin = 0;
        entry14.rangeMax = 0;
        achievements.put(14, entry14);

        AchievementDefinitionEntry entry15 = new AchievementDefinitionEntry();
        entry15.id = 15;
        entry15.titleResId = R.string.easy_sudoku_solved;
        entry15.kind = 1;
        entry15.iconResId = R.mipmap.ic_easy_sudoku_solved1;
        // Second easy tier. Title, category and range match entry 14, and only the icon and the
        // goal change, with the goal going from 5 to 10.
        entry15.goal = 10;
        entry15.childIds= null;
        entry15.category = 2;
        entry15.rangeMin = 0;
        entry15.rangeMax = 0;
        achievements.put(15, entry15);

        AchievementDefinitionEntry entry16 = new AchievementDefinitionEntry();
        entry16.id = 16;
        entry16.titleResId = R.string.easy_sudoku_solved;
        entry16.kind = 1;
        entry16.iconResId = R.mipmap.ic_easy_sudoku_solved2;
        entry16.goal = 20;
        entry16.childIds= null;
        entry16.category = 2;
        entry16.rangeMin = 0;
        entry16.rangeMax = 0;
        achievements.put(16, entry16);

        AchievementDefinitionEntry entry17 = new AchievementDefinitionEntry();
        entry17.id = 17;
        entry17.titleResId = R.string.easy_sudoku_solved;
        entry17.kind = 1;
        entry17.iconResId = R.mipmap.ic_easy_sudoku_solved3;
        entry17.goal = 50;
        entry17.childIds= null;
        entry17.category = 2;
        entry17.rangeMin = 0;
        entry17.rangeMax = 0;
        achievements.put(17, entry17);

        AchievementDefinitionEntry entry18 = new AchievementDefinitionEntry();
        entry18.id = 18;
        entry18.titleResId = R.string.easy_sudoku_solved;
        entry18.kind = 1;
        entry18.iconResId = R.mipmap.ic_easy_sudoku_solved4;
        entry18.goal = 100;
        entry18.childIds= null;
        entry18.category = 2;
        entry18.rangeMin = 0;
        entry18.rangeMax = 0;
        achievements.put(18, entry18);

        // Group 19 lists the medium ladder, ids 20 to 24. It is built like group 13 but with the
        // medium title, medium icons and rangeMax 1.
        AchievementDefinitionEntry entry19 = new AchievementDefinitionEntry();
        entry19.id = 19;
        entry19.titleResId = R.string.intermediate;
        entry19.kind = 0;
        entry19.iconResId = R.mipmap.ic_intermediate;
        entry19.goal = 5;
        entry19.childIds= "20,21,22,23,24";
        entry19.category = -1;
        entry19.rangeMin = -1;
        entry19.rangeMax = -1;
        achievements.put(19, entry19);

        // First medium tier, with goal 5. Compared with entry 14, only the title, icon and
        // rangeMax differ. Id order and goal order agree, with ids 20 to 24 carrying goals 5, 10,
        // 20, 50, 100.
        AchievementDefinitionEntry entry20 = new AchievementDefinitionEntry();
        entry20.id = 20;
        entry20.titleResId = R.string.medium_sudoku_solved;
        entry20.kind = 1;
        entry20.iconResId = R.mipmap.ic_medium_sudoku_solved0;
        entry20.goal = 5;
        entry20.childIds= null;
        entry20.category = 2;
        entry20.rangeMin = 0;
        entry20.rangeMax = 1;
        achievements.put(20, entry20);

        AchievementDefinitionEntry entry21 = new AchievementDefinitionEntry();
        entry21.id = 21;
        entry21.titleResId = R.string.medium_sudoku_solved;
        entry21.kind = 1;
        entry21.iconResId = R.mipmap.ic_medium_sudoku_solved1;
        entry21.goal = 10;
        entry21.childIds= null;
        entry21.category = 2;
        entry21.rangeMin = 0;
        entry21.rangeMax = 1;
        achievements.put(21, entry21);

        AchievementDefinitionEntry entry22 = new AchievementDefinitionEntry();
        entry22.id = 22;
        entry22.titleResId = R.string.medium_sudoku_solved;
        entry22.kind = 1;
        entry22.iconResId = R.mipmap.ic_medium_sudoku_solved2;
        entry22.goal = 20;
        entry22.childIds= null;
        entry22.category = 2;
        entry22.rangeMin = 0;
        entry22.rangeMax = 1;
        achievements.put(22, entry22);

        AchievementDefinitionEntry entry23 = new AchievementDefinitionEntry();
        entry23.id = 23;
        entry23.titleResId = R.string.medium_sudoku_solved;
        entry23.kind = 1;
        entry23.iconResId = R.mipmap.ic_medium_sudoku_solved3;
        entry23.goal = 50;
        entry23.childIds= null;
        entry23.category = 2;
        entry23.rangeMin = 0;
        entry23.rangeMax = 1;
        achievements.put(23, entry23);

        AchievementDefinitionEntry entry24 = new AchievementDefinitionEntry();
        entry24.id = 24;
        entry24.titleResId = R.string.medium_sudoku_solved;
        entry24.kind = 1;
        entry24.iconResId = R.mipmap.ic_medium_sudoku_solved4;
        entry24.goal = 100;
        entry24.childIds= null;
        entry24.category = 2;
        entry24.rangeMin = 0;
        entry24.rangeMax = 1;
        achievements.put(24, entry24);

        // Group 25 lists the hard ladder, ids 26 to 30.
        AchievementDefinitionEntry entry25 = new AchievementDefinitionEntry();
        entry25.id = 25;
        entry25.titleResId = R.string.high_order;
        entry25.kind = 0;
        entry25.iconResId = R.mipmap.ic_high_order;
        entry25.goal = 5;
        entry25.childIds= "26,27,28,29,30";
        entry25.category = -1;
        entry25.rangeMin = -1;
        entry25.rangeMax = -1;
        achievements.put(25, entry25);

        // First hard tier, with rangeMax 2. Goals for ids 26 to 30 run 5, 10, 20, 50, 100, the
        // same ladder as the easy and medium tiers.
        AchievementDefinitionEntry entry26 = new AchievementDefinitionEntry();
        entry26.id = 26;
        entry26.titleResId = R.string.hard_sudoku_solved;
        entry26.kind = 1;
        entry26.iconResId = R.mipmap.ic_hard_sudoku_solved0;
        entry26.goal = 5;
        entry26.childIds= null;
        entry26.category = 2;
        entry26.rangeMin = 0;
        entry26.rangeMax = 2;
        achievements.put(26, entry26);

        AchievementDefinitionEntry entry27 = new AchievementDefinitionEntry();
        entry27.id = 27;
        entry27.titleResId = R.string.hard_sudoku_solved;
        entry27.kind = 1;
        entry27.iconResId = R.mipmap.ic_hard_sudoku_solved1;
        entry27.goal = 10;
        entry27.childIds= null;
        entry27.category = 2;
        entry27.rangeMin = 0;
        entry27.rangeMax = 2;
        achievements.put(27, entry27);

        AchievementDefinitionEntry entry28 = new AchievementDefinitionEntry();
        entry28.id = 28;
        entry28.titleResId = R.string.hard_sudoku_solved;
        entry28.kind = 1;
        entry28.iconResId = R.mipmap.ic_hard_sudoku_solved2;
        entry28.goal = 20;
        entry28.childIds= null;
        entry28.category = 2;
        entry28.rangeMin = 0;
        entry28.rangeMax = 2;
        achievements.put(28, entry28);

        AchievementDefinitionEntry entry29 = new AchievementDefinitionEntry();
        entry29.id = 29;
        entry29.titleResId = R.string.hard_sudoku_solved;
        entry29.kind = 1;
        entry29.iconResId = R.mipmap.ic_hard_sudoku_solved3;
        entry29.goal = 50;
        entry29.childIds= null;
        entry29.category = 2;
        entry29.rangeMin = 0;
        entry29.rangeMax = 2;
        achievements.put(29, entry29);

        AchievementDefinitionEntry entry30 = new AchievementDefinitionEntry();
        entry30.id = 30;
        entry30.titleResId = R.string.hard_sudoku_solved;
        entry30.kind = 1;
        entry30.iconResId = R.mipmap.ic_hard_sudoku_solved4;
        entry30.goal = 100;
        entry30.childIds= null;
        entry30.category = 2;
        entry30.rangeMin = 0;
        entry30.rangeMax = 2;
        achievements.put(30, entry30);

        // Group 31 lists the expert ladder, ids 32 to 36.
        AchievementDefinitionEntry entry31 = new AchievementDefinitionEntry();
        entry31.id = 31;
        entry31.titleResId = R.string.bachelor;
        entry31.kind = 0;
        entry31.iconResId = R.mipmap.ic_bachelor;
        entry31.goal = 5;
        entry31.childIds= "32,33,34,35,36";
        entry31.category = -1;
        entry31.rangeMin = -1;
        entry31.rangeMax = -1;
        achievements.put(31, entry31);

        // The expert tiers keep rangeMax 3 and the same goal ladder: id 32 has goal 5 and id 36
        // has goal 100.
        AchievementDefinitionEntry entry32 = new AchievementDefinitionEntry();
        entry32.id = 32;
        entry32.titleResId = R.string.expert_sudoku_solved;
        entry32.kind = 1;
        entry32.iconResId = R.mipmap.ic_expert_sudoku_solved0;
        entry32.goal = 5;
        entry32.childIds= null;
        entry32.category = 2;
        entry32.rangeMin = 0;
        entry32.rangeMax = 3;
        achievements.put(32, entry32);

        AchievementDefinitionEntry entry33 = new AchievementDefinitionEntry();
        entry33.id = 33;
        entry33.titleResId = R.string.expert_sudoku_solved;
        entry33.kind = 1;
        entry33.iconResId = R.mipmap.ic_expert_sudoku_solved1;
        entry33.goal = 10;
        entry33.childIds= null;
        entry33.category = 2;
        entry33.rangeMin = 0;
        entry33.rangeMax = 3;
        achievements.put(33, entry33);

        AchievementDefinitionEntry entry34 = new AchievementDefinitionEntry();
        entry34.id = 34;
        entry34.titleResId = R.string.expert_sudoku_solved;
        entry34.kind = 1;
        entry34.iconResId = R.mipmap.ic_expert_sudoku_solved2;
        entry34.goal = 20;
        entry34.childIds= null;
        entry34.category = 2;
        entry34.rangeMin = 0;
        entry34.rangeMax = 3;
        achievements.put(34, entry34);

        AchievementDefinitionEntry entry35 = new AchievementDefinitionEntry();
        entry35.id = 35;
        entry35.titleResId = R.string.expert_sudoku_solved;
        entry35.kind = 1;
        entry35.iconResId = R.mipmap.ic_expert_sudoku_solved3;
        entry35.goal = 50;
        entry35.childIds= null;
        entry35.category = 2;
        entry35.rangeMin = 0;
        entry35.rangeMax = 3;
        achievements.put(35, entry35);

        AchievementDefinitionEntry entry36 = new AchievementDefinitionEntry();
        entry36.id = 36;
        entry36.titleResId = R.string.expert_sudoku_solved;
        entry36.kind = 1;
        entry36.iconResId = R.mipmap.ic_expert_sudoku_solved4;
        entry36.goal = 100;
        entry36.childIds= null;
        entry36.category = 2;
        entry36.rangeMin = 0;
        entry36.rangeMax = 3;
        achievements.put(36, entry36);

        // Group 37 has six children, ids 38 to 43, so its goal is 6 rather than 5. A group's goal
        // follows the number of listed ids rather than being a fixed value.
        AchievementDefinitionEntry entry37 = new AchievementDefinitionEntry();
        entry37.id = 37;
        entry37.titleResId = R.string.perseverance;
        entry37.kind = 0;
        entry37.iconResId = R.mipmap.ic_perseverance;
        entry37.goal = 6;
        entry37.childIds= "38,39,40,41,42,43";
        entry37.category = -1;
        entry37.rangeMin = -1;
        entry37.rangeMax = -1;
        achievements.put(37, entry37);

        // Category-5 ladder with goals 7, 14, 30, 60, 180 and 365 across ids 38 to 43, using the
        // 999/999 range like entries 2 to 6. The first icon has no suffix and the next five end in
        // 0 to 4.
        AchievementDefinitionEntry entry38 = new AchievementDefinitionEntry();
        entry38.id = 38;
        entry38.titleResId = R.string.play_sudoku_for_days;
        entry38.kind = 1;
        entry38.iconResId = R.mipmap.ic_play_sudoku_for_days;
        entry38.goal = 7;
        entry38.childIds= null;
        entry38.category = 5;
        entry38.rangeMin = 999;
        entry38.rangeMax = 999;
        achievements.put(38, entry38);

        AchievementDefinitionEntry entry39 = new AchievementDefinitionEntry();
        entry39.id = 39;
        entry39.titleResId = R.string.play_sudoku_for_days;
        entry39.kind = 1;
        entry39.iconResId = R.mipmap.ic_play_sudoku_for_days0;
        entry39.goal = 14;
        entry39.childIds= null;
        entry39.category = 5;
        entry39.rangeMin = 999;
        entry39.rangeMax = 999;
        achievements.put(39, entry39);

        AchievementDefinitionEntry entry40 = new AchievementDefinitionEntry();
        entry40.id = 40;
        entry40.titleResId = R.string.play_sudoku_for_days;
        entry40.kind = 1;
        entry40.iconResId = R.mipmap.ic_play_sudoku_for_days1;
        entry40.goal = 30;
        entry40.childIds= null;
        entry40.category = 5;
        entry40.rangeMin = 999;
        entry40.rangeMax = 999;
        achievements.put(40, entry40);

        AchievementDefinitionEntry entry41 = new AchievementDefinitionEntry();
        entry41.id = 41;
        entry41.titleResId = R.string.play_sudoku_for_days;
        entry41.kind = 1;
        entry41.iconResId = R.mipmap.ic_play_sudoku_for_days2;
        entry41.goal = 60;
        entry41.childIds= null;
        entry41.category = 5;
        entry41.rangeMin = 999;
        entry41.rangeMax = 999;
        achievements.put(41, entry41);

        AchievementDefinitionEntry entry42 = new AchievementDefinitionEntry();
        entry42.id = 42;
        entry42.titleResId = R.string.play_sudoku_for_days;
        entry42.kind = 1;
        entry42.iconResId = R.mipmap.ic_play_sudoku_for_days3;
        entry42.goal = 180;
        entry42.childIds= null;
        entry42.category = 5;
        entry42.rangeMin = 999;
        entry42.rangeMax = 999;
        achievements.put(42, entry42);

        AchievementDefinitionEntry entry43 = new AchievementDefinitionEntry();
        entry43.id = 43;
        entry43.titleResId = R.string.play_sudoku_for_days;
        entry43.kind = 1;
        entry43.iconResId = R.mipmap.ic_play_sudoku_for_days4;
        entry43.goal = 365;
        entry43.childIds= null;
        entry43.category = 5;
        entry43.rangeMin = 999;
        entry43.rangeMax = 999;
        achievements.put(43, entry43);

        // Group 44 also lists six ids, 45 to 50, so its goal is 6.
        AchievementDefinitionEntry entry44 = new AchievementDefinitionEntry();
        entry44.id = 44;
        entry44.titleResId = R.string.ranger;
        entry44.kind = 0;
        entry44.iconResId = R.mipmap.ic_ranger;
        entry44.goal = 6;
        entry44.childIds= "45,46,47,48,49,50";
        entry44.category = -1;
        entry44.rangeMin = -1;
        entry44.rangeMax = -1;
        achievements.put(44, entry44);

        // Category-6 ladder with the same six goals as the category-5 ladder, from 7 up to 365,
        // but with range 1/999 instead of 999/999. The icons follow the same
        // unsuffixed-then-0-to-4 pattern.
        AchievementDefinitionEntry entry45 = new AchievementDefinitionEntry();
        entry45.id = 45;
        entry45.titleResId = R.string.play_dc_for_days;
        entry45.kind = 1;
        entry45.iconResId = R.mipmap.ic_play_dc_for_days;
        entry45.goal = 7;
        entry45.childIds= null;
        entry45.category = 6;
        entry45.rangeMin = 1;
        entry45.rangeMax = 999;
        achievements.put(45, entry45);

        AchievementDefinitionEntry entry46 = new AchievementDefinitionEntry();
        entry46.id = 46;
        entry46.titleResId = R.string.play_dc_for_days;
        entry46.kind = 1;
        entry46.iconResId = R.mipmap.ic_play_dc_for_days0;
        entry46.goal = 14;
        entry46.childIds= null;
        entry46.category = 6;
        entry46.rangeMin = 1;
        entry46.rangeMax = 999;
        achievements.put(46, entry46);

        AchievementDefinitionEntry entry47 = new AchievementDefinitionEntry();
        entry47.id = 47;
        entry47.titleResId = R.string.play_dc_for_days;
        entry47.kind = 1;
        entry47.iconResId = R.mipmap.ic_play_dc_for_days1;
        entry47.goal = 30;
        entry47.childIds= null;
        entry47.category = 6;
        entry47.rangeMin = 1;
        entry47.rangeMax = 999;
        achievements.put(47, entry47);

        AchievementDefinitionEntry entry48 = new AchievementDefinitionEntry();
        entry48.id = 48;
        entry48.titleResId = R.string.play_dc_for_days;
        entry48.kind = 1;
        entry48.iconResId = R.mipmap.ic_play_dc_for_days2;
        entry48.goal = 60;
        entry48.childIds= null;
        entry48.category = 6;
        entry48.rangeMin = 1;
        entry48.rangeMax = 999;
        achievements.put(48, entry48);

        AchievementDefinitionEntry entry49 = new AchievementDefinitionEntry();
        entry49.id = 49;
        entry49.titleResId = R.string.play_dc_for_days;
        entry49.kind = 1;
        entry49.iconResId = R.mipmap.ic_play_dc_for_days3;
        entry49.goal = 180;
        entry49.childIds= null;
        entry49.category = 6;
        entry49.rangeMin = 1;
        entry49.rangeMax = 999;
        achievements.put(49, entry49);

        AchievementDefinitionEntry entry50 = new AchievementDefinitionEntry();
        entry50.id = 50;
        entry50.titleResId = R.string.play_dc_for_days;
        entry50.kind = 1;
        entry50.iconResId = R.mipmap.ic_play_dc_for_days4;
        entry50.goal = 365;
        entry50.childIds= null;
        entry50.category = 6;
        entry50.rangeMin = 1;
        entry50.rangeMax = 999;
        achievements.put(50, entry50);

        // Group 51 lists the category-3 ladder, ids 52 to 56.
        AchievementDefinitionEntry entry51 = new AchievementDefinitionEntry();
        entry51.id = 51;
        entry51.titleResId = R.string.pencil_frenzy;
        entry51.kind = 0;
        entry51.iconResId = R.mipmap.ic_pencil_frenzy;
        entry51.goal = 5;
        entry51.childIds= "52,53,54,55,56";
        entry51.category = -1;
        entry51.rangeMin = -1;
        entry51.rangeMax = -1;
        achievements.put(51, entry51);

        // The category-3 ladder starts at goal 1 instead of 5, giving 1, 10, 20, 50, 100, and uses
        // range 999/999. The first icon is unsuffixed and the others end in 1 to 4, so no icon
        // here ends in 0.
        AchievementDefinitionEntry entry52 = new AchievementDefinitionEntry();
        entry52.id = 52;
        entry52.titleResId = R.string.use_pencil_in_rounds;
        entry52.kind = 1;
        entry52.iconResId = R.mipmap.ic_use_pencil_in_rounds;
        entry52.goal = 1;
        entry52.childIds= null;
        entry52.category = 3;
        entry52.rangeMin = 999;
        entry52.rangeMax = 999;
        achievements.put(52, entry52);

        AchievementDefinitionEntry entry53 = new AchievementDefinitionEntry();
        entry53.id = 53;
        entry53.titleResId = R.string.use_pencil_in_rounds;
        entry53.kind = 1;
        entry53.iconResId = R.mipmap.ic_use_pencil_in_rounds1;
        entry53.goal = 10;
        entry53.childIds= null;
        entry53.category = 3;
        entry53.rangeMin = 999;
        entry53.rangeMax = 999;
        achievements.put(53, entry53);

        AchievementDefinitionEntry entry54 = new AchievementDefinitionEntry();
        entry54.id = 54;
        entry54.titleResId = R.string.use_pencil_in_rounds;
        entry54.kind = 1;
        entry54.iconResId = R.mipmap.ic_use_pencil_in_rounds2;
        entry54.goal = 20;
        entry54.childIds= null;
        entry54.category = 3;
        entry54.rangeMin = 999;
        entry54.rangeMax = 999;
        achievements.put(54, entry54);

        AchievementDefinitionEntry entry55 = new AchievementDefinitionEntry();
        entry55.id = 55;
        entry55.titleResId = R.string.use_pencil_in_rounds;
        entry55.kind = 1;
        entry55.iconResId = R.mipmap.ic_use_pencil_in_rounds3;
        entry55.goal = 50;
        entry55.childIds= null;
        entry55.category = 3;
        entry55.rangeMin = 999;
        entry55.rangeMax = 999;
        achievements.put(55, entry55);

        AchievementDefinitionEntry entry56 = new AchievementDefinitionEntry();
        entry56.id = 56;
        entry56.titleResId = R.string.use_pencil_in_rounds;
        entry56.kind = 1;
        entry56.iconResId = R.mipmap.ic_use_pencil_in_rounds4;
        entry56.goal = 100;
        entry56.childIds= null;
        entry56.category = 3;
        entry56.rangeMin = 999;
        entry56.rangeMax = 999;
        achievements.put(56, entry56);

        // Group 57 lists the category-4 ladder, ids 58 to 62.
        AchievementDefinitionEntry entry57 = new AchievementDefinitionEntry();
        entry57.id = 57;
        entry57.titleResId = R.string.ingenious;
        entry57.kind = 0;
        entry57.iconResId = R.mipmap.ic_ingenious;
        entry57.goal = 5;
        entry57.childIds= "58,59,60,61,62";
        entry57.category = -1;
        entry57.rangeMin = -1;
        entry57.rangeMax = -1;
        achievements.put(57, entry57);

        // The category-4 ladder mirrors the category-3 one: goals 1, 10, 20, 50, 100, range
        // 999/999, an unsuffixed first icon and suffixes 1 to 4 after it.
        AchievementDefinitionEntry entry58 = new AchievementDefinitionEntry();
        entry58.id = 58;
        entry58.titleResId = R.string.hints_used_count;
        entry58.kind = 1;
        entry58.iconResId = R.mipmap.ic_hints_used_count;
        entry58.goal = 1;
        entry58.childIds= null;
        entry58.category = 4;
        entry58.rangeMin = 999;
        entry58.rangeMax = 999;
        achievements.put(58, entry58);

        AchievementDefinitionEntry entry59 = new AchievementDefinitionEntry();
        entry59.id = 59;
        entry59.titleResId = R.string.hints_used_count;
        entry59.kind = 1;
        entry59.iconResId = R.mipmap.ic_hints_used_count1;
        entry59.goal = 10;
        entry59.childIds= null;
        entry59.category = 4;
        entry59.rangeMin = 999;
        entry59.rangeMax = 999;
        achievements.put(59, entry59);

        AchievementDefinitionEntry entry60 = new AchievementDefinitionEntry();
        entry60.id = 60;
        entry60.titleResId = R.string.hints_used_count;
        entry60.kind = 1;
        entry60.iconResId = R.mipmap.ic_hints_used_count2;
        entry60.goal = 20;
        entry60.childIds= null;
        entry60.category = 4;
        entry60.rangeMin = 999;
        entry60.rangeMax = 999;
        achievements.put(60, entry60);

        AchievementDefinitionEntry entry61 = new AchievementDefinitionEntry();
        entry61.id = 61;
        entry61.titleResId = R.string.hints_used_count;
        entry61.kind = 1;
        entry61.iconResId = R.mipmap.ic_hints_used_count3;
        entry61.goal = 50;
        entry61.childIds= null;
        entry61.category = 4;
        entry61.rangeMin = 999;
        entry61.rangeMax = 999;
        achievements.put(61, entry61);

        AchievementDefinitionEntry entry62 = new AchievementDefinitionEntry();
        entry62.id = 62;
        entry62.titleResId = R.string.hints_used_count;
        entry62.kind = 1;
        entry62.iconResId = R.mipmap.ic_hints_used_count4;
        entry62.goal = 100;
        entry62.childIds= null;
        entry62.category = 4;
        entry62.rangeMin = 999;
        entry62.rangeMax = 999;
        achievements.put(62, entry62);



        // Group 63 is the last group and lists ids 64 to 68, the highest keys in the map.
        AchievementDefinitionEntry entry63 = new AchievementDefinitionEntry();
        entry63.id = 63;
        entry63.titleResId = R.string.sudoku_king;
        entry63.kind = 0;
        entry63.iconResId = R.mipmap.ic_sudoku_king;
        entry63.goal = 5;
        entry63.childIds= "64,65,66,67,68";
        entry63.category = -1;
        entry63.rangeMin = -1;
        entry63.rangeMax = -1;
        achievements.put(63, entry63);

        // The 16x16 ladder uses category 2 with range 0/4, and its goals for ids 64 to 68 run 5,
        // 10, 20, 50, 100.
        AchievementDefinitionEntry entry64 = new AchievementDefinitionEntry();
        entry64.id = 64;
        entry64.titleResId = R.string.sudoku_16x16_solved;
        entry64.kind = 1;
        entry64.iconResId = R.mipmap.ic_16_sudoku_solved;
        entry64.goal = 5;
        entry64.childIds= null;
        entry64.category = 2;
        entry64.rangeMin = 0;
        entry64.rangeMax = 4;
        achievements.put(64, entry64);

        AchievementDefinitionEntry entry65 = new AchievementDefinitionEntry();
        entry65.id = 65;
        entry65.titleResId = R.string.sudoku_16x16_solved;
        entry65.kind = 1;
        entry65.iconResId = R.mipmap.ic_16_sudoku_solved1;
        entry65.goal = 10;
        entry65.childIds= null;
        entry65.category = 2;
        entry65.rangeMin = 0;
        entry65.rangeMax = 4;
        achievements.put(65, entry65);

        AchievementDefinitionEntry entry66 = new AchievementDefinitionEntry();
        entry66.id = 66;
        entry66.titleResId = R.string.sudoku_16x16_solved;
        entry66.kind = 1;
        entry66.iconResId = R.mipmap.ic_16_sudoku_solved3;
        entry66.goal = 20;
        entry66.childIds= null;
        entry66.category = 2;
        entry66.rangeMin = 0;
        entry66.rangeMax = 4;
        achievements.put(66, entry66);

        AchievementDefinitionEntry entry67 = new AchievementDefinitionEntry();
        entry67.id = 67;
        entry67.titleResId = R.string.sudoku_16x16_solved;
        entry67.kind = 1;
        entry67.iconResId = R.mipmap.ic_16_sudoku_solved3;
        entry67.goal = 50;
        entry67.childIds= null;
        entry67.category = 2;
        entry67.rangeMin = 0;
        entry67.rangeMax = 4;
        achievements.put(67, entry67);

        AchievementDefinitionEntry entry68 = new AchievementDefinitionEntry();
        entry68.id = 68;
        entry68.titleResId = R.string.sudoku_16x16_solved;
        entry68.kind = 1;
        entry68.iconResId = R.mipmap.ic_16_sudoku_solved4;
        entry68.goal = 100;
        entry68.childIds= null;
        entry68.category = 2;
        entry68.rangeMin = 0;
        entry68.rangeMax = 4;
        achievements.put(68, entry68);
        // Returns 68 entries keyed 1 to 68 with no gaps. Every child id is larger than its group's
        // id, so an in-order walk reaches each group before any of its children.
        return achievements;
    }
}
