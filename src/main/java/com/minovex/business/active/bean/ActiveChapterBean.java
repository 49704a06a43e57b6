/*
 * Plain data holder for one chapter: a title and subtitle, its ordered list of level beans and a
 * group bean. Each getter returns the stored reference as set, with no copying and no defaults.
 */
package com.minovex.business.active.bean;

import java.util.List;

public class ActiveChapterBean {
    private String title;
    private String subtitle;
    private List<ActiveLevelBean> items;
    private ActiveGroupBean group;

    public ActiveGroupBean getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ActiveLevelBean> getItems() {
        return items;
    }

    public void setGroup(ActiveGroupBean group) {
        this.group = group;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItems(List<ActiveLevelBean> items) {
        this.items = items;
    }
}
