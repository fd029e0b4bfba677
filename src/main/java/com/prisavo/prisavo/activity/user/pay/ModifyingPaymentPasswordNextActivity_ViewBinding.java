/*
 * Butter Knife binding for the new-password screen. The constructor finds five views by id and
 * stores them in the activity's fields. It also attaches click listeners that forward to
 * OnClickSms, OnClickBack and OnClickSubmin. unbind reverses all of this once and throws on any
 * second call.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Keeps the three clickable views so unbind can detach their listeners.
 */
public class ModifyingPaymentPasswordNextActivity_ViewBinding implements Unbinder {
    private ModifyingPaymentPasswordNextActivity target;

    private View viewGetSms;
    private View viewBack;
    private View viewSubmit;

    @UiThread
    public ModifyingPaymentPasswordNextActivity_ViewBinding(final ModifyingPaymentPasswordNextActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the inflated layout or the view
        // has a different type, so layout and field types must stay in step.
        target.pay_number_comm = Utils.findRequiredViewAsType(source, R.id.pay_number_comm, "field 'pay_number_comm'", GridPasswordView.class);
        target.pay_number_comm_agin = Utils.findRequiredViewAsType(source, R.id.pay_number_comm_agin, "field 'pay_number_comm_agin'", GridPasswordView.class);
        target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
        // The SMS button is both a bound field and a click source, so it is found once and cast
        // separately.
        view = Utils.findRequiredView(source, R.id.btn_getsms, "field 'btn_getsms' and method 'OnClickSms'");
        target.btn_getsms = Utils.castView(view, R.id.btn_getsms, "field 'btn_getsms'", Button.class);
        viewGetSms = view;
        // DebouncingOnClickListener drops further clicks until the next frame, which keeps a
        // double tap from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickSms();
            }
        });
        target.ll_sms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'll_sms'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_btn_submit, "method 'OnClickSubmin'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickSubmin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyingPaymentPasswordNextActivity target = this.target;
        // A null target means unbind already ran; a second call fails instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.pay_number_comm = null;
        target.pay_number_comm_agin = null;
        target.et_sms = null;
        target.btn_getsms = null;
        target.ll_sms = null;

        // Removing the listeners stops the views from holding references to the activity through
        // the anonymous classes.
        viewGetSms.setOnClickListener(null);
        viewGetSms = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
