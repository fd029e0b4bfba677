/*
 * Binds the feedback EditText into SettingFeedBackActivity's field and sets debounced click
 * listeners for the back and submit views that call onClickBack and onClickEdit. unbind nulls the
 * field, detaches both listeners and throws if called a second time.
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

public class SettingFeedBackActivity_ViewBinding implements Unbinder {
  private SettingFeedBackActivity target;

  private View viewBack;

  private View viewEdit;

  @UiThread
  public SettingFeedBackActivity_ViewBinding(final SettingFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so
    // editText is set before any click can reach onClickEdit.
    target.editText = Utils.findRequiredViewAsType(source, R.id.feedback_activity_editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_activity_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_activity_edit, "method 'onClickEdit'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's field be cleared after this.target is nulled.
    SettingFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
