/*
 * Reports progress for a task that is either counted directly or grouped from child tasks. When
 * grouped is false, current is compared with total. When grouped is true, progress counts the
 * children whose own isComplete returns true, which recurses through nested groups.
 */
package com.minovex.data.bean;

import java.util.List;

public class TaskProgress {
    private int id, total, current, bonus, stars, reward, sortOrder;
    private String title;
    private List<TaskProgress> children;
    private boolean grouped;

    private int countCompletedChildren() {
        if (children == null)
            return 0;
        int count = 0;
        for (TaskProgress p : children) {
            if (p.isComplete())
                count++;
        }
        return count;
    }

    public int getReward() {
        return reward;
    }

    public int getBonus() {
        return bonus;
    }

    public int getStars() {
        return stars;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getId() {
        return id;
    }

    public List<TaskProgress> getChildren() {
        return children;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrent() {
        return current;
    }

    public String getProgressText() {
        // For a group, the numerator is the number of completed children but the denominator is
        // the stored total, which need not equal the number of children.
        if (grouped)
            return countCompletedChildren() + "/" + total;
        // Caps the shown count at total, so current 7 of total 5 shows 5/5.
        if (current > total)
            return total + "/" + total;
        return current + "/" + total;
    }

    public boolean isComplete() {
        if (grouped) {
            // An empty or missing child list never counts as complete, even though 0 of 0 would
            // pass the comparison below.
            if (children == null || children.size() == 0)
                return false;
            return countCompletedChildren() >= children.size();
        } else {
            // A plain task with total 0 counts as complete at once.
            return current >= total;
        }
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChildren(List<TaskProgress> children) {
        this.children = children;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
