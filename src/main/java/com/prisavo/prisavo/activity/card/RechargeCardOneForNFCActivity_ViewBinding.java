/*
 * Connects a RechargeCardOneForNFCActivity to its inflated layout. The constructor looks up each
 * required view by resource id, stores it in the activity's fields, and attaches click listeners
 * that forward to the activity's onClickRecharge1–6, onClickOK and onClickBack handlers. Each of
 * the six purchase tiers adds a container, a denomination label and a price label. The clickable
 * views are also kept in this object's own fields, so unbind can later detach their listeners and
 * null every activity field it set. The constructor must run before any handler can fire, and
 * unbind may be called only once.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ScaleImageView;

public class RechargeCardOneForNFCActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that the bindings were
   * already cleared.
   */
  private RechargeCardOneForNFCActivity target;

  /**
   * buyView1–6, okView and backView exist only so unbind can remove the listeners set in the
   * constructor; nothing else reads them.
   */
  private View buyView1;

  private View buyView2;

  private View buyView3;

  private View buyView4;

  private View buyView5;

  private View buyView6;

  private View okView;

  private View backView;

  /**
   * Utils.findRequiredView throws if the id is missing from source. The description string only
   * names the field or method in that error message, so a layout that drops an id fails here
   * rather than later with a null field.
   */
  @UiThread
  public RechargeCardOneForNFCActivity_ViewBinding(final RechargeCardOneForNFCActivity target,
                                                   View source) {
    this.target = target;

    // One local is reused for every lookup, so each stored reference must be copied into its field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy1, "field 'buy_ll1' and method 'onClickRecharge1'");
    target.buy_ll1 = Utils.castView(view, R.id.rechargecard_one_buy1, "field 'buy_ll1'", LinearLayout.class);
    // Kept so unbind can detach this listener, because the activity's own field is cleared first.
    buyView1 = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it through a posted runnable, so a second tap on any bound view before that runs
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge1();
      }
    });
    // Label views are only assigned and get no listener, so unbind simply nulls them.
    target.denomination1 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy1_denomination, "field 'denomination1'", TextView.class);
    target.buymoney1 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy1_buymoney, "field 'buymoney1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy2, "field 'buy_ll2' and method 'onClickRecharge2'");
    target.buy_ll2 = Utils.castView(view, R.id.rechargecard_one_buy2, "field 'buy_ll2'", LinearLayout.class);
    buyView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge2();
      }
    });
    target.denomination2 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy2_denomination, "field 'denomination2'", TextView.class);
    target.buymoney2 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy2_buymoney, "field 'buymoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy3, "field 'buy_ll3' and method 'onClickRecharge3'");
    target.buy_ll3 = Utils.castView(view, R.id.rechargecard_one_buy3, "field 'buy_ll3'", LinearLayout.class);
    buyView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge3();
      }
    });
    target.denomination3 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy3_denomination, "field 'denomination3'", TextView.class);
    target.buymoney3 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy3_buymoney, "field 'buymoney3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy4, "field 'buy_ll4' and method 'onClickRecharge4'");
    target.buy_ll4 = Utils.castView(view, R.id.rechargecard_one_buy4, "field 'buy_ll4'", LinearLayout.class);
    buyView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge4();
      }
    });
    target.denomination4 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy4_denomination, "field 'denomination4'", TextView.class);
    target.buymoney4 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy4_buymoney, "field 'buymoney4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy5, "field 'buy_ll5' and method 'onClickRecharge5'");
    target.buy_ll5 = Utils.castView(view, R.id.rechargecard_one_buy5, "field 'buy_ll5'", LinearLayout.class);
    buyView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge5();
      }
    });
    target.denomination5 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy5_denomination, "field 'denomination5'", TextView.class);
    target.buymoney5 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy5_buymoney, "field 'buymoney5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy6, "field 'buy_ll6' and method 'onClickRecharge6'");
    target.buy_ll6 = Utils.castView(view, R.id.rechargecard_one_buy6, "field 'buy_ll6'", LinearLayout.class);
    buyView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge6();
      }
    });
    target.denomination6 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy6_denomination, "field 'denomination6'", TextView.class);
    target.buymoney6 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy6_buymoney, "field 'buymoney6'", TextView.class);
    // The cast target is ScaleImageView; castView throws if the view with this id is of another
    // type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_iamge, "field 'imageView'", ScaleImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_card, "field 'card'", TextView.class);
    target.moneyTb = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_money, "field 'moneyTb'", TextView.class);
    // The three hint widgets are bound as different types (ImageView, TextView, LinearLayout), so
    // each layout id must keep the matching widget class.
    target.rechargecard_money_hint_hint1 = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint_hint1, "field 'rechargecard_money_hint_hint1'", ImageView.class);
    target.rechargecard_money_hint_hint2 = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint_hint2, "field 'rechargecard_money_hint_hint2'", TextView.class);
    target.rechargecard_money_hint_hint3 = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint_hint3, "field 'rechargecard_money_hint_hint3'", LinearLayout.class);
    target.rechargecard_money_hint = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint, "field 'rechargecard_money_hint'", LinearLayout.class);
    // The OK and back buttons bind only a method, so the activity gets no field for them; okView
    // and backView are the only references kept.
    view = Utils.findRequiredView(source, R.id.rechargecard_one_ok, "method 'onClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargecard_one_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeCardOneForNFCActivity target = this.target;
    // A second call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work, so even a repeat call made after a partial failure is
    // rejected.
    this.target = null;

    target.buy_ll1 = null;
    target.denomination1 = null;
    target.buymoney1 = null;
    target.buy_ll2 = null;
    target.denomination2 = null;
    target.buymoney2 = null;
    target.buy_ll3 = null;
    target.denomination3 = null;
    target.buymoney3 = null;
    target.buy_ll4 = null;
    target.denomination4 = null;
    target.buymoney4 = null;
    target.buy_ll5 = null;
    target.denomination5 = null;
    target.buymoney5 = null;
    target.buy_ll6 = null;
    target.denomination6 = null;
    target.buymoney6 = null;
    target.imageView = null;
    target.card = null;
    target.moneyTb = null;
    target.rechargecard_money_hint_hint1 = null;
    target.rechargecard_money_hint_hint2 = null;
    target.rechargecard_money_hint_hint3 = null;
    target.rechargecard_money_hint = null;

    // Removing listeners breaks the link from the views to the anonymous listeners, which capture
    // the activity as target.
    buyView1.setOnClickListener(null);
    buyView1 = null;
    buyView2.setOnClickListener(null);
    buyView2 = null;
    buyView3.setOnClickListener(null);
    buyView3 = null;
    buyView4.setOnClickListener(null);
    buyView4 = null;
    buyView5.setOnClickListener(null);
    buyView5 = null;
    buyView6.setOnClickListener(null);
    buyView6 = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
