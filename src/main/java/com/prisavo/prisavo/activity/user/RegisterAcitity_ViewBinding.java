/*
 * Connects the registration activity to its layout. The constructor looks up each required view by
 * id, casts it into the activity's fields, and attaches click listeners that forward to the
 * activity's handlers; unbind reverses all of this. Views carrying listeners are kept in fields so
 * unbind can detach them. unbind may run only once per binding and clears both the activity's
 * fields and its own.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

public class RegisterAcitity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RegisterAcitity target;

  /**
   * These four views are held only so unbind can remove their listeners.
   */
  private View getSmsView;
  private View agreementView;
  private View backView;
  private View registerView;
  @UiThread
  public RegisterAcitity_ViewBinding(RegisterAcitity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted description if an id is missing or has another
    // type, so the layout must contain every one of these views.
    target.mClearableEditText = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mClearableEditText'", ClearableEditText.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.register_sms, "field 'mEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mPasswordEditText'", PasswordEditText.class);
    // A single lookup both fills getSMSButton and receives the getSms listener, which passes the
    // clicked view through.
    view = Utils.findRequiredView(source, R.id.register_getsms, "field 'getSMSButton' and method 'getSms'");
    target.getSMSButton = Utils.castView(view, R.id.register_getsms, "field 'getSMSButton'", Button.class);
    getSmsView = view;
    // Debouncing listeners drop a click that follows another before the main thread's next pass,
    // then forward to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onClickAgreement'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // register_back and register_register have no field; they are looked up only to attach their
    // handlers.
    view = Utils.findRequiredView(source, R.id.register_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_register, "method 'onClickLogin'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAcitity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearableEditText = null;
    target.mEditText = null;
    target.mPasswordEditText = null;
    target.getSMSButton = null;
    target.tvAgreement = null;
    target.checkbox = null;

    // Removing the listeners stops these views from reaching the activity through the forwarding
    // listeners.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
