/*
 * Holds a row's month entries as a list, plus the enum that names the trophy room pages.
 */
package com.minovex.business.trophy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the trophy room: up to three months, or a single year header.
 */
public class TrophyRoomItemBean {
    private List<TrophyDateBean> items;

    public List<TrophyDateBean> getItems() {
        return items;
    }

    public void setItems(List<TrophyDateBean> items) {
        this.items = items;
    }

    /**
     * The rooms of the trophy room: the daily challenge trophies and the event medals.
     */
    public enum TrophyRoomType implements Serializable {
        /**
         * TrophyRoomActivity uses the ordinal as the page index, so this declaration order is the
         * page order.
         */
        DC_TROPHY_ROOM,
        ACTIVE_MEDAL_ROOM
    }
}
