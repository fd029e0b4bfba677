package com.prisavo.prisavo.helper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Check values of the wallet flow.
 * digest: CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF, no reflection, no final xor), 2 bytes big
 * endian; the screens send it as upper-case hex in ecard_crc16, over the UTF-8 bytes of ecard_pwnew
 * (the Base64 text).
 * buildPayCode: the highway pay QR text
 * "mwVersion|userIndex|verNo|serverTime|HEX(onlineFactor)|HEX(mac)", numbers in decimal, hex upper
 * case, mac = HmacSHA256 keyed with the auth-code secret over the UTF-8 text before it (including
 * the last '|').
 */
public class DigestHelper {

    public static byte[] digest(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    public static String buildPayCode(String mwVersion, long userIndex, int verNo, long serverTime,
                                      byte[] onlineFactor, byte[] authCodeSecret) throws GeneralSecurityException {
        String text = mwVersion + "|" + userIndex + "|" + verNo + "|" + serverTime + "|" + hex(onlineFactor) + "|";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(authCodeSecret, "HmacSHA256"));
        return text + hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
