/*
 * Connects a CarticketStatusActivity to its layout. It finds and casts the promotion container and
 * back link into the activity's fields, and hooks the back, share and next views to onClickBack,
 * onClickHome and onClickNext with debouncing click listeners. Those three views are kept here so
 * unbind can detach their listeners; unbind nulls the activity fields and throws
 * IllegalStateException if called a second time.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class CarticketStatusActivity_ViewBinding implements Unbinder {
  private CarticketStatusActivity target;

  private View backView;
  private View shadeView;
  private View nextView;

  @UiThread
  public CarticketStatusActivity_ViewBinding(final CarticketStatusActivity target, View source) {
    this.target = target;

    View view;
    target.carticketresultstatus_ll = Utils.findRequiredViewAsType(source, R.id.carticketresultstatus_ll, "field 'carticketresultstatus_ll'", LinearLayout.class);
    // The back link is both a field the activity hides during the promotion and a click target, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.carticketresultstatus_back, "field 'carticketresultstatus_back' and method 'onClickBack'");
    target.carticketresultstatus_back = Utils.castView(view, R.id.carticketresultstatus_back, "field 'carticketresultstatus_back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The shade view is found only to attach the share handler and is never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.carticketresultstatus_shade, "method 'onClickHome'");
    shadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.carticketresultstatus_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarticketStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carticketresultstatus_ll = null;
    target.carticketresultstatus_back = null;

    // Detaching the listeners drops their reference to target, so the views no longer hold the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    shadeView.setOnClickListener(null);
    shadeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
