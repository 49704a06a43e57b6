/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte result as 32 lowercase hex
 * characters. One digest instance is created lazily and kept in a static field for every later
 * call. When hashing cannot run, md5 gives back its input unchanged.
 */
package com.minovex.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static MessageDigest digest;
    private final static String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 转换byte到16进制
     *
     * @param b 要转换的byte
     * @return 16进制格式
     */
    private static String b2HexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so adding 256 maps -1 to 255 before the split into digits.
            int n = b[i];
            if (n < 0) {
                n += 256;
            }
            // These are the high and low nibbles: 60 gives 3 and 12, which are written as "3c".
            int d1 = n / 16;
            int d2 = n % 16;
            resultSb.append(hexDigits[d1] + hexDigits[d2]);
        }
        return resultSb.toString();
    }

    /**
     * MD5加密，默认UTF-8编码
     *
     * @param origin 原文
     * @return 密文
     */
    public static String md5(String origin) {
        // Starting from the input means any failure returns the original text, and a null origin
        // comes back as null.
        String resultString = origin;
        try {
            MessageDigest md = getDigest();
            if (md == null) {
                return resultString;
            }
            // digest() also resets the shared instance, so the next call starts from a clean
            // state.
            byte[] originBytes = md.digest(origin.getBytes("UTF-8"));
            resultString = b2HexString(originBytes);
        } catch (Exception exception) {
        }
        return resultString;
    }

    private static MessageDigest getDigest() {
        if (digest != null) {
            return digest;
        }
        try {
            digest = MessageDigest.getInstance("MD5");
            return digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
