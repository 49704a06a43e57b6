/*
 * Holds one group of labelled items (each an index, title and subtitle) together with an integer
 * total supplied by the caller. Every value is set once in the constructor and only read back
 * through the getters.
 */
package com.minovex.business.statistics.bean;

import java.util.List;

public class DifficultBean {
    private List<DifficultItem> slices;
    private int total;

    public DifficultBean(List<DifficultItem> slices, int total) {
        this.slices = slices;
        this.total = total;
    }

    public List<DifficultItem> getSlices() {
        return slices;
    }

    public int getTotal() {
        return total;
    }


    /**
     * The fields have package-private access, so classes in this package can read them directly as
     * well as through the getters.
     */
    public static class DifficultItem {
        int index;
        String title;
        String subtitle;

        public DifficultItem(int index, String title, String subtitle) {
            this.index = index;
            this.title = title;
            this.subtitle = subtitle;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
