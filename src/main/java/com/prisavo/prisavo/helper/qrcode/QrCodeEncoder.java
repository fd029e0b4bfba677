/*
 * Turns a string into a black-on-white QR code Bitmap. encodeQrBitmap asks ZXing for a QR matrix
 * at the requested size with UTF-8 text and passes it through addQuietZone. It then copies each
 * module to an ARGB_8888 pixel. showIn takes its size from an ImageView's width. The returned side
 * length is the trimmed code plus 30 px on each side, not sizeInPixel.
 */
package com.prisavo.prisavo.helper.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */

public final class QrCodeEncoder {

    /**
     * 生成QR码
     *
     * @param content 二维码包含内容
     * @param sizeInPixel 边长
     * @return Bitmap of the input content.
     */
    public static Bitmap encodeQrBitmap(final String content, final int sizeInPixel) throws WriterException {

        Hashtable<com.google.zxing.EncodeHintType, String> mhashtable = new Hashtable<EncodeHintType, String>();
        // UTF-8 hint, so non-ASCII content is encoded as UTF-8 bytes.
        mhashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, sizeInPixel, sizeInPixel, mhashtable);
        matrix = addQuietZone(matrix, 30);

        final int matrixWidth = matrix.getWidth();
        final int matrixHeight = matrix.getHeight();
        // Row-major pixels at index y * matrixWidth + x, matching the stride passed to setPixels.
        final int[] pixels = new int[matrixWidth * matrixHeight];

        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                final boolean bitIsSet = matrix.get(x, y);
                pixels[y * matrixWidth + x] = bitIsSet ? Color.BLACK : Color.WHITE;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * Shows the content's QR code in the view, encoded at the view's current width in pixels; on
     * WriterException the previous image stays.
     */
    public static void showIn(ImageView imageView, String content) {
        try {
            imageView.setImageBitmap(encodeQrBitmap(content, imageView.getWidth()));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops away the writer's margin by copying only the enclosing rectangle of set bits (left,
     * top, width, height), then surrounds it with quietZone unset cells on each side. Example:
     * rectangle [25, 25, 250, 250] with quietZone 30 gives 310x310, and source (25, 25) lands at
     * (30, 30).
     */
    private static BitMatrix addQuietZone(final BitMatrix matrix, final int quietZone) {
        final int doubleQuietZone = quietZone * 2;
        final int[] rec = matrix.getEnclosingRectangle();
        final int qrCodeWidth = rec[2] + doubleQuietZone;
        final int qrCodeHeight = rec[3] + doubleQuietZone;
        final BitMatrix newMatrix = new BitMatrix(qrCodeWidth, qrCodeHeight);
        newMatrix.clear();
        for (int i = quietZone; i < qrCodeWidth - quietZone; i++) {
            for (int j = quietZone; j < qrCodeHeight - quietZone; j++) {
                if (matrix.get(i - quietZone + rec[0], j - quietZone + rec[1])) {
                    newMatrix.set(i, j);
                }
            }
        }
        return newMatrix;
    }
}
