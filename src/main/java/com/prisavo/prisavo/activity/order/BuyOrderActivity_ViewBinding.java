/*
 * Binds a BuyOrderActivity's views to its fields, attaches three click handlers, and undoes all of
 * it in unbind. The constructor looks up each view by id inside source. If an id is absent or the
 * view has the wrong class, the Butter Knife Utils helpers throw, and the quoted description names
 * the field (and the method, where one is wired). Three of the views are also kept in this object
 * so unbind can detach their listeners after the target's fields are nulled. unbind works once per
 * binding; a second call throws.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BuyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private BuyOrderActivity target;

  /**
   * Held here because unbind nulls target.layoutSelectAddress before it removes this view's
   * listener.
   */
  private View selectAddressView;

  private View backView;

  private View submitOrderView;

  @UiThread
  public BuyOrderActivity_ViewBinding(final BuyOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.layout_select_addr, "field 'layoutSelectAddress' and method 'onAddressClick'");
    target.layoutSelectAddress = Utils.castView(view, R.id.layout_select_addr, "field 'layoutSelectAddress'", LinearLayout.class);
    selectAddressView = view;
    // A debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap calls onAddressClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyorder_back, "field 'layoutBack' and method 'onBackClick'");
    target.layoutBack = Utils.castView(view, R.id.buyorder_back, "field 'layoutBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views without a click handler are found and cast in one step, so no extra reference is kept
    // for them.
    target.layout_order_youhui = Utils.findRequiredViewAsType(source, R.id.layout_order_youhui, "field 'layout_order_youhui'", LinearLayout.class);
    target.tv_select_order_youhui = Utils.findRequiredViewAsType(source, R.id.tv_select_order_youhui, "field 'tv_select_order_youhui'", TextView.class);
    target.layout_distribution_mode = Utils.findRequiredViewAsType(source, R.id.layout_distribution_mode, "field 'layout_distribution_mode'", LinearLayout.class);
    target.iv_select_distribution = Utils.findRequiredViewAsType(source, R.id.iv_select_distribution, "field 'iv_select_distribution'", ImageView.class);
    target.tv_distribution_mode = Utils.findRequiredViewAsType(source, R.id.tv_distribution_mode, "field 'tv_distribution_mode'", TextView.class);
    target.buyorder_user_text = Utils.findRequiredViewAsType(source, R.id.buyorder_user_text, "field 'buyorder_user_text'", EditText.class);
    target.buyorder_addr_user = Utils.findRequiredViewAsType(source, R.id.buyorder_addr_user, "field 'buyorder_addr_user'", TextView.class);
    target.buyorder_addr_text = Utils.findRequiredViewAsType(source, R.id.buyorder_addr_text, "field 'buyorder_addr_text'", TextView.class);
    target.buyorder_goods_image = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_image, "field 'buyorder_goods_image'", ImageView.class);
    target.buyorder_goods_name = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_name, "field 'buyorder_goods_name'", TextView.class);
    target.buyorder_goods_money = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_money, "field 'buyorder_goods_money'", TextView.class);
    target.buyorder_goods_type = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_type, "field 'buyorder_goods_type'", TextView.class);
    target.buyorder_goods_num = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_num, "field 'buyorder_goods_num'", TextView.class);
    target.buyorder_goods_num_change = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_num_change, "field 'buyorder_goods_num_change'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_num_addRelative, "field 'addLayout'", RelativeLayout.class);
    target.minusLayout = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_num_minusRelative, "field 'minusLayout'", RelativeLayout.class);
    target.tv_buy_total_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_total_num, "field 'tv_buy_total_num'", TextView.class);
    target.tv_buy_total_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_total_price, "field 'tv_buy_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_order, "field 'btn_submit_order' and method 'onSubmitClick'");
    target.btn_submit_order = Utils.castView(view, R.id.btn_submit_order, "field 'btn_submit_order'", Button.class);
    submitOrderView = view;
    // With debouncing, a fast double tap on the submit button reaches onSubmitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local, checks it, then nulls the field first, so a repeated call hits
    // the null check and throws instead of clearing twice.
    BuyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSelectAddress = null;
    target.layoutBack = null;
    target.layout_order_youhui = null;
    target.tv_select_order_youhui = null;
    target.layout_distribution_mode = null;
    target.iv_select_distribution = null;
    target.tv_distribution_mode = null;
    target.buyorder_user_text = null;
    target.buyorder_addr_user = null;
    target.buyorder_addr_text = null;
    target.buyorder_goods_image = null;
    target.buyorder_goods_name = null;
    target.buyorder_goods_money = null;
    target.buyorder_goods_type = null;
    target.buyorder_goods_num = null;
    target.buyorder_goods_num_change = null;
    target.addLayout = null;
    target.minusLayout = null;
    target.tv_buy_total_num = null;
    target.tv_buy_total_price = null;
    target.btn_submit_order = null;

    // Uses the views stored by this binding, because the matching target fields were nulled just
    // above.
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
  }
}
