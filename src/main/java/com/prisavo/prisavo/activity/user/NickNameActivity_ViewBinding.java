/*
 * Finds NickNameActivity's edit field and two clickable views, and sends their clicks to
 * onClickBack and onClickEdit. unbind clears the field and detaches both listeners.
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

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  private View backView;

  private View editView;

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field name if the id is absent or the view is not an EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.nickname_activity_editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nickname_activity_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_activity_edit, "method 'onClickEdit'");
    editView = view;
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
    NickNameActivity target = this.target;
    // Using this binding after unbind, or unbinding twice, throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
