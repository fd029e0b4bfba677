/*
 * Connects HighWayValidationBindingActivity's photo and plate views, and its back, personal and
 * company click areas, to views found by resource id in the source view. Each click area calls the
 * matching activity method through a DebouncingOnClickListener. The constructor stores the three
 * clicked views so that unbind can detach their listeners later. unbind clears the activity's view
 * fields and listeners, and it may run only once per binding.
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

public class HighWayValidationBindingActivity_ViewBinding implements Unbinder {
  private HighWayValidationBindingActivity target;

  /**
   * These click views are kept only so that unbind can remove their listeners. The activity itself
   * holds no reference to them.
   */
  private View backView;

  private View personalView;

  private View companyView;

  @UiThread
  public HighWayValidationBindingActivity_ViewBinding(final HighWayValidationBindingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or has the wrong type, and it names
    // "field 'imgCarPhoto'" in its error message.
    target.imgCarPhoto = Utils.findRequiredViewAsType(source, R.id.highway_img_car_photo, "field 'imgCarPhoto'", ImageView.class);
    target.tvCarplate = Utils.findRequiredViewAsType(source, R.id.highway_tv_carplate, "field 'tvCarplate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.highway_ll_back, "method 'OnClickBack'");
    backView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_ll_personal, "method 'OnClickPersonal'");
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickPersonal();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_ll_company, "method 'OnClickCompany'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCompany();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayValidationBindingActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCarPhoto = null;
    target.tvCarplate = null;

    // The listeners are removed because each anonymous listener captures target and would
    // otherwise keep the activity reachable through these views.
    backView.setOnClickListener(null);
    backView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
