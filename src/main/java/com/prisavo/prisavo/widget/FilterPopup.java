/*
 * Bottom popup that lists the bus companies with a tick box each. Confirm writes the ticks into the
 * caller's flags array (one per name) and calls onConfirm; every dismissal ends in onDismiss.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import java.util.List;

public class FilterPopup extends PopupWindow {

    public interface FilterListener {
        void onConfirm();

        void onDismiss();
    }

    /**
     * One box is built for each entry of flags, so names needs at least flags.length entries, and
     * any extra names are not shown.
     */
    public FilterPopup(Context context, List<String> names, final boolean[] flags, final FilterListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final CheckBox[] boxes = new CheckBox[flags.length];
        for (int i = 0; i < flags.length; i++) {
            boxes[i] = new CheckBox(context);
            boxes[i].setText(names.get(i));
            boxes[i].setChecked(flags[i]);
            list.addView(boxes[i]);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll area take the room above the button, so a long
        // list scrolls instead of pushing the button off.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flags is changed only here, so closing without confirming leaves the caller's
                // array as it was.
                for (int i = 0; i < flags.length; i++) flags[i] = boxes[i].isChecked();
                // onConfirm runs while the popup is still showing; the dismiss() after it then
                // fires onDismiss as well.
                listener.onConfirm();
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is set together with focus and outside touch so that a tap outside closes
        // the popup and still reaches onDismiss.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }
}
