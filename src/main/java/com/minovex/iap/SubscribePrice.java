/*
 * Plain holder for subscription prices and the store details they came from. Each value has a
 * getter and setter, and nothing is checked or derived. In the code shown only SubscribeActivity
 * reads it, and only the three price-text values.
 */
package com.minovex.iap;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Prices of the three subscription plans as the store gave them: the price text to show
 * ("$1.99") and the amount in currency units ("1.99"); null where the store had no such plan.
 */
public class SubscribePrice {
    /**
     * Store product details the prices were taken from, kept as the given list with no copy made
     * here.
     */
    private List<SkuDetails> skuDetails;

    /**
     * Display texts; SubscribeActivity shows these and keeps its layout's text when one is null or
     * empty.
     */
    private String weekPriceText;
    private String monthPriceText;
    private String yearPriceText;

    private String weekPrice;
    private String monthPrice;
    private String yearPrice;

    public List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getWeekPriceText() {
        return weekPriceText;
    }

    public void setWeekPriceText(String weekPriceText) {
        this.weekPriceText = weekPriceText;
    }

    public String getMonthPriceText() {
        return monthPriceText;
    }

    public void setMonthPriceText(String monthPriceText) {
        this.monthPriceText = monthPriceText;
    }

    public String getYearPriceText() {
        return yearPriceText;
    }

    public void setYearPriceText(String yearPriceText) {
        this.yearPriceText = yearPriceText;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(String weekPrice) {
        this.weekPrice = weekPrice;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }
}
