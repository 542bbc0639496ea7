/*
 * Encodes bytes as standard Base64 by packing each 3 bytes into a 24-bit value and emitting four
 * 6-bit characters, with = padding for a trailing 1 or 2 bytes.
 */
package com.baidu.didaalarm.utils;

public final class Base64Encoder {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int len = data.length;
        StringBuffer ret = new StringBuffer((data.length * 3) / 2);
        int end = len - 3;
        int cc = 0;
        int i = 0;
        while (i <= end) {
            // Example: bytes 0x61 0x62 0x63 give d = 0x616263, split into 24, 22, 9 and 35, which
            // map to "YWJj".
            int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            ret.append(alphabet[(d >> 18) & 63]);
            ret.append(alphabet[(d >> 12) & 63]);
            ret.append(alphabet[(d >> 6) & 63]);
            ret.append(alphabet[d & 63]);
            i += 3;
            // A space after every 15 groups
            if (cc++ >= 14) {
                ret.append(" ");
                cc = 0;
            }
        }
        // The loop exits with i at len, len-1 or len-2; for 4 bytes it ends at i = 3, giving two
        // characters and "==". Empty input yields "".
        if (i == len - 2) {
            int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            ret.append(alphabet[(d >> 18) & 63]);
            ret.append(alphabet[(d >> 12) & 63]);
            ret.append(alphabet[(d >> 6) & 63]);
            ret.append("=");
        } else if (i == len - 1) {
            int d = (data[i] & 0xff) << 16;
            ret.append(alphabet[(d >> 18) & 63]);
            ret.append(alphabet[(d >> 12) & 63]);
            ret.append("==");
        }
        return ret.toString();
    }
}
