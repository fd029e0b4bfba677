/*
 * Connects ModifyingPaymentPasswordActivity to its inflated layout. The constructor stores the
 * GridPasswordView in pay_number_comm and wires the back and next views to OnClickBack and
 * OnClickNext through debouncing listeners. The two clickable views stay in fields so unbind can
 * detach them. unbind nulls the target first, so calling it twice throws IllegalStateException.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class ModifyingPaymentPasswordActivity_ViewBinding implements Unbinder {
    private ModifyingPaymentPasswordActivity target;

    private View backView;
    private View nextView;

    @UiThread
    public ModifyingPaymentPasswordActivity_ViewBinding(final ModifyingPaymentPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming pay_number_comm if the id is missing or the view is not a
        // GridPasswordView. OnClickNext reads this field without a null check.
        target.pay_number_comm = Utils.findRequiredViewAsType(source, R.id.pay_number_comm, "field 'pay_number_comm'", GridPasswordView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_btn_next, "method 'OnClickNext'");
        nextView = view;
        // Debouncing stops a fast double tap from opening the next screen twice with the same
        // password.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyingPaymentPasswordActivity target = this.target;
        // This guard makes a repeated unbind fail immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field means the activity no longer references the password view after
        // unbinding.
        target.pay_number_comm = null;

        // Removing both listeners releases the anonymous classes that hold the activity.
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
