package com.b.a.a.b;

/**
 * The SDK's short hex helper that CardOperator calls: bytes to lower-case hex, as ByteUtils.bytesToHex.
 */
public class c_2 {
    public static String a(byte[] bytes) {
        return ByteUtils.bytesToHex(bytes);
    }
}
