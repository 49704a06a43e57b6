/*
 * Pairs a numeric id with a text; both are fixed at construction, because the class has no
 * setters.
 */
package com.minovex.business.active.bean;

public class ActiveTextBean {
    private String text;
    private int id;

    public ActiveTextBean(int id, String text) {
        this.id = id;
        this.text = text;
    }


    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

}
