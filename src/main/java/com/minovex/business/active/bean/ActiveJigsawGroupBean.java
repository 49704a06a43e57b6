/*
 * Describes a jigsaw group: its list of piece beans plus counts, difficulty, bonus, display texts
 * and an image. Every field is a plain stored value.
 */
package com.minovex.business.active.bean;

import java.util.List;

public class ActiveJigsawGroupBean {
    private List<ActiveJigsawBean> jigsawBeans;
    /**
     * Set separately from jigsawBeans and never recomputed from the list's size, so it can differ
     * from that size unless whoever fills the bean sets it to match.
     */
    private int pieceCount;
    private int count;
    private int difficulty;
    private int bonus;
    private String title;
    private String imageUrl;
    private String subtitle;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<ActiveJigsawBean> getJigsawBeans() {
        return jigsawBeans;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public int getCount() {
        return count;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getBonus() {
        return bonus;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setJigsawBeans(List<ActiveJigsawBean> jigsawBeans) {
        this.jigsawBeans = jigsawBeans;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
