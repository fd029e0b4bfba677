/*
 * Butter Knife binding for AccidentInsuranceActivity. The constructor finds the required
 * customized_back view in the source and wires a debounced click listener that calls the target's
 * onClickBack; unbind later detaches that listener again.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class AccidentInsuranceActivity_ViewBinding implements Unbinder {
  private AccidentInsuranceActivity target;

  private View backView;

  @UiThread
  public AccidentInsuranceActivity_ViewBinding(final AccidentInsuranceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared on the first call, a second unbind throws; removing the listener
    // stops the view from keeping the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
