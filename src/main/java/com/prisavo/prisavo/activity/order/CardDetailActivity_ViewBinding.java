/*
 * Wires a CardDetailActivity to its inflated layout. The constructor looks up every required view
 * under the given root, casts each into the matching field on the activity, and attaches click
 * listeners that forward to the activity's handler methods. The activity fields are written
 * directly, so they must be reachable from this class in the same package. Views that carry a
 * click handler are also kept in private fields so unbind can later detach their listeners. unbind
 * may run only once, and afterwards every bound field on the activity is null.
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

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private CardDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener. The other view fields below follow the same
   * pattern.
   */
  private View viewStatusShow;

  private View viewOrderMode;

  private View viewDelete;

  private View viewBack;

  private View viewNfc;

  private View viewBluetooth;

  private View viewLocalhost;

  /**
   * Must run on the UI thread after the layout is inflated. If any id below is missing from
   * source, the lookup throws, so a layout change that drops or renames one of these ids breaks
   * the whole binding. The description string passed with each id only shapes that exception's
   * message.
   */
  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is fetched once untyped, cast into the
    // field, and then remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btn_status_show, "field 'btn_status_show' and method 'onClickBtn'");
    target.btn_status_show = Utils.castView(view, R.id.btn_status_show, "field 'btn_status_show'", Button.class);
    viewStatusShow = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched on
    // the main thread, so a fast double tap normally calls onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardorder_mode, "field 'layout_order_mode' and method 'onClickMode'");
    target.layout_order_mode = Utils.castView(view, R.id.cardorder_mode, "field 'layout_order_mode'", LinearLayout.class);
    viewOrderMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode();
      }
    });
    // These fields have no click handler. Each is looked up and cast in one step and is not
    // remembered here, since unbind only has to null it on the activity.
    target.layout_write_card = Utils.findRequiredViewAsType(source, R.id.layout_write_card, "field 'layout_write_card'", LinearLayout.class);
    target.layout_order_pay = Utils.findRequiredViewAsType(source, R.id.layout_order_pay, "field 'layout_order_pay'", LinearLayout.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_info = Utils.findRequiredViewAsType(source, R.id.tv_order_status_info, "field 'tv_order_status_info'", TextView.class);
    target.buyorder_goods_image = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_image, "field 'buyorder_goods_image'", ImageView.class);
    target.buyorder_card_show = Utils.findRequiredViewAsType(source, R.id.buyorder_card_show, "field 'buyorder_card_show'", TextView.class);
    target.buyorder_goods_name = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_name, "field 'buyorder_goods_name'", TextView.class);
    target.buyorder_goods_price = Utils.findRequiredViewAsType(source, R.id.buyorder_goods_price, "field 'buyorder_goods_price'", TextView.class);
    target.tv_order_youhui_money = Utils.findRequiredViewAsType(source, R.id.tv_order_youhui_money, "field 'tv_order_youhui_money'", TextView.class);
    target.tv_order_count_money = Utils.findRequiredViewAsType(source, R.id.tv_order_count_money, "field 'tv_order_count_money'", TextView.class);
    target.tv_order_no_show = Utils.findRequiredViewAsType(source, R.id.tv_order_no_show, "field 'tv_order_no_show'", TextView.class);
    target.tv_order_time_show = Utils.findRequiredViewAsType(source, R.id.tv_order_time_show, "field 'tv_order_time_show'", TextView.class);
    target.tv_order_pay_show = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_show, "field 'tv_order_pay_show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardorder_delete, "field 'cardorder_delete' and method 'onClickDelete'");
    target.cardorder_delete = Utils.castView(view, R.id.cardorder_delete, "field 'cardorder_delete'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.tv_order_fapiao_show = Utils.findRequiredViewAsType(source, R.id.tv_order_fapiao_show, "field 'tv_order_fapiao_show'", TextView.class);
    target.tv_order_fapiao_time_show = Utils.findRequiredViewAsType(source, R.id.tv_order_fapiao_time_show, "field 'tv_order_fapiao_time_show'", TextView.class);
    target.fapiaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_order_fapiao, "field 'fapiaoLinearLayout'", LinearLayout.class);
    // The back, NFC, Bluetooth and localhost views are click targets only. They get no activity
    // field, just a stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.buyorder_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_nfc, "method 'onClickNFC'");
    viewNfc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNFC();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_bluetooth, "method 'onClickBluetooth'");
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBluetooth();
      }
    });
    // The handler name onCliclocalhost is spelled as it is on the activity, and the two must keep
    // matching if either is renamed.
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_localhost, "method 'onCliclocalhost'");
    viewLocalhost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclocalhost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being cleared. The nulling below can then still reach
    // the activity, while a repeated call sees null and throws.
    CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field written in the constructor is cleared here. A field added to the constructor
    // needs a matching line, or the activity keeps a reference to a view from a discarded layout.
    target.btn_status_show = null;
    target.layout_order_mode = null;
    target.layout_write_card = null;
    target.layout_order_pay = null;
    target.tv_order_status = null;
    target.tv_order_status_info = null;
    target.buyorder_goods_image = null;
    target.buyorder_card_show = null;
    target.buyorder_goods_name = null;
    target.buyorder_goods_price = null;
    target.tv_order_youhui_money = null;
    target.tv_order_count_money = null;
    target.tv_order_no_show = null;
    target.tv_order_time_show = null;
    target.tv_order_pay_show = null;
    target.cardorder_delete = null;
    target.tv_order_fapiao_show = null;
    target.tv_order_fapiao_time_show = null;
    target.fapiaoLinearLayout = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewStatusShow.setOnClickListener(null);
    viewStatusShow = null;
    viewOrderMode.setOnClickListener(null);
    viewOrderMode = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNfc.setOnClickListener(null);
    viewNfc = null;
    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
    viewLocalhost.setOnClickListener(null);
    viewLocalhost = null;
  }
}
