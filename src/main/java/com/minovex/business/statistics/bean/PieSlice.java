/*
 * Fixed record of one pie-chart slice: an amount, its percentage, a color int and a count, all set
 * at construction.
 */
package com.minovex.business.statistics.bean;

public class PieSlice {
    private int count;
    private int color;
    private float percentage;
    private int amount;

    /**
     * The arguments come as amount, percentage, color, count, which is not the field order, so
     * positional calls must follow this signature.
     */
    public PieSlice(int amount, float percentage, int color, int count) {
        this.amount = amount;
        this.percentage = percentage;
        this.color = color;
        this.count = count;
    }


    public int getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }


    public int getAmount() {
        return amount;
    }

    public float getPercentage() {
        return percentage;
    }
}
