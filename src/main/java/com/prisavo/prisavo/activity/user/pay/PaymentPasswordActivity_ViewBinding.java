/*
 * Connects the payment password activity's grid field and its three click handlers to views in the
 * inflated layout, and unbind undoes that. The constructor stores the target and assigns
 * gridPasswordView. For the back, modify and forget rows it keeps a reference so unbind can remove
 * the listener later.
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

public class PaymentPasswordActivity_ViewBinding implements Unbinder {
  private PaymentPasswordActivity target;

  private View backView;

  private View modifyView;

  private View forgetView;

  @UiThread
  public PaymentPasswordActivity_ViewBinding(final PaymentPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Both lookup helpers throw when the id is missing or the view has the wrong type, naming the
    // field or method.
    target.gridPasswordView = Utils.findRequiredViewAsType(source, R.id.pay_number_comm, "field 'gridPasswordView'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClickBack'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ll_modify_password, "method 'OnClickModify'");
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickModify();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ll_forget_password, "method 'OnClickForget'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickForget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPasswordActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridPasswordView = null;

    // Dropping the listeners frees the anonymous classes that hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
