// Stand-in for QMUI 1.x QMUIBottomSheet under its shrunk name a_2, with the list builder b_2.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class a_2 extends QMUIBottomSheet {
    a_2(Context context) {
        super(context, LinearLayout.VERTICAL);
    }

    /** BottomListSheetBuilder: a list of text items. */
    public static class b_2 {
        /** OnSheetItemClickListener. */
        public interface c_2 {
            void a(a_2 dialog, View itemView, int position, String tag);
        }

        private final a_2 sheet;
        private c_2 listener;

        public b_2(Context context) {
            sheet = new a_2(context);
        }

        /** addItem: the text is also the tag. */
        public b_2 a(final String text) {
            final int position = sheet.content.getChildCount();
            sheet.addItem(0, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.a(sheet, v, position, text);
                }
            }).setTag(text);
            return this;
        }

        /** setOnSheetItemClickListener. */
        public b_2 a(c_2 l) {
            listener = l;
            return this;
        }

        /** build. */
        public a_2 a() {
            return sheet;
        }
    }
}
