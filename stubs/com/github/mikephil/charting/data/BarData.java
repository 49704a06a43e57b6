// Stand-in for MPAndroidChart's BarData (library not served): the data set a bar chart draws.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * The index is ignored and the single set is always returned, whereas the library returns null
     * for an out-of-range index.
     */
    public BarDataSet getDataSetByIndex(int index) {
        return dataSet;
    }

    public int getEntryCount() {
        return dataSet.getEntryCount();
    }
}
