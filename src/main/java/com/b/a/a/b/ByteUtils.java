/*
 * Byte helpers for the BLE protocol: hex text conversion, array joining, little- and big-endian
 * integer packing, and splitting a 129-headed message into numbered frames.
 */
package com.b.a.a.b;

import java.util.ArrayList;

/**
 * 字节操作工具类
 */
public class ByteUtils {
    /**
     * 字节数组转16进制字符串
     * @param bytes 待转换的字节数组
     * @return 转换结果
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder("");
        // Null or empty input yields null, not an empty string; output is lowercase, so {0x0A,
        // 0xFF} gives "0aff".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for(int i = 0;i < bytes.length; i++) {
            // Masking turns byte -1 into 255, so toHexString gives "ff" rather than eight digits.
            int v = bytes[i] & 0xFF;
            String hexStr = Integer.toHexString(v);
            if(hexStr.length() < 2) {
                result.append(0);
            }
            result.append(hexStr);
        }
        return result.toString();
    }
    /**
     * 16进制字符串转字节数组
     * @param hexString 待转换的16进制字符串
     * @return 字节数组
     */
    public static byte[] hexToBytes(String hexString) {
        if(hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets a to f match the lookup table; an odd trailing character is dropped by
        // the halving, and "1a" becomes (1 << 4) | 10 = 26.
        hexString = hexString.toUpperCase();
        final int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();

        byte[] d = new byte[length];
        for(int i=0;i<length;i++) {
            final int pos=i*2;
            d[i] = (byte)((hexCharToNibble(hexChars[pos]) << 4) | hexCharToNibble(hexChars[pos+1]));
        }
        return d;
    }

    private static byte hexCharToNibble(char c) {
        // A character outside the table gives -1.
        return (byte)("0123456789ABCDEF".indexOf(c));
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Byte i holds bits 8i to 8i+7: n = 0x1234 with l = 2 gives {0x34, 0x12}, while intToBytesBE
     * gives {0x12, 0x34}.
     */
    public static byte[] intToBytesLE(int n, int l) {
        byte[] b = new byte[l];
        for (int i = 0; i < l; i++) {
            b[i] = (byte)((n >> (8 * i) & 0xFF));
        }
        return b;
    }

    public static byte[] intToBytesBE(int n, int l) {
        byte[] b = new byte[l];
        for (int i = 0; i < l; i++) {
            b[i] = (byte)((n >> (8 * (l - i - 1)) & 0xFF));
        }
        return b;
    }

    /**
     * Reads l unsigned bytes starting at offset p, with l at least 1. An offset past the end
     * throws, which PacketParser catches while it waits for more data.
     */
    public static int bytesToIntLE(byte[] b, int p, int l) {
        int i = b[p] & 0xFF;
        for (int j = 1; j < l; j++) {
            i |= (b[p + j] & 0xFF) << (8 * j);
        }
        return i;
    }

    public static int bytesToIntBE(byte[] b, int p, int l) {
        int i = (b[p] & 0xFF) << (8 * (l - 1));
        for (int j = 1; j < l; j++) {
            i |= (b[p + j] & 0xFF) << (8 * (l - j - 1));
        }
        return i;
    }

    /**
     * 拆分数据：首字节为 129，第二字节为后续总长度，每帧为 序号(1) + 长度(1) + 数据
     */
    public static ArrayList<byte[]> parseFrames(byte[] data) {
        ArrayList<byte[]> frames = new ArrayList<>();
        // Fewer than 4 bytes, or a first byte other than 129, gives an empty list; totalLength
        // counts only what follows the two header bytes.
        if (data.length < 4) {
            return frames;
        } else {
            int header = ByteUtils.bytesToIntLE(data, 0, 1);
            int totalLength = ByteUtils.bytesToIntLE(data, 1, 1);
            if (header == 129) {
                int curFrame = 1;
                int consumedLength = 0;
                int iDataIndex = 2;
                // Example: {0x81, 6, 1, 1, 0xAA, 2, 1, 0xBB} yields [0xAA] and then [0xBB], with
                // consumedLength reaching 3 and then 6.
                while (consumedLength < totalLength) {
                    // A wrong sequence number, or a frame that would pass totalLength, stops
                    // parsing and returns the frames already taken.
                    if (curFrame != ByteUtils.bytesToIntLE(data, iDataIndex, 1)) {
                        return frames;
                    }
                    int byCurrentLen = ByteUtils.bytesToIntLE(data, iDataIndex + 1, 1);
                    consumedLength += byCurrentLen + 1 + 1;
                    if (consumedLength > totalLength) {
                        return frames;
                    }
                    byte[] frame = new byte[byCurrentLen];
                    System.arraycopy(data, iDataIndex + 1 + 1, frame, 0, byCurrentLen);
                    frames.add(frame);
                    iDataIndex += byCurrentLen + 1 + 1;
                    curFrame++;
                }
            }
        }
        return frames;
    }

}
