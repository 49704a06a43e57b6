/*
 * Holds one ranking entry for an event: a rank position, a count, a name, the subject category and
 * a list of completed-page beans. Unlike the info bean, getSubjectType here returns the stored
 * value with no default, so it is null until setSubjectType is called.
 */
package com.minovex.business.active.bean;

import com.minovex.business.active.manager.ActiveSubjectType;

import java.util.List;

public class ActiveRankBean {
    private int rank;
    private int count;
    private List<ActiveCompletedPageBean> items;
    private ActiveSubjectType subjectType;
    private String name;

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public List<ActiveCompletedPageBean> getItems() {
        return items;
    }

    public ActiveSubjectType getSubjectType() {
        return subjectType;
    }

    public String getName() {
        return name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<ActiveCompletedPageBean> items) {
        this.items = items;
    }

    public void setSubjectType(ActiveSubjectType subjectType) {
        this.subjectType = subjectType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
