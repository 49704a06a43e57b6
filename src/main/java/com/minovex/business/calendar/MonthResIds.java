package com.minovex.business.calendar;

import com.beatles.nonogram.R;

public class MonthResIds {
    /**
     * The month trophy images. Index 0 is January, so a Joda month value needs 1 subtracted
     * before lookup.
     */
    public static int[] monthResIds = {R.mipmap.ic_dc_trophy_jan, R.mipmap.ic_dc_trophy_feb,
            R.mipmap.ic_dc_trophy_mar, R.mipmap.ic_dc_trophy_apr,
            R.mipmap.ic_dc_trophy_may, R.mipmap.ic_dc_trophy_jun,
            R.mipmap.ic_dc_trophy_jul, R.mipmap.ic_dc_trophy_aug,
            R.mipmap.ic_dc_trophy_sep, R.mipmap.ic_dc_trophy_oct,
            R.mipmap.ic_dc_trophy_nov, R.mipmap.ic_dc_trophy_dec
    };
}
