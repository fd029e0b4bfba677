/*
 * Binds CommonLoginFragment to its inflated view: it fills the three input fields and forwards the
 * login, register and forgot-password clicks to the fragment's handlers. unbind nulls those
 * fields, detaches the listeners, and throws if called twice.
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

public class CommonLoginFragment_ViewBinding implements Unbinder {
  private CommonLoginFragment target;

  /**
   * The three button views are held only so unbind can detach their listeners; the fragment has no
   * fields for them.
   */
  private View loginView;

  private View registerView;

  private View forgetView;

  @UiThread
  public CommonLoginFragment_ViewBinding(final CommonLoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or not a ClearableEditText, so the fragment's fields are never
    // left null after binding.
    target.mClearableEditText = Utils.findRequiredViewAsType(source, R.id.common_login_user, "field 'mClearableEditText'", ClearableEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.common_login_password, "field 'mPasswordEditText'", PasswordEditText.class);
    target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    // Debounced like the others: a fast second tap on login is dropped, so only one login request
    // goes out.
    view = Utils.findRequiredView(source, R.id.common_login_login, "method 'onClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_login_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_login_forget, "method 'onClickForgetPassword'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLoginFragment target = this.target;
    // Clearing target first makes a second unbind fail right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearableEditText = null;
    target.mPasswordEditText = null;
    target.login_checkbox = null;

    // Listeners are detached before the references are dropped, so the buttons stop calling into
    // the released fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
