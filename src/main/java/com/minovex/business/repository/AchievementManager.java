/*
 * Builds an in-memory tree of achievement groups and their child tasks from
 * AchievementDefinitions, restores each child's count from an int in Prefs, and lets gameplay code
 * advance those counts. The tree is built once in the constructor and kept in achievements.
 * findAchievement and getAchievementsByType search only the children, never the groups. The fill
 * checks advance one child by id and persist its count, while checkUseHint advances every
 * category-4 child in memory plus one shared stored count. A separate list of GameEventAdapter
 * objects is filled from AchievementConfig at the end of loading.
 */
package com.minovex.business.repository;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.business.achievement.levels.AchievementDefinitions;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.catalog.AchievementConfig;
import com.minovex.catalog.Prefs;
import com.minovex.data.bean.GameEventAdapter;
import com.minovex.data.bean.TaskProgress;
import com.minovex.data.db.dao.PuzzleGameDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AchievementManager {

    private List<TaskProgress> achievements;

    private Prefs prefs;
    private Context context;
    /**
     * Key for per-type, per-mode finish counts: the first argument is the GameType name and the
     * second the GameMode name, so names "a" and "b" give "ach_finish_a_b".
     */
    private static String finishKeyFormat = "ach_finish_%1$s_%2$s";
    /**
     * Each key below stores one cumulative int count; applyProgress reads them at load, and the
     * fill keys and useHintKey are also written by the check methods here.
     */
    private static String usePencilKey = "ach_use_pencil";
    private static String useHintKey = "ach_use_hint";
    private static String allDayFinishKey = "ach_all_day_finish_sudoku";
    private static String continuousDcKey = "ach_continuous_day_finish_dc";
    private static String fillNumberKey = "ach_fill_number";
    private static String fillRowKey = "ach_fill_row";
    private static String fillColKey = "ach_fill_col";
    private static String fillBoxKey = "ach_fill_box";
    private static String solvedSudokuKey = "ach_solved_sudoku";
    private static String solvedDcSudokuKey = "ach_solved_dc_sudoku";
    private List<GameEventAdapter> achievementInfos;

    public AchievementManager(Context context, PuzzleGameDao dao, Prefs prefs) {

        this.context = context;
        this.prefs = prefs;

        // Runs after prefs and context are assigned, since restoring counts reads prefs and
        // building titles reads the context's resources.
        loadAchievements();

    }

    /**
     * Increments the count and writes it to prefs, then returns the task at the exact moment
     * current equals total. Every other call returns null, including calls made after completion.
     */
    private TaskProgress advanceProgress(int achievementId, String key) {
        TaskProgress score = findAchievement(achievementId);
        if (score == null) {
            return null;
        }
        // Neither the in-memory nor the stored count is capped: with total 10, a call at 10 leaves
        // 11 in both.
        score.setCurrent(score.getCurrent() + 1);
        prefs.putInt(key, score.getCurrent());
        if (score.getCurrent() == score.getTotal()) {
            return score;
        }
        return null;
    }

    /**
     * The argument is compared with each child's reward field, which loadAchievements fills from
     * the definition's category. Groups with no child list are skipped, and the result is empty
     * rather than null when nothing matches.
     */
    private List<TaskProgress> getAchievementsByType(int reward) {
        List<TaskProgress> out = new ArrayList<>();
        for (TaskProgress task : achievements) {
            List<TaskProgress> sub = task.getChildren();
            if (sub != null) {
                for (TaskProgress subTask : sub) {
                    if (subTask.getReward() == reward) {
                        out.add(subTask);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Adds one to every task's in-memory count without touching prefs, and returns those that land
     * exactly on total, in list order. Returns null, not an empty list, when none do or the input
     * is empty.
     */
    private List<TaskProgress> collectCompleted(List<TaskProgress> tasks) {
        List<TaskProgress> completed = null;
        for (TaskProgress task : tasks) {
            task.setCurrent(task.getCurrent() + 1);
            if (task.getCurrent() == task.getTotal()) {
                if (completed == null) {
                    completed = new ArrayList<>();
                }
                completed.add(task);
            }
        }
        return completed;
    }

    /**
     * Only applyProgress uses this key here; no method in this class writes to it.
     */
    private String buildFinishKey(GameType type, GameMode mode) {
        return String.format(finishKeyFormat, type.getName(), mode.getName());
    }

    /**
     * A definition with empty childIds makes no group but can still serve as a child of another
     * group. Child ids must be plain integers separated by commas, since Integer.parseInt throws
     * on anything else, such as " 2" in "1, 2", and that exception escapes the constructor.
     */
    private void loadAchievements() {
        achievements = new ArrayList<>();
        Map<Integer, AchievementDefinitions.AchievementDefinitionEntry> achDefinitions = AchievementDefinitions.getDefinitions();
        for (Map.Entry<Integer, AchievementDefinitions.AchievementDefinitionEntry> entry : achDefinitions.entrySet()) {
            AchievementDefinitions.AchievementDefinitionEntry definition = entry.getValue();
            if (TextUtils.isEmpty(definition.childIds)) {
                continue;
            }
            TaskProgress group = new TaskProgress();
            // 固定成就名字不含int，可变成就的名字含一个int字段
            if (definition.kind == 0) {
                group.setTitle(context.getResources().getString(definition.titleResId));
            } else {
                group.setTitle(context.getResources().getString(definition.titleResId, String.valueOf(definition.goal)));
            }
            group.setId(definition.id);
            group.setSortOrder(definition.iconResId);
            String[] children = definition.childIds.split(",");
            List<TaskProgress> subTasks = new ArrayList<>();
            group.setChildren(subTasks);
            // Counts the children already complete after their counts are restored, so a group's
            // current is its number of finished children at load.
            int current = 0;
            for (String item : children) {
                AchievementDefinitions.AchievementDefinitionEntry def = achDefinitions.get(Integer.parseInt(item));
                // An id with no definition is skipped, which also lowers the group's total:
                // "7,8,9" with 8 undefined gives a total of 2.
                if (def == null) {
                    continue;
                }
                TaskProgress subTask = new TaskProgress();
                subTask.setId(def.id);
                if (def.kind == 0) {
                    subTask.setTitle(context.getResources().getString(def.titleResId));
                } else {
                    subTask.setTitle(context.getResources().getString(def.titleResId, String.valueOf(def.goal)));
                }
                // These fields double as data: for category 2, applyProgress reads stars and bonus
                // back as a GameType and a GameMode value to build the finish key.
                subTask.setStars(def.rangeMin);
                subTask.setBonus(def.rangeMax);
                subTask.setReward(def.category);
                subTask.setSortOrder(def.iconResId);
                subTask.setTotal(def.goal);
                // Must follow the setters above, because applyProgress picks its key from reward,
                // stars, bonus and id.
                applyProgress(subTask);
                subTasks.add(subTask);
                if (subTask.isComplete()) {
                    current++;
                }
            }

            // Group totals and counts are set only here. The check methods change children alone,
            // so a group's current keeps its load-time value until the tree is rebuilt.
            group.setTotal(subTasks.size());
            group.setCurrent(current);
            group.setGrouped(true);
            achievements.add(group);
        }
        loadAchievementInfos();
    }

    /**
     * Chooses the stored count by category: 2 uses the finish key for the child's type and mode, 3
     * to 6 use one shared key each, and 1 picks a key by child id. Children of other categories,
     * and category-1 ids not listed, keep whatever count a new TaskProgress starts with.
     */
    private void applyProgress(TaskProgress subTask) {
        if (subTask.getReward() == 2) {
            String key = buildFinishKey(
                GameType.fromInt(subTask.getStars()),
                GameMode.fromInt(subTask.getBonus()));
            subTask.setCurrent(prefs.getInt(key, 0));
        } else if (subTask.getReward() == 3) {
            subTask.setCurrent(prefs.getInt(usePencilKey, 0));
        } else if (subTask.getReward() == 4) {
            subTask.setCurrent(prefs.getInt(useHintKey, 0));
        } else if (subTask.getReward() == 5) {
            subTask.setCurrent(prefs.getInt(allDayFinishKey, 0));
        } else if (subTask.getReward() == 6) {
            subTask.setCurrent(prefs.getInt(continuousDcKey, 0));
        } else if (subTask.getReward() == 1) {
            // These ids match the ones the fill checks pass to advanceProgress, so a count written
            // under fillRowKey for id 3 is read back for id 3.
            switch (subTask.getId()) {
                case 2:
                    subTask.setCurrent(prefs.getInt(fillNumberKey, 0));
                    break;
                case 3:
                    subTask.setCurrent(prefs.getInt(fillRowKey, 0));
                    break;
                case 4:
                    subTask.setCurrent(prefs.getInt(fillColKey, 0));
                    break;
                case 5:
                    subTask.setCurrent(prefs.getInt(fillBoxKey, 0));
                    break;
                case 6:
                    subTask.setCurrent(prefs.getInt(solvedSudokuKey, 0));
                    break;
                case 12:
                    subTask.setCurrent(prefs.getInt(solvedDcSudokuKey, 0));
                    break;
            }
        }
    }

    /**
     * Copies each AchievementConfig entry's fields into a new GameEventAdapter through its
     * on...Changed setters, in the map's iteration order; a null config map leaves the list empty.
     */
    private void loadAchievementInfos() {
        achievementInfos = new ArrayList<>();
        Map<Integer, AchievementConfig.Entry> achDefinitions = AchievementConfig.getConfigs();
        if (achDefinitions == null) {
            return;
        }

        for (Map.Entry<Integer, AchievementConfig.Entry> entry : achDefinitions.entrySet()) {
            GameEventAdapter achievement = new GameEventAdapter();
            achievement.onLevelChanged(entry.getValue().id);
            achievement.onScoreChanged(entry.getValue().type);
            achievement.onStepChanged(entry.getValue().difficulty);
            achievement.onMessageChanged(entry.getValue().thresholds);
            achievement.onShardChanged(entry.getValue().weight);
            achievement.onStarsChanged(entry.getValue().descResId);
            achievement.onModeChanged(entry.getValue().mode);
            achievement.onTitleChanged(entry.getValue().unlockCounts);
            achievementInfos.add(achievement);
        }

    }

    /**
     * Each fill check pairs a child id with the same key applyProgress reads for that id, so the
     * count advanced here is the one restored at the next load.
     */
    public TaskProgress checkFillBoxAchievement() {
        return advanceProgress(5, fillBoxKey);
    }

    public TaskProgress checkFillColAchievement() {
        return advanceProgress(4, fillColKey);
    }

    public TaskProgress checkFillNumberAchievement() {
        return advanceProgress(2, fillNumberKey);
    }

    public TaskProgress checkFillRowAchievement() {
        return advanceProgress(3, fillRowKey);
    }

    /**
     * Searches every group's children in order and returns the first child with that id. Group ids
     * are never matched, and null means no child has the id.
     */
    public TaskProgress findAchievement(int id) {
        for (TaskProgress task : achievements) {
            List<TaskProgress> subTasks = task.getChildren();
            if (subTasks != null) {
                for (TaskProgress subTask : subTasks) {
                    if (subTask.getId() == id) {
                        return subTask;
                    }
                }
            }
        }
        return null;
    }

    public List<TaskProgress> getAchievements() {
        return achievements;
    }

    public TaskProgress checkUseHint() {
        List<TaskProgress> tasks = getAchievementsByType(4);
        // The stored hint count rises by one on every call, even when no category-4 child exists.
        int current = prefs.getInt(useHintKey, 0);
        prefs.putInt(useHintKey, current + 1);
        // Every category-4 child gains one in memory. When several reach their total in the same
        // call, only the first in tree order is returned: for two children at 0 with totals 1 and
        // 5, one call returns the first and leaves the second at 1.
        List<TaskProgress> completed = collectCompleted(tasks);
        if (completed != null && completed.size() > 0) {
            return completed.get(0);
        }
        return null;
    }
}
