/*
 * Bottom popup with a date picker (today to 30 days on) and a confirm button; the confirmed date
 * goes to the listener as "y-M-d", and every dismissal ends in onDismiss.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerPopup extends PopupWindow {

    public interface DatePickerListener {
        void onDateSelected(String date);

        void onDismiss();
    }

    private final TextView dateText;
    private final DatePicker picker;

    public DatePickerPopup(Context context, final DatePickerListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        root.addView(dateText);
        picker = new DatePicker(context);
        Calendar today = Calendar.getInstance();
        // Setting the clock fields to zero moves the minimum to midnight, so today stays
        // selectable for the whole day.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        picker.setMinDate(today.getTimeInMillis());
        // The L makes the product long: 30*24*3600 is 2,592,000, and times 1000 is 2,592,000,000,
        // which is past the int limit of 2,147,483,647.
        picker.setMaxDate(today.getTimeInMillis() + 30 * 24 * 3600 * 1000L);
        root.addView(picker);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based, hence the +1. No zero padding is added, so month index 2
                // and day 5 give "...-3-5".
                listener.onDateSelected(picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());
                // dismiss() fires the dismiss listener below, so a confirm reaches the listener as
                // onDateSelected followed by onDismiss.
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch and a background lets a tap outside, or the back key, close
        // the popup, and that path also ends in onDismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    /** month is 1-based, as the callers split it from "yyyy-MM-dd" */
    public void setDate(int year, int month, int day) {
        // Converts the 1-based month to the picker's 0-based month, e.g. "…-07-…" gives 7, which
        // becomes 6.
        picker.updateDate(year, month - 1, day);
    }

    /**
     * Sets the header text above the picker; the popup never changes this text itself.
     */
    public void setDateText(String text) {
        dateText.setText(text);
    }
}
