/*
 * Wires the SMS login fragment to its inflated view. The constructor finds the phone input, code
 * input and code button by id, stores them in the fragment, and attaches debouncing click
 * listeners on the code, login and register views that call getSms, onClickLogin and
 * onClickRegister. unbind is allowed once; it nulls the fragment's fields and detaches those three
 * listeners.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ClearableEditText;

public class SMSLoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private SMSLoginFragment target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View getSmsView;
  private View loginView;
  private View registerView;
  @UiThread
  public SMSLoginFragment_ViewBinding(SMSLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mClearableEditText = Utils.findRequiredViewAsType(source, R.id.sms_login_phone, "field 'mClearableEditText'", ClearableEditText.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.sms_login_sms, "field 'mEditText'", EditText.class);
    // One lookup fills getSMSButton and also receives the getSms listener, which passes the
    // clicked view through.
    view = Utils.findRequiredView(source, R.id.sms_login_getsms, "field 'getSMSButton' and method 'getSms'");
    target.getSMSButton = Utils.castView(view, R.id.sms_login_getsms, "field 'getSMSButton'", Button.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSms(p0);
      }
    });
    // The login and register views have no field; they are looked up only for their listeners.
    view = Utils.findRequiredView(source, R.id.sms_login_login, "method 'onClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_login_reg, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views of a destroyed hierarchy.
    target.mClearableEditText = null;
    target.mEditText = null;
    target.getSMSButton = null;

    getSmsView.setOnClickListener(null);
    getSmsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
