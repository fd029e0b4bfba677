/*
 * Connects the password-change screen's views to a PasswordChangeActivity: it fills the activity's
 * three password EditText fields and sends clicks on the back and confirm views to onClickBack and
 * onClickEdit. The constructor does all of the wiring at once, on the UI thread. unbind reverses
 * it exactly once.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class PasswordChangeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared, and unbind checks for
   * that.
   */
  private PasswordChangeActivity target;

  private View backView;

  private View editView;

  @UiThread
  public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from source or the view is not an EditText,
    // so the layout must provide all three fields.
    target.oldPwdEditText = Utils.findRequiredViewAsType(source, R.id.passwordchange_activity_old, "field 'oldPwdEditText'", EditText.class);
    target.newPwdEditText = Utils.findRequiredViewAsType(source, R.id.passwordchange_activity_new, "field 'newPwdEditText'", EditText.class);
    target.newPwdAgainEditText = Utils.findRequiredViewAsType(source, R.id.passwordchange_activity_newagain, "field 'newPwdAgainEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passwordchange_activity_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onClickBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordchange_activity_confirm, "method 'onClickEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordChangeActivity target = this.target;
    // A second call throws here, before it reaches listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEditText = null;
    target.newPwdEditText = null;
    target.newPwdAgainEditText = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
