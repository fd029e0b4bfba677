/*
 * Wires the verification-success screen's layout to its activity. Two display views are looked up
 * and assigned into the activity's fields. The back area and the commit button each get a
 * debounced listener, and both call the activity's onClickBack. The constructor needs the
 * already-inflated layout as source, and unbind must run once afterwards to detach the listeners
 * and null the fields.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayCompanyVerificationSuccessActivity_ViewBinding implements Unbinder {
  private HighWayCompanyVerificationSuccessActivity target;

  private View backView;

  private View commitView;

  @UiThread
  public HighWayCompanyVerificationSuccessActivity_ViewBinding(
      final HighWayCompanyVerificationSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.highway_img_car_photo = Utils.findRequiredViewAsType(source, R.id.highway_img_car_photo, "field 'highway_img_car_photo'", ImageView.class);
    target.highway_tv_carplate = Utils.findRequiredViewAsType(source, R.id.highway_tv_carplate, "field 'highway_tv_carplate'", TextView.class);
    // This view and the commit button below both call the same onClickBack handler, so a tap on
    // either runs identical activity code.
    view = Utils.findRequiredView(source, R.id.highway_ll_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_tv_commit, "method 'onClickBack'");
    commitView = view;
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
    HighWayCompanyVerificationSuccessActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highway_img_car_photo = null;
    target.highway_tv_carplate = null;

    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
