/*
 * Wraps one Bitmap in a public mutable field set at construction.
 */
package com.prisavo.prisavo.model;

import android.graphics.Bitmap;

/**
 * Bitmap信息
 */
public class BitmapHolder {
    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
