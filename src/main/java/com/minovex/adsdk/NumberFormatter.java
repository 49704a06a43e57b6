/*
 * Formats a double to at most two fraction digits with one lazily created shared "#.##"
 * DecimalFormat, e.g. 3.14159 gives "3.14" and 2.0 gives "2".
 */
package com.minovex.adsdk;

import java.text.DecimalFormat;

class NumberFormatter {

    static DecimalFormat formatter;
    static String formatDecimal(double value) {

        ensureFormatter();
        return formatter.format(value);
    }


    static void ensureFormatter() {
        if (formatter == null) {
            formatter = new DecimalFormat("#.##");
        }
    }
}
