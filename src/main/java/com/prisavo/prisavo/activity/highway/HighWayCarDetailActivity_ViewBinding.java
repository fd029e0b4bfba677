/*
 * Butter Knife binding for the car detail screen. The constructor looks up six required views in
 * the source view, casts each to its declared type and stores it in the activity's fields. It then
 * attaches debounced click listeners to the back and delete views, which call OnClickBack and
 * OnClickDelete. Those two views are kept so unbind can detach their listeners; unbind clears
 * everything and may run only once.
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

public class HighWayCarDetailActivity_ViewBinding implements Unbinder {
  private HighWayCarDetailActivity target;

  private View backView;

  private View deleteView;

  @UiThread
  public HighWayCarDetailActivity_ViewBinding(final HighWayCarDetailActivity target, View source) {
    this.target = target;

    View view;
    target.carplate = Utils.findRequiredViewAsType(source, R.id.carplate, "field 'carplate'", TextView.class);
    target.car_number = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'car_number'", TextView.class);
    target.car_color = Utils.findRequiredViewAsType(source, R.id.car_color, "field 'car_color'", TextView.class);
    target.car_type = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'car_type'", TextView.class);
    target.carPhoto = Utils.findRequiredViewAsType(source, R.id.car, "field 'carPhoto'", ImageView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    // Only the view is kept here, not a field on the activity, because the back button is bound to
    // a method alone; the stored reference lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.cardetail_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardetail_delete, "method 'OnClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayCarDetailActivity target = this.target;
    // A second unbind throws, since target is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carplate = null;
    target.car_number = null;
    target.car_color = null;
    target.car_type = null;
    target.carPhoto = null;
    target.tv_check = null;

    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
