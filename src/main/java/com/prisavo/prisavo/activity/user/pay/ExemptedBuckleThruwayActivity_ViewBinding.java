/*
 * Connects ExemptedBuckleThruwayActivity to its inflated layout. The constructor assigns tv_time
 * and tv_phone and gives three clickable views listeners that call OnClickBack, OnClickClose and
 * OnClickRecord. Those views are held in fields so unbind can remove the listeners. unbind nulls
 * the target before anything else, so a repeated call throws IllegalStateException.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class ExemptedBuckleThruwayActivity_ViewBinding implements Unbinder {
    private ExemptedBuckleThruwayActivity target;

    private View backView;
    private View closeView;
    private View recordView;

    @UiThread
    public ExemptedBuckleThruwayActivity_ViewBinding(final ExemptedBuckleThruwayActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails when the id is missing or the view has another type. The message string
        // identifies the field.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
        backView = view;
        // The debouncing listener swallows clicks that arrive before the main thread posts back,
        // so OnClickBack runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_btn_close_service, "method 'OnClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_record_of_deductions, "method 'OnClickRecord'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickRecord();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExemptedBuckleThruwayActivity target = this.target;
        // This guard is what makes a second unbind fail clearly instead of hitting null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_phone = null;

        // Clearing each listener releases the anonymous listeners, which reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
