/*
 * Binds GoodRefundActivity's reason input and forwards clicks on the back and OK views to
 * onClickBack and onClickOK. Debouncing listeners mean a quick double tap on OK submits once.
 * unbind clears the input field and both listeners, and throws if it is called a second time.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class GoodRefundActivity_ViewBinding implements Unbinder {
  private GoodRefundActivity target;

  private View viewBack;

  private View viewOk;

  /**
   * All three ids must exist in source or the lookup throws. The back and OK views are stored only
   * so unbind can detach their listeners.
   */
  @UiThread
  public GoodRefundActivity_ViewBinding(final GoodRefundActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.goodrefund_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goodrefund_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodrefund_ok, "method 'onClickOK'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
