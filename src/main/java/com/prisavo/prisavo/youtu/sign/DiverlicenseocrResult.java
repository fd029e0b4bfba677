package com.prisavo.prisavo.youtu.sign;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The result of a driving-licence OCR call: errorcode (0 = read), errormsg, and the fields read
 * as items (name and text). The photo taken is attached by the caller, never (de)serialized.
 */
public class DiverlicenseocrResult {

    private int errorcode;
    private String errormsg;
    private List<ItemsBean> items;
    private transient Bitmap bitmap;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class ItemsBean {

        private String item;
        private String itemstring;

        public String getItem() {
            return item;
        }

        public String getItemstring() {
            return itemstring;
        }
    }
}
