/*
 * Wires the customized_back view of a BaggageInsuranceActivity layout to its onClickBack method.
 * unbind later detaches that listener and drops the activity reference.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BaggageInsuranceActivity_ViewBinding implements Unbinder {
  private BaggageInsuranceActivity activity;

  private View backView;

  @UiThread
  public BaggageInsuranceActivity_ViewBinding(final BaggageInsuranceActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaggageInsuranceActivity target = activity;
    // Calling unbind twice throws, because the first call set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;


    // Removing the listener matters because it captures the activity and would keep it reachable
    // from the view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
