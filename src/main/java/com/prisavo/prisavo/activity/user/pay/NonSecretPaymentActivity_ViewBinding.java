/*
 * Butter Knife binding for the no-password payment screen. The constructor stores the two label
 * buttons in the activity. It also attaches debounced click listeners on four views that forward
 * to the back, scan, auto and customer-service handlers. unbind clears the fields, detaches all
 * four listeners, and throws if called twice.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

/**
 * Keeps the four clickable views so unbind can remove their listeners.
 */
public class NonSecretPaymentActivity_ViewBinding implements Unbinder {
    private NonSecretPaymentActivity target;

    private View viewBack;
    private View viewScan;
    private View viewAuto;
    private View viewService;

    @UiThread
    public NonSecretPaymentActivity_ViewBinding(final NonSecretPaymentActivity target, View source) {
        this.target = target;

        View view;
        // Both buttons are required; a missing id or non-Button view makes binding throw.
        target.pay_btn_open_secret_payment_thruway = Utils.findRequiredViewAsType(source, R.id.pay_btn_open_secret_payment_thruway, "field 'pay_btn_open_secret_payment_thruway'", Button.class);
        target.pay_btn_open_secret_payment_bindcar = Utils.findRequiredViewAsType(source, R.id.pay_btn_open_secret_payment_bindcar, "field 'pay_btn_open_secret_payment_bindcar'", Button.class);
        // The back row is bound only for its click, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
        viewBack = view;
        // Debounced listeners ignore a second tap in the same frame, so a row cannot open two
        // screens at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_scan, "method 'OnClickThruway'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickThruway();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_auto, "method 'OnClickBindcar'");
        viewAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBindcar();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_tv_contact_customer_service, "method 'OnClickService'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickService();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NonSecretPaymentActivity target = this.target;
        // A null target means bindings were already cleared; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.pay_btn_open_secret_payment_thruway = null;
        target.pay_btn_open_secret_payment_bindcar = null;

        // Detaching each listener drops the anonymous classes' references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewAuto.setOnClickListener(null);
        viewAuto = null;
        viewService.setOnClickListener(null);
        viewService = null;
    }
}
