/*
 * Connects ValidatePayActivity's twelve text fields to views found by id in source. Taps on the
 * submit view and the cancel view are routed to toPay and onClickCancel. Both click handlers use
 * debouncing listeners, so a repeat tap that arrives before the first has been handled is dropped.
 * Each required lookup fails when its id is missing, and the message names the field or method.
 * unbind must run only once: it clears every field, detaches both listeners and drops the saved
 * views.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class ValidatePayActivity_ViewBinding implements Unbinder {
  private ValidatePayActivity target;

  private View viewBtSub;

  private View viewTicCancel;

  @UiThread
  public ValidatePayActivity_ViewBinding(final ValidatePayActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, this throws with the field name in its message, so a layout
    // missing any one of these views fails here.
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_bt = Utils.findRequiredViewAsType(source, R.id.tv_price_bt, "field 'tv_price_bt'", TextView.class);
    target.validate_pay_time = Utils.findRequiredViewAsType(source, R.id.validate_pay_time, "field 'validate_pay_time'", TextView.class);
    target.tic_validate_pay_first = Utils.findRequiredViewAsType(source, R.id.tic_validate_pay_first, "field 'tic_validate_pay_first'", TextView.class);
    target.tic_validate_pay_youhui = Utils.findRequiredViewAsType(source, R.id.tic_validate_pay_youhui, "field 'tic_validate_pay_youhui'", TextView.class);
    target.tic_insurance_money_text = Utils.findRequiredViewAsType(source, R.id.tic_insurance_money_text, "field 'tic_insurance_money_text'", TextView.class);
    target.tic_insurance_money = Utils.findRequiredViewAsType(source, R.id.tic_insurance_money, "field 'tic_insurance_money'", TextView.class);
    // The submit view is saved in viewBtSub so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_sub, "method 'toPay'");
    viewBtSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay();
      }
    });
    // The cancel view is saved in viewTicCancel for the same reason.
    view = Utils.findRequiredView(source, R.id.tic_cancel, "method 'onClickCancel'");
    viewTicCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the cleanup, so a second unbind throws IllegalStateException at the
    // check above.
    this.target = null;

    target.tv_order_no = null;
    target.tv_start = null;
    target.tv_week = null;
    target.tv_datetime = null;
    target.tv_end = null;
    target.tv_price = null;
    target.tv_price_bt = null;
    target.validate_pay_time = null;
    target.tic_validate_pay_first = null;
    target.tic_validate_pay_youhui = null;
    target.tic_insurance_money_text = null;
    target.tic_insurance_money = null;

    // Listeners are removed before the view references are dropped, so the views cannot call back
    // into a released activity.
    viewBtSub.setOnClickListener(null);
    viewBtSub = null;
    viewTicCancel.setOnClickListener(null);
    viewTicCancel = null;
  }
}
