/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. A static block builds the 64-entry encode table and a 128-entry reverse table once,
 * before any call. encode packs each 3 input bytes into 4 characters. decode strips trailing '='
 * and unpacks each 4 characters back into up to 3 bytes. The String overloads convert text with
 * the platform default charset.
 */
package com.android.cssh.paotui.util;

/**
 * Base64编码
 */
public class MyBase64 {

    private static char[] ECMAP = new char[64];
    /**
     * Indexed by character code. Entries left at -1 mark characters outside the alphabet,
     * including '='.
     */
    private static byte[] DCMAP;
    static {
        int i = 0;
        for (char t = 'A'; t <= 'Z'; i++, t = (char) (t + 1)) {
            ECMAP[i] = t; // A-->Z 0-25
        }
        for (char t = 'a'; t <= 'z'; i++, t = (char) (t + 1)) {
            ECMAP[i] = t; // a-->z 26-51
        }
        for (char t = '0'; t <= '9'; i++, t = (char) (t + 1)) {
            ECMAP[i] = t; // 0-9 52-61
        }
        ECMAP[i++] = '+'; // + 62
        ECMAP[i++] = '/'; // / 63

        // 建立反向索引表，快速解码
        DCMAP = new byte[128];
        for (i = 0; i < DCMAP.length; i++) {
            DCMAP[i] = (byte) (-1);
        }
        for (i = 0; i < 64; i++) {
            DCMAP[ECMAP[i]] = (byte) (i);
        }
    }

    private MyBase64() {
    }

    /**
     * Ascii字符编码
     * 
     * @param str
     *            原始Ascii字符
     * @return 编码后字符
     */
    public static String encode(String str) {
        // Uses the platform default charset, so non-ASCII text round-trips only when decode runs
        // with the same charset.
        return new String(encode(str.getBytes()));
    }

    /**
     * 编码,得到char[]
     * 
     * @param data
     *            原始数据字节
     * @return 编码后的字符数组
     */
    public static char[] encode(byte[] data) {
        int length = data.length;
        // Count of real, non-padding characters. 1 byte gives 2, 2 bytes give 3 and 3 bytes give
        // 4. Output positions at or past this count become '='.
        int out = (length * 4 + 2) / 3;
        // Output is always whole groups of 4, e.g. 4 input bytes give 8 characters.
        char[] r = new char[((length + 2) / 3) * 4];
        for (int ip = 0, iEnd = 0 + length, op = 0; ip < iEnd;) {
            int i0 = data[ip++] & 0xff;
            // Missing trailing bytes read as 0 so the shifts below still work. The characters
            // built from them are then replaced by '=' through the out check.
            int i1 = ip < iEnd ? data[ip++] & 0xff : 0;
            int i2 = ip < iEnd ? data[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;
            r[op++] = ECMAP[o0];
            r[op++] = ECMAP[o1];
            r[op] = op < out ? ECMAP[o2] : '=';
            op++;
            r[op] = op < out ? ECMAP[o3] : '=';
            op++;
        }
        return r;
    }

    /**
     * 
     * @param str
     *            源字符串
     * @return 原始字符
     */
    public static String decode(String str) {
        return new String(decode(str.toCharArray()));
    }

    /**
     * 解码得到原始数据
     * 
     * @param input
     *            以字符数组形式的原始数据
     * @return 原始数据字节数组
     */
    public static byte[] decode(char[] input) {
        int ilength = input.length;
        // Only padded input is accepted: a length that is not a multiple of 4 is rejected before
        // any decoding.
        if (ilength % 4 != 0) {
            throw new IllegalArgumentException("error length.");
        }
        // 返回不带后缀'='的字符数
        while (ilength > 0 && input[0 + ilength - 1] == '=') {
            ilength--;
        }
        // length可以以4整除的模式补够（多余的以等号填充）
        int ilast = ilength;
        // 对应原始字符数，每4个字符对应3个原始字符
        int ol = (ilast * 3) / 4;
        byte[] out = new byte[ol];
        int ip = 0;
        int op = 0;

        int i0 = 0;
        int i1 = 0;
        // In a short final group the unread slots keep these starting values or the previous
        // group's values. The op < ol checks below keep the bytes built from them from being
        // written.
        int i2 = 65;
        int i3 = 65;
        int c0 = 0;
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;
        int o1 = 0;
        int o2 = 0;

        // 表示结束
        int ie = ip + ilength;
        while (ip < ie) {
            i0 = input[ip++];
            i1 = input[ip++];
            if (ip < ie) {
                i2 = input[ip++];
            }
            if (ip < ie) {
                i3 = input[ip++];
            }
            if (i0 > 0x7F || i1 > 0x7F || i2 > 0x7F || i3 > 0x7F) {
                // 在一切检测之前进行越界检测，这样无论字符串有多长，只要有个字符不属于64码表中的字符都可以发现
                throw new IllegalArgumentException("Illegal char");
            }

            c0 = DCMAP[i0];
            c1 = DCMAP[i1];
            c2 = DCMAP[i2];
            c3 = DCMAP[i3];
            // c0,c1,c2,c3中任何一个出现<0就不可以，因为Base64输入的时候只会出现64码表的字符或者=这个字符
            if (c0 < 0 || c1 < 0 || c2 < 0 || c3 < 0 ) {
                throw new IllegalArgumentException("Illegal char");
            }

            o1 = ((c1 & 0xF) << 4) | (c2 >>> 2);
            o2 = ((c2 & 3) << 6) | c3;

            out[op++] = (byte) ((c0 << 2) | (c1 >>> 4));
            if (op < ol) {
                out[op++] = (byte) o1;
            }
            if (op < ol) {
                out[op++] = (byte) o2;
            }
        }

        return out;
    }
}
