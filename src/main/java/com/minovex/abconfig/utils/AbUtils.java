/*
 * Supplies the A/B checks with the device country and app version, pads versions for comparison
 * and hashes text.
 */
package com.minovex.abconfig.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AbUtils {

    public static String getCountry(Context context) {
        // Takes the first locale of the current configuration; Locale.getCountry gives "" when
        // that locale has no country.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName can be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Pads each part of an "x.y.z" version to three digits, so the strings compare in version
     * order: "1.10.0" becomes "001010000".
     */
    public static String normalizeVersion(String version) {
        // Null gives "". An empty string splits into one empty part and gives "000".
        if (version == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String part : version.split("\\.")) {
            // "%3s" right-aligns each part in three places, and spaces become zeros, so "2.5"
            // gives "002005". A part longer than three digits stays whole, so "1000" stays "1000".
            // Versions with a different number of parts give strings of different lengths.
            builder.append(String.format(Locale.US, "%3s", part).replace(' ', '0'));
        }
        return builder.toString();
    }

    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            // Throws a NullPointerException on null text.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as unsigned; "%032x" keeps leading zeros, so a
            // digest starting with byte 0x0f yields text starting "0f".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
