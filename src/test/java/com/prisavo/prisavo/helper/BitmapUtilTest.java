/*
 * Checks that compressToScaledBitmap keeps a bitmap that fits its room and shrinks a larger one. A
 * helper makes a blank bitmap of the given size and returns the width of the result.
 */
package com.prisavo.prisavo.helper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    private static int scaledWidth(int w, int h, float roomW, float roomH) {
        return BitmapUtil.compressToScaledBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), roomW, roomH).getWidth();
    }

    @Test
    public void photosAreSubsampledOnlyBeyondTheirBounds() {
        assertEquals(300, scaledWidth(300, 200, 400, 300));
        assertEquals(400, scaledWidth(800, 800, 400, 400));
        // At 800 by 400 in a 400 by 300 room, halving gives 400 by 200, which fits both bounds.
        assertEquals(400, scaledWidth(800, 400, 400, 300));
    }
}
