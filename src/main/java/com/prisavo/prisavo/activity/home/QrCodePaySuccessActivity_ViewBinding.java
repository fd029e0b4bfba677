/*
 * Attaches QrCodePaySuccessActivity to its layout. The constructor finds seven required views by
 * id, one icon and six text views, and stores each in the matching activity field. It also makes
 * the backtomain view call back() through a debouncing click listener. unbind clears those fields,
 * removes that listener and may run only once. The bind and unbind lists must stay in step with
 * the activity's bound fields, or a view is left unbound or survives unbind.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class QrCodePaySuccessActivity_ViewBinding implements Unbinder {
  private QrCodePaySuccessActivity target;

  private View viewBackToMain;

  @UiThread
  public QrCodePaySuccessActivity_ViewBinding(final QrCodePaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view is not the
    // expected class, so a layout change fails here rather than later in showPayResult.
    target.qrcode_pay_state_icon = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_state_icon, "field 'qrcode_pay_state_icon'", ImageView.class);
    target.qrcode_pay_state = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_state, "field 'qrcode_pay_state'", TextView.class);
    target.qrcode_pay_success_car = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_success_car, "field 'qrcode_pay_success_car'", TextView.class);
    target.qrcode_pay_success_money = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_success_money, "field 'qrcode_pay_success_money'", TextView.class);
    target.qrcode_pay_success_ets = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_success_ets, "field 'qrcode_pay_success_ets'", TextView.class);
    target.qrcode_pay_success_exit = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_success_exit, "field 'qrcode_pay_success_exit'", TextView.class);
    target.qrcode_pay_success_time = Utils.findRequiredViewAsType(source, R.id.qrcode_pay_success_time, "field 'qrcode_pay_success_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backtomain, "method 'back'");
    // Kept so unbind can detach the listener, which holds the activity through target.
    viewBackToMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodePaySuccessActivity target = this.target;
    // target is read into a local and cleared before the fields are nulled, so a repeated unbind
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode_pay_state_icon = null;
    target.qrcode_pay_state = null;
    target.qrcode_pay_success_car = null;
    target.qrcode_pay_success_money = null;
    target.qrcode_pay_success_ets = null;
    target.qrcode_pay_success_exit = null;
    target.qrcode_pay_success_time = null;

    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
  }
}
