/*
 * Binds SetActvity's views to the activity. The logout button and update text view are assigned to
 * the activity's fields and also get click listeners, while the back, password, feedback and
 * service views get click listeners only. Each listener is a DebouncingOnClickListener that calls
 * the matching handler on target, so a rapid double tap triggers one call. unbind nulls the two
 * fields, detaches all six listeners and throws if called a second time.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SetActvity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are cleared.
   */
  private SetActvity target;

  private View viewLoginOut;

  private View viewUpdata;

  private View viewBack;

  private View viewPassword;

  private View viewFeedback;

  private View viewService;

  @UiThread
  public SetActvity_ViewBinding(final SetActvity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_activity_loginout, "field 'set_activity_loginout' and method 'onClickLoginOut'");
    // castView throws if the view with this id is not a Button, so the layout must declare it as
    // one.
    target.set_activity_loginout = Utils.castView(view, R.id.set_activity_loginout, "field 'set_activity_loginout'", Button.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginOut();
      }
    });
    // The same text view serves as the version label written in initViews and as the update-check
    // trigger.
    view = Utils.findRequiredView(source, R.id.set_activity_updata, "field 'update_textView' and method 'onClickUpdata'");
    target.update_textView = Utils.castView(view, R.id.set_activity_updata, "field 'update_textView'", TextView.class);
    viewUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdata();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_activity_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_activity_password, "method 'onClickChangePassword'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_activity_feedback, "method 'onClickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_service, "method 'onClickServiceCooperate'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServiceCooperate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields on the activity be cleared after this.target has been nulled.
    SetActvity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's logout button and update label fields are null.
    target.set_activity_loginout = null;
    target.update_textView = null;

    // Detaching each listener stops clicks from reaching the activity once bindings are cleared.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewUpdata.setOnClickListener(null);
    viewUpdata = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
