package com.minovex.common.utils;

import java.util.Locale;

public class CountryCodeUtils {
    /**
     * First two letters of the default locale's ISO 3166-1 alpha-3 country code,
     * or an empty string if it is unavailable
     */
    public static String getCountryCode() {
        try {
            String localeISO3 = Locale.getDefault().getISO3Country();
            String code = "";
            // A non-three-letter code gives the empty string; "USA" gives "US". This is not always
            // the alpha-2 code.
            if (localeISO3 != null && localeISO3.length() == 3) {
                code = localeISO3.substring(0, 2);
            }
            return code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
