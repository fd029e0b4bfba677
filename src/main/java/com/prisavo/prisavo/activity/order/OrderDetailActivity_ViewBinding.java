/*
 * Connects the order-detail layout to OrderDetailActivity. The constructor finds each required
 * view inside the given root, casts it to the type the activity's field expects and stores it
 * there. It also hooks five views to activity click methods. Those five views are kept in fields
 * of this object as well, because unbind needs them to detach their listeners after clearing the
 * activity's fields. unbind works once per binding, and the target reference doubles as the flag
 * that says whether the binding is still live.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

/**
 * One instance serves one activity and holds it and its clickable views only between construction
 * and unbind.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is how a second
   * unbind call is detected.
   */
  private OrderDetailActivity target;

  /**
   * This and the next four fields keep each view that got a click listener, so unbind can remove
   * the listener; they stay non-null until unbind.
   */
  private View orderModeView;

  private View logisticsView;

  private View statusShowView;

  private View deleteView;

  /**
   * The back view is bound only for its click and has no matching activity field, so this is the
   * only reference kept to it.
   */
  private View backView;

  /**
   * Must run on the UI thread. Each lookup throws, with the quoted description in its message,
   * when the id is absent from source or the view has another type, so a layout lacking any of
   * these ids cannot be bound.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.layout_order_pay = Utils.findRequiredViewAsType(source, R.id.layout_order_pay, "field 'layout_order_pay'", LinearLayout.class);
    // Reused for every view that needs both a field and a listener: it is fetched untyped, cast
    // for the field, and the same object then gets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.order_mode, "field 'layout_order_mode' and method 'onClickMode'");
    target.layout_order_mode = Utils.castView(view, R.id.order_mode, "field 'layout_order_mode'", LinearLayout.class);
    orderModeView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap on the mode row leads to a single onClickMode call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the captured constructor parameter, not this.target, so clicks would still
        // reach the activity after unbind clears the field; that is why unbind removes the
        // listener itself.
        target.onClickMode();
      }
    });
    target.layout_order_ranking = Utils.findRequiredViewAsType(source, R.id.layout_order_ranking, "field 'layout_order_ranking'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_order_logistics, "field 'layout_order_logistics' and method 'onClickLogistics'");
    target.layout_order_logistics = Utils.castView(view, R.id.layout_order_logistics, "field 'layout_order_logistics'", LinearLayout.class);
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogistics();
      }
    });
    target.tv_order_ranking = Utils.findRequiredViewAsType(source, R.id.tv_order_ranking, "field 'tv_order_ranking'", TextView.class);
    target.tv_order_logistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'tv_order_logistics'", TextView.class);
    target.tv_order_logistics_time = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_time, "field 'tv_order_logistics_time'", TextView.class);
    // Cast to Button rather than LinearLayout; a layout that uses another widget type for this id
    // fails here.
    view = Utils.findRequiredView(source, R.id.btn_status_show, "field 'btn_status_show' and method 'onClickBtn'");
    target.btn_status_show = Utils.castView(view, R.id.btn_status_show, "field 'btn_status_show'", Button.class);
    statusShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_delete, "field 'order_delete' and method 'onClickDelete'");
    target.order_delete = Utils.castView(view, R.id.order_delete, "field 'order_delete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // The lookups from here up to the back view are display-only: they set fields and attach no
    // listeners.
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_info = Utils.findRequiredViewAsType(source, R.id.tv_order_status_info, "field 'tv_order_status_info'", TextView.class);
    target.buyorder_addr_user = Utils.findRequiredViewAsType(source, R.id.buyorder_addr_user, "field 'buyorder_addr_user'", TextView.class);
    target.buyorder_addr_text = Utils.findRequiredViewAsType(source, R.id.buyorder_addr_text, "field 'buyorder_addr_text'", TextView.class);
    target.bayorder_addr_phonenumber = Utils.findRequiredViewAsType(source, R.id.bayorder_addr_phonenumber, "field 'bayorder_addr_phonenumber'", TextView.class);
    target.buyorder_goods_image = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_image, "field 'buyorder_goods_image'", ImageView.class);
    target.buyorder_goods_name = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_name, "field 'buyorder_goods_name'", TextView.class);
    target.buyorder_goods_money = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_money, "field 'buyorder_goods_money'", TextView.class);
    target.buyorder_goods_num = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_num, "field 'buyorder_goods_num'", TextView.class);
    target.tv_goods_other_info = Utils.findRequiredViewAsType(source, R.id.tv_goods_other_info, "field 'tv_goods_other_info'", TextView.class);
    target.buyorder_goods_type = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_type, "field 'buyorder_goods_type'", TextView.class);
    target.tv_order_logistics_money = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_money, "field 'tv_order_logistics_money'", TextView.class);
    target.tv_order_youhui_money = Utils.findRequiredViewAsType(source, R.id.tv_order_youhui_money, "field 'tv_order_youhui_money'", TextView.class);
    target.tv_order_count_money = Utils.findRequiredViewAsType(source, R.id.tv_order_count_money, "field 'tv_order_count_money'", TextView.class);
    target.tv_order_no_show = Utils.findRequiredViewAsType(source, R.id.tv_order_no_show, "field 'tv_order_no_show'", TextView.class);
    target.tv_order_time_show = Utils.findRequiredViewAsType(source, R.id.tv_order_time_show, "field 'tv_order_time_show'", TextView.class);
    target.tv_order_pay_show = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_show, "field 'tv_order_pay_show'", TextView.class);
    target.tv_order_remark_info_show = Utils.findRequiredViewAsType(source, R.id.tv_order_remark_info_show, "field 'tv_order_remark_info_show'", TextView.class);
    // The description names only the method because no field receives this view; castView is
    // skipped and the untyped view gets the listener directly.
    view = Utils.findRequiredView(source, R.id.buyorder_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Clears all the activity's view fields and detaches the five listeners; a second call throws
   * IllegalStateException instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled first while the rest of the method still has
    // the activity to clear.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the clearing means any later call hits the exception above, even if this one
    // stops partway.
    this.target = null;

    target.layout_order_pay = null;
    target.layout_order_mode = null;
    target.layout_order_ranking = null;
    target.layout_order_logistics = null;
    target.tv_order_ranking = null;
    target.tv_order_logistics = null;
    target.tv_order_logistics_time = null;
    target.btn_status_show = null;
    target.order_delete = null;
    target.tv_order_status = null;
    target.tv_order_status_info = null;
    target.buyorder_addr_user = null;
    target.buyorder_addr_text = null;
    target.bayorder_addr_phonenumber = null;
    target.buyorder_goods_image = null;
    target.buyorder_goods_name = null;
    target.buyorder_goods_money = null;
    target.buyorder_goods_num = null;
    target.tv_goods_other_info = null;
    target.buyorder_goods_type = null;
    target.tv_order_logistics_money = null;
    target.tv_order_youhui_money = null;
    target.tv_order_count_money = null;
    target.tv_order_no_show = null;
    target.tv_order_time_show = null;
    target.tv_order_pay_show = null;
    target.tv_order_remark_info_show = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners hold the
    // activity, so leaving them on the views would keep the activity referenced from there.
    orderModeView.setOnClickListener(null);
    orderModeView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
    statusShowView.setOnClickListener(null);
    statusShowView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
