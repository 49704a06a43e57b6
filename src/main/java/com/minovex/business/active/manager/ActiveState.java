/*
 * Event lifecycle states, each with the lowercase name that is saved in preferences and compared
 * when the manager restores its state.
 */
package com.minovex.business.active.manager;

public enum ActiveState {
    NOCREATE("nocreate"),
    CREATE("create"),
    COMPLETE("complete"),
    FINISH("finish");

    private String name;

    ActiveState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
