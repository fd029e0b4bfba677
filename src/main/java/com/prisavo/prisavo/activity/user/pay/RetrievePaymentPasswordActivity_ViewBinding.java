/*
 * ButterKnife binding for the reset screen's phone label, SMS field and three click targets. The
 * constructor finds each required view, fills the activity's fields, and attaches debouncing
 * listeners that call OnClickSms, OnClickBack and OnClickNext. unbind clears those fields and
 * removes the listeners through the stored views.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class RetrievePaymentPasswordActivity_ViewBinding implements Unbinder {
  private RetrievePaymentPasswordActivity target;

  private View viewGetSms;

  private View viewBack;

  private View viewNext;

  @UiThread
  public RetrievePaymentPasswordActivity_ViewBinding(
      final RetrievePaymentPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
    // btn_getsms is both a field and a click target, so a single lookup is cast into the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_getsms, "field 'btn_getsms' and method 'OnClickSms'");
    target.btn_getsms = Utils.castView(view, R.id.btn_getsms, "field 'btn_getsms'", Button.class);
    viewGetSms = view;
    // Debouncing drops rapid repeat taps, so one burst of clicks sends only one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn_next, "method 'OnClickNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePaymentPasswordActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.et_sms = null;
    target.btn_getsms = null;

    // Listeners are removed through the saved views, which are then dropped so the binding no
    // longer holds them.
    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
