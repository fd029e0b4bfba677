/*
 * Wires NewLoginActivity's three input fields and its four click handlers to views found by id in
 * the source view. It keeps each clickable view so unbind can detach its listener and drop every
 * reference.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  private View backView;

  private View loginView;

  private View registerView;

  private View forgetView;

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view, and each view is also stored in its
    // own field.
    View view;
    target.mClearableEditText = Utils.findRequiredViewAsType(source, R.id.common_login_user, "field 'mClearableEditText'", ClearableEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.common_login_password, "field 'mPasswordEditText'", PasswordEditText.class);
    target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    // Each click goes through a debouncing listener to its matching activity method, so quick
    // repeated taps do not repeat the action.
    view = Utils.findRequiredView(source, R.id.login_activity_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_login_login, "method 'onClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_login_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_login_forget, "method 'onClickForgetPassword'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearableEditText = null;
    target.mPasswordEditText = null;
    target.login_checkbox = null;

    // Listeners are removed before the views are released, so no handler still points at the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
