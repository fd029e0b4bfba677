/*
 * Binds OrderDetailWaitPayActivity's annotated fields to views found in its layout and wires the
 * status button to onClickBtn. The back row is bound only as a field here, because the activity
 * sets its listener itself. The single clickable view is also kept in this object so unbind can
 * detach its listener after clearing the activity's fields. unbind works once, and the target
 * reference marks whether the binding is still live.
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

public class OrderDetailWaitPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to reject a second call.
   */
  private OrderDetailWaitPayActivity target;

  /**
   * Kept only for unbind, which removes its listener; that anonymous listener holds the activity.
   */
  private View btnStatusShowView;

  /**
   * Runs on the UI thread; any id missing from source, or bound to another view type, makes the
   * lookup throw with the quoted field description in its message.
   */
  @UiThread
  public OrderDetailWaitPayActivity_ViewBinding(OrderDetailWaitPayActivity target, View source) {
    this.target = target;

    // Plain field lookup with no listener, since the activity attaches its own click handler to
    // this row in loadOrderData.
    target.buyorder_back = Utils.findRequiredViewAsType(source, R.id.buyorder_back, "field 'buyorder_back'", LinearLayout.class);
    target.layout_order_pay = Utils.findRequiredViewAsType(source, R.id.layout_order_pay, "field 'layout_order_pay'", LinearLayout.class);
    View view;
    // Fetched untyped, then cast to Button for the field, and the same view gets the listener; the
    // description names both the field and the method, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.btn_status_show, "field 'btn_status_show' and method 'onClickBtn'");
    target.btn_status_show = Utils.castView(view, R.id.btn_status_show, "field 'btn_status_show'", Button.class);
    btnStatusShowView = view;
    // Ignores further clicks until a re-enable posted to the main thread has run, so a fast double
    // tap calls onClickBtn, and so payOrder, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not this.target, so it would keep reaching the
        // activity after unbind; that is why unbind removes the listener.
        target.onClickBtn();
      }
    });
    // The remaining lookups are display-only and must match the activity's declared types; for
    // example, buyorder_goods_image must be an ImageView.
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
  }

  /**
   * A second call throws IllegalStateException because the first one sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the activity's fields are still
    // reachable.
    OrderDetailWaitPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared; the back row's listener, set by the activity, is left on the
    // view.
    target.buyorder_back = null;
    target.layout_order_pay = null;
    target.btn_status_show = null;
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

    // Detaches the one listener this class installed before dropping the reference.
    btnStatusShowView.setOnClickListener(null);
    btnStatusShowView = null;
  }
}
