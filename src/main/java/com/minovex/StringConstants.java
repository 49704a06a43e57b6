/*
 * Holds two string constants that are computed when the class initializes rather than taken from
 * literals. Each comes from an anonymous object whose toString fills a byte array one byte per
 * step and then decodes it with new String(buf), which uses the platform default charset.
 * BuildInfo returns these values unless the stub server is enabled. Because the results are stored
 * in static final fields, each toString runs only once, during class loading.
 */
package com.minovex;

public final class StringConstants {
    public static final String PRIMARY_SECRET = new Object() {
        // Scratch field that holds each byte's source value in turn.
        int t;
        public String toString() {
            // The array length fixes how many bytes the resulting string is decoded from.
            byte[] buf = new byte[34];
            // Each step shifts the int right without sign extension, and the cast keeps only the
            // low eight bits; for example 0x12345678 >>> 8 is 0x00123456, which casts to 0x56.
            // Changing one value or shift changes only that byte.
            t = -1463274394;buf[0] = (byte) (t >>> 7);
            t = -1168018878;buf[1] = (byte) (t >>> 23);
            t = 1562645383;buf[2] = (byte) (t >>> 22);
            t = -1620006152;buf[3] = (byte) (t >>> 16);
            t = -1231224492;buf[4] = (byte) (t >>> 15);
            t = -758024106;buf[5] = (byte) (t >>> 11);
            t = 1773654110;buf[6] = (byte) (t >>> 1);
            t = -513708349;buf[7] = (byte) (t >>> 16);
            t = 470146307;buf[8] = (byte) (t >>> 22);
            t = -2043375994;buf[9] = (byte) (t >>> 15);
            t = 1624190667;buf[10] = (byte) (t >>> 8);
            t = 1388825399;buf[11] = (byte) (t >>> 3);
            t = 1553419731;buf[12] = (byte) (t >>> 22);
            t = 1717219990;buf[13] = (byte) (t >>> 20);
            t = 203570580;buf[14] = (byte) (t >>> 2);
            t = -590595380;buf[15] = (byte) (t >>> 22);
            t = 1318473962;buf[16] = (byte) (t >>> 1);
            t = -1127538000;buf[17] = (byte) (t >>> 11);
            t = -44314916;buf[18] = (byte) (t >>> 14);
            t = 1101791611;buf[19] = (byte) (t >>> 18);
            t = -772119640;buf[20] = (byte) (t >>> 3);
            t = 1086047710;buf[21] = (byte) (t >>> 18);
            t = -306678568;buf[22] = (byte) (t >>> 21);
            t = 1756552994;buf[23] = (byte) (t >>> 15);
            t = 1310817470;buf[24] = (byte) (t >>> 2);
            t = 523885713;buf[25] = (byte) (t >>> 15);
            t = 970200435;buf[26] = (byte) (t >>> 18);
            t = 1953600276;buf[27] = (byte) (t >>> 10);
            t = 1872878362;buf[28] = (byte) (t >>> 24);
            t = -1662600931;buf[29] = (byte) (t >>> 12);
            t = -52620373;buf[30] = (byte) (t >>> 3);
            t = -2040766778;buf[31] = (byte) (t >>> 9);
            t = 170840047;buf[32] = (byte) (t >>> 13);
            t = 1280201098;buf[33] = (byte) (t >>> 3);
            // Decoding uses the default charset, so any byte above 0x7F depends on the platform's
            // charset.
            return new String(buf);
        }
    }.toString();
    /**
     * Built the same way as PRIMARY_SECRET, but from a 33-byte array.
     */
    public static final String SECONDARY_SECRET = new Object() {
        int t;
        public String toString() {
            byte[] buf = new byte[33];
            t = 279774578;buf[0] = (byte) (t >>> 13);
            t = -1756870442;buf[1] = (byte) (t >>> 20);
            t = -1506896228;buf[2] = (byte) (t >>> 13);
            t = 68397505;buf[3] = (byte) (t >>> 2);
            t = -1876406037;buf[4] = (byte) (t >>> 2);
            t = -1584741645;buf[5] = (byte) (t >>> 4);
            t = -2046625407;buf[6] = (byte) (t >>> 12);
            t = -433212157;buf[7] = (byte) (t >>> 10);
            t = -1328186294;buf[8] = (byte) (t >>> 23);
            t = 1408834466;buf[9] = (byte) (t >>> 3);
            t = -1521887;buf[10] = (byte) (t >>> 4);
            t = -632476660;buf[11] = (byte) (t >>> 22);
            t = 772723441;buf[12] = (byte) (t >>> 1);
            t = 387341497;buf[13] = (byte) (t >>> 23);
            t = 1966959761;buf[14] = (byte) (t >>> 5);
            t = 78489283;buf[15] = (byte) (t >>> 1);
            t = 2131139626;buf[16] = (byte) (t >>> 12);
            t = -498679005;buf[17] = (byte) (t >>> 12);
            t = 1942712681;buf[18] = (byte) (t >>> 19);
            t = 1662334608;buf[19] = (byte) (t >>> 4);
            t = -568664893;buf[20] = (byte) (t >>> 9);
            t = 1536894320;buf[21] = (byte) (t >>> 22);
            t = 1101232740;buf[22] = (byte) (t >>> 11);
            t = 1290451737;buf[23] = (byte) (t >>> 7);
            t = 378635987;buf[24] = (byte) (t >>> 10);
            t = -652094679;buf[25] = (byte) (t >>> 10);
            t = 171812435;buf[26] = (byte) (t >>> 10);
            t = 1539962262;buf[27] = (byte) (t >>> 22);
            t = -1176057416;buf[28] = (byte) (t >>> 2);
            t = -1643070944;buf[29] = (byte) (t >>> 10);
            t = -976397549;buf[30] = (byte) (t >>> 3);
            t = 1276801753;buf[31] = (byte) (t >>> 14);
            t = 1114709637;buf[32] = (byte) (t >>> 6);
            return new String(buf);
        }
    }.toString();
}
