/*
 * Connects ExemptedBuckleBindcarActivity to its inflated layout. The constructor looks up two text
 * views, stores them in the activity's fields, and wires three clickable views to OnClickBack,
 * OnClickClose and OnClickRecord. The clickable views are kept in fields so unbind can detach
 * their listeners later. unbind clears the target first, so a second call throws
 * IllegalStateException.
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

public class ExemptedBuckleBindcarActivity_ViewBinding implements Unbinder {
    private ExemptedBuckleBindcarActivity target;

    private View backView;
    private View closeView;
    private View recordView;

    @UiThread
    public ExemptedBuckleBindcarActivity_ViewBinding(final ExemptedBuckleBindcarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view is not a TextView. The
        // quoted text names the field in that error.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has posted back,
        // so a fast double tap calls the handler once.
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
        ExemptedBuckleBindcarActivity target = this.target;
        // The null target marks bindings that are already cleared, so calling unbind twice fails
        // here instead of dereferencing nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_phone = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
