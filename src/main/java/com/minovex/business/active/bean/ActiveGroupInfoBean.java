/*
 * Extends the base event info with a list of chapter beans, stored and returned by reference
 * without copying.
 */
package com.minovex.business.active.bean;

import java.util.List;

public class ActiveGroupInfoBean extends ActiveInfoBean {
    private List<ActiveChapterBean> groups;


    public List<ActiveChapterBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ActiveChapterBean> groups) {
        this.groups = groups;
    }
}
