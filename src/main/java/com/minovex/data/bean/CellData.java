/*
 * State of one puzzle cell: whether the player may edit it, the number the player has filled in
 * and the answer number. It is serializable and exposed to Gson, and equality covers all three
 * fields.
 */
package com.minovex.data.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CellData implements Cloneable, Serializable {

    @Expose
    private boolean canEdit = true;
    @Expose
    private int filledNum;
    @Expose
    private int answerNum;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CellData.class != o.getClass()) {
            return false;
        }

        CellData cellData = (CellData) o;
        if (filledNum != cellData.filledNum) {
            return false;
        }
        if (canEdit != cellData.canEdit) {
            return false;
        }
        return answerNum == cellData.answerNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public int getFilledNum() {
        return filledNum;
    }

    @Override
    public int hashCode() {
        // Mixes the three fields that equals compares. For example, filled 1, editable and answer
        // 2 give (1 * 31 + 1) * 31 + 2 = 994.
        int hashcode = filledNum;
        hashcode = hashcode * 31 + (canEdit ? 1 : 0);
        hashcode = hashcode * 31 + answerNum;
        return hashcode;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void reset() {

        if (canEdit) {
            filledNum = 0;
        }
    }

    public void setAnswerNum(int answerNum) {

        this.answerNum = answerNum;
    }

    public void setCanEdit(boolean canEdit) {

        this.canEdit = canEdit;
    }

    public void setFilledNum(int filledNum) {

        this.filledNum = filledNum;
    }

    @Override
    public CellData clone() {
        // All fields are primitives, so the field-by-field copy from Object.clone fully separates
        // the copy from the original.
        try {
            return (CellData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new array of 20 false entries on every call; nothing in this class stores it or
     * reads it.
     */
    public boolean[] getHintNum() {
        return new boolean[20];
    }
}
