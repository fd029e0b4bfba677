/*
 * Dialog built from a layout, with a style, a width from a dimension and click listeners on views
 * of the layout.
 */
package com.prisavo.prisavo.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class CustomDialog extends Dialog {

    /**
     * The content view is set before the click listeners are bound, because findViewById searches
     * that layout; each registered id must exist in it.
     */
    private CustomDialog(Builder b) {
        super(b.context, b.style);
        setCancelable(b.cancelable);
        setContentView(b.layout);
        for (int i = 0; i < b.clicks.size(); i++) {
            findViewById(b.clicks.keyAt(i)).setOnClickListener(b.clicks.valueAt(i));
        }
        // Width 0 keeps the width from the style. Otherwise the dimension becomes the window's
        // pixel width, and the height wraps the content.
        if (b.widthDimen != 0) {
            getWindow().setLayout(b.context.getResources().getDimensionPixelSize(b.widthDimen),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Keyed by view id, so a second addViewOnClick for the same id replaces the first
         * listener.
         */
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
        /**
         * Cancelable unless the caller turns it off, so back and outside taps close the dialog by
         * default.
         */
        private boolean cancelable = true;
        private int layout, widthDimen, style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setView(int layoutId) { layout = layoutId; return this; }
        public Builder setWidthDimen(int dimenId) { widthDimen = dimenId; return this; }
        public Builder setStyle(int styleId) { style = styleId; return this; }
        public Builder addViewOnClick(int viewId, View.OnClickListener l) { clicks.put(viewId, l); return this; }

        /**
         * Each call builds a new dialog from the current settings; the builder can be reused.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
