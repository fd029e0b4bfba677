/*
 * Butter Knife binding for the company verification screen. The constructor finds the photo view,
 * stores it as an ImageView in the activity and gives it a debounced click listener to onClickImg.
 * The back and commit views get listeners to onClickBack and onClickCommit. All three views are
 * kept so unbind can detach their listeners once the activity field is cleared.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayCompanyVerificationActivity_ViewBinding implements Unbinder {
  private HighWayCompanyVerificationActivity target;

  private View photoView;

  private View backView;

  private View commitView;

  @UiThread
  public HighWayCompanyVerificationActivity_ViewBinding(final HighWayCompanyVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the view is found once and then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.highway_img_photo, "field 'highway_img_photo' and method 'onClickImg'");
    target.highway_img_photo = Utils.castView(view, R.id.highway_img_photo, "field 'highway_img_photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_ll_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.high_way_addcar_car_ok, "method 'onClickCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayCompanyVerificationActivity target = this.target;
    // unbind may run once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highway_img_photo = null;

    photoView.setOnClickListener(null);
    photoView = null;
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
