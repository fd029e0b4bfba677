/*
 * Wires the password-reset screen's views into ForgetPasswordActivity's fields and sends three
 * buttons to its handlers; unbind then undoes all of it. The constructor runs on the UI thread
 * with the inflated layout as source. unbind may run only once, because a cleared target is how a
 * second call is detected. The three kept view references exist only so unbind can detach their
 * listeners.
 */
package com.prisavo.prisavo.activity.user;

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
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View getSmsView;

  private View backView;

  private View commitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mClearableEditText = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'mClearableEditText'", ClearableEditText.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.forget_sms, "field 'mEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mPasswordEditText'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_getsms, "field 'getSMSButton' and method 'getSms'");
    target.getSMSButton = Utils.castView(view, R.id.forget_getsms, "field 'getSMSButton'", Button.class);
    getSmsView = view;
    // The debouncing listener drops extra clicks that arrive before the next frame, so a quick
    // double tap sends one SMS request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSms(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_commit, "method 'onClickChange'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing target before anything else makes a repeat call fail here instead of touching the
    // view fields it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearableEditText = null;
    target.mEditText = null;
    target.mPasswordEditText = null;
    target.getSMSButton = null;
    target.title = null;

    getSmsView.setOnClickListener(null);
    getSmsView = null;
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
