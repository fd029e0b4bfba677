/*
 * Connects the auto-pay activity's checkbox field and its three click handlers to views in the
 * inflated layout, and unbind undoes that. The constructor stores the target and assigns checkbox.
 * For the back, agreement and open views it keeps a reference so unbind can remove the listener
 * later.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class OpenSecretPaymentBindcarActivity_ViewBinding implements Unbinder {
  private OpenSecretPaymentBindcarActivity target;

  private View backView;

  private View agreementView;

  private View openView;

  @UiThread
  public OpenSecretPaymentBindcarActivity_ViewBinding(final OpenSecretPaymentBindcarActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw when the id is missing or the type does
    // not match, naming the field or method in the message.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so a
    // rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClickAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn_open_secret_payment, "method 'OnClickOpen'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickOpen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenSecretPaymentBindcarActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;

    // Clearing each listener releases the anonymous class that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
