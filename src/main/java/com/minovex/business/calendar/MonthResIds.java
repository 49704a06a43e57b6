package com.minovex.business.calendar;

import com.beatles.nonogram.R;

public class MonthResIds {
    /**
     * Index 0 is January, so a Joda month value needs 1 subtracted before lookup.
     */
    public static int[] monthResIds = {R.string.jan, R.string.feb,
            R.string.mar, R.string.apr,
            R.string.may,R.string.jun,
            R.string.jul, R.string.aug,
            R.string.sep, R.string.oct,
            R.string.nov, R.string.dec
    };
}
