// Stand-in for QMUI 1.x QMUIBottomSheet: a bottom dialog whose items report the tapped one, built as a grid or a list.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIBottomSheet extends Dialog {
    protected final LinearLayout content;

    public QMUIBottomSheet(Context context, int orientation) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(orientation);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        Window w = getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Adds a tappable item; icon 0 means none. */
    protected TextView addItem(int iconRes, CharSequence text, View.OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 32, 24, 32);
        if (iconRes != 0) tv.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        tv.setOnClickListener(click);
        boolean row = content.getOrientation() == LinearLayout.HORIZONTAL;
        content.addView(tv, row ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public interface OnSheetItemClickListener {
        void onClick(QMUIBottomSheet dialog, View itemView);
    }

    /** Items in a row with an icon above the text; the item view's tag is the item's tag. */
    public static class BottomGridSheetBuilder {
        private final QMUIBottomSheet sheet;
        private OnSheetItemClickListener listener;

        public BottomGridSheetBuilder(Context context) {
            sheet = new QMUIBottomSheet(context, LinearLayout.HORIZONTAL);
        }

        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            sheet.addItem(imageRes, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(sheet, v);
                }
            }).setTag(tag);
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener l) {
            listener = l;
            return this;
        }

        public QMUIBottomSheet build() {
            return sheet;
        }
    }

    /** A list of text items; each item's text is also its tag. */
    public static class BottomListSheetBuilder {
        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final QMUIBottomSheet sheet;
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            sheet = new QMUIBottomSheet(context, LinearLayout.VERTICAL);
        }

        public BottomListSheetBuilder addItem(final String textAndTag) {
            final int position = sheet.content.getChildCount();
            sheet.addItem(0, textAndTag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(sheet, v, position, textAndTag);
                }
            }).setTag(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener l) {
            listener = l;
            return this;
        }

        public QMUIBottomSheet build() {
            return sheet;
        }
    }
}
