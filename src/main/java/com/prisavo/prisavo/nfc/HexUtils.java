/*
 * Converts between bytes and hex text for the NFC code: toHexRange writes upper-case digits for a
 * slice, toHexString writes lower-case digits for a whole array, and hexToBytes parses hex text
 * back into bytes.
 */
package com.prisavo.prisavo.nfc;

public final class HexUtils
{
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Reads bytes[offset] through bytes[offset + length - 1], two chars per byte, so the slice
     * must lie inside the array. Example: byte -1 gives m = -1, (m >> 4) & 0xF = 15 and m & 0xF =
     * 15, so "FF".
     */
    public static String toHexRange(byte[] bytes, int offset, int length)
    {
        char[] chars = new char[length * 2];
        int i = offset + length;
        int j = 0;
        int k = offset;
        while (k < i)
        {
            int m = bytes[k];
            int n = j + 1;
            chars[j] = HEX_DIGITS[(0xF & m >> 4)];
            j = n + 1;
            chars[n] = HEX_DIGITS[(m & 0xF)];
            k++;
        }
        return new String(chars);
    }

    public static String toHexString(byte[] bArr) {
        String hexString = "";
        // Null or empty input gives null, not an empty string.
        if (bArr == null || bArr.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(hexString);
        for (byte b : bArr) {
            String hex = Integer.toHexString(b & 255);
            // Integer.toHexString drops a leading zero, so 0x0A would come out as "a" without this
            // prefix.
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    public static byte[] hexToBytes(String hexstr) {

        String hexStr = hexstr.toUpperCase();

        int nLen = hexStr.length();

        int m = nLen % 2;

        // An odd-length string gets a '0' inserted before its last digit. For example, "ABC"
        // becomes "AB0C", nBytes = (3 + 1) / 2 = 2, and the bytes are AB and 0C.
        if (m > 0) {

            hexStr = hexStr.substring(0, hexStr.length() - 1) + "0" + hexStr.substring(hexStr.length() - 1, hexStr.length());

        }

        int nBytes = (nLen + 1) / 2;

        byte[] b = new byte[nBytes];

        int nIndex = 0;

        byte v = 0;

        for (int i = 0; i < nBytes; i++) {

            v = (byte) (Character.digit(hexStr.charAt(nIndex++), 16) & 0xff);

            v <<= 4;

            v |= Character.digit(hexStr.charAt(nIndex++), 16) & 0xff;

            b[i] = v;

        }

        return b;

    }
}
