/*
 * Binds fourteen order-detail text views into the activity's fields and attaches a debounced click
 * listener to the back area that calls OnClickBack. The constructor looks up every view up front,
 * so a missing or wrongly typed view fails binding immediately. unbind reverses all of it once and
 * leaves the activity with null fields.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * This is held only between construction and unbind; null marks the bindings as cleared.
   */
  private HighWayOrderDetailsActivity target;

  /**
   * The view is kept so unbind can remove the listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public HighWayOrderDetailsActivity_ViewBinding(final HighWayOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field. It appears in the exception message when
    // the id is absent or the view is not a TextView.
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_info = Utils.findRequiredViewAsType(source, R.id.tv_order_status_info, "field 'tv_order_status_info'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order_pay_show = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_show, "field 'tv_order_pay_show'", TextView.class);
    target.tv_order_no_show = Utils.findRequiredViewAsType(source, R.id.tv_order_no_show, "field 'tv_order_no_show'", TextView.class);
    target.tv_order_car_number = Utils.findRequiredViewAsType(source, R.id.tv_order_car_number, "field 'tv_order_car_number'", TextView.class);
    target.tv_order_high_speed_entrance = Utils.findRequiredViewAsType(source, R.id.tv_order_high_speed_entrance, "field 'tv_order_high_speed_entrance'", TextView.class);
    target.tv_order_high_speed_entrance_time = Utils.findRequiredViewAsType(source, R.id.tv_order_high_speed_entrance_time, "field 'tv_order_high_speed_entrance_time'", TextView.class);
    target.tv_order_high_speed_export = Utils.findRequiredViewAsType(source, R.id.tv_order_high_speed_export, "field 'tv_order_high_speed_export'", TextView.class);
    target.tv_order_high_speed_export_time = Utils.findRequiredViewAsType(source, R.id.tv_order_high_speed_export_time, "field 'tv_order_high_speed_export_time'", TextView.class);
    target.tv_order_time_show = Utils.findRequiredViewAsType(source, R.id.tv_order_time_show, "field 'tv_order_time_show'", TextView.class);
    target.buyorder_goods_money = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_money, "field 'buyorder_goods_money'", TextView.class);
    target.tv_order_youhui_money = Utils.findRequiredViewAsType(source, R.id.tv_order_youhui_money, "field 'tv_order_youhui_money'", TextView.class);
    target.tv_order_count_money = Utils.findRequiredViewAsType(source, R.id.tv_order_count_money, "field 'tv_order_count_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.highway_orderdetails_back, "method 'OnClickBack'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap calls OnClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayOrderDetailsActivity target = this.target;
    // The field is copied into a local before being nulled, so the activity's view fields can
    // still be cleared afterwards. A second call throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_status = null;
    target.tv_order_status_info = null;
    target.tv_name = null;
    target.tv_order_pay_show = null;
    target.tv_order_no_show = null;
    target.tv_order_car_number = null;
    target.tv_order_high_speed_entrance = null;
    target.tv_order_high_speed_entrance_time = null;
    target.tv_order_high_speed_export = null;
    target.tv_order_high_speed_export_time = null;
    target.tv_order_time_show = null;
    target.buyorder_goods_money = null;
    target.tv_order_youhui_money = null;
    target.tv_order_count_money = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep holding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
