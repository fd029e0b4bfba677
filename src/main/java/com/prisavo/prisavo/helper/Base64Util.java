package com.prisavo.prisavo.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * Base64 for the wallet keys, ciphertexts and uploaded photos: standard alphabet (+ /) with '='
 * padding and no line breaks on encoding (java.util.Base64 basic); decoding also takes line breaks.
 * Photos are sent as JPEG (quality 90).
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return encode(out.toByteArray());
    }

    /** Null for empty or undecodable text. */
    public static Bitmap toBitmap(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = decode(text);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
