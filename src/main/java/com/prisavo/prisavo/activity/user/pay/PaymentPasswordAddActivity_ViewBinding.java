/*
 * ButterKnife binding for the password-add screen. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debouncing listeners that call the matching
 * click handler. unbind undoes both steps. The four View fields keep the clicked views so that
 * their listeners can be removed later, because some of those views are not fields of the
 * activity.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class PaymentPasswordAddActivity_ViewBinding implements Unbinder {
  private PaymentPasswordAddActivity target;

  private View viewGetSms;

  private View viewBack;

  private View viewSubmit;

  private View viewForget;

  @UiThread
  public PaymentPasswordAddActivity_ViewBinding(final PaymentPasswordAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.gridPasswordView = Utils.findRequiredViewAsType(source, R.id.pay_number_comm, "field 'gridPasswordView'", GridPasswordView.class);
    target.gridPasswordView2 = Utils.findRequiredViewAsType(source, R.id.pay_number_comm_agin, "field 'gridPasswordView2'", GridPasswordView.class);
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
    // The SMS button is both a field and a click target, so it is looked up once, cast into the
    // field and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_getsms, "field 'btn_getsms' and method 'OnClickSms'");
    target.btn_getsms = Utils.castView(view, R.id.btn_getsms, "field 'btn_getsms'", Button.class);
    viewGetSms = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
    // requests.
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
    view = Utils.findRequiredView(source, R.id.pay_btn_submit, "method 'OnClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'OnClickForget'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickForget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPasswordAddActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and the listeners no longer hold the
    // activity.
    target.gridPasswordView = null;
    target.gridPasswordView2 = null;
    target.et_sms = null;
    target.btn_getsms = null;

    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
  }
}
