/*
 * Attaches debounced click listeners to the QR screen's back, recharge and trade-detail buttons,
 * each calling the matching activity method. There are no field bindings, so unbind only detaches
 * the three listeners.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayQRCodeActivity_ViewBinding implements Unbinder {
  private HighWayQRCodeActivity target;

  private View backView;

  private View rechargeView;

  /**
   * Each clickable view has its own field because unbind must clear the listener on exactly the
   * view it was set on.
   */
  private View tradeDetailView;

  @UiThread
  public HighWayQRCodeActivity_ViewBinding(final HighWayQRCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.highwayqr_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.highwayqr_recharge, "method 'Recharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.highwayqr_tradedetail, "method 'tradeDetail'");
    tradeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tradeDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the first call target is null, so a repeat call throws here before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    tradeDetailView.setOnClickListener(null);
    tradeDetailView = null;
  }
}
