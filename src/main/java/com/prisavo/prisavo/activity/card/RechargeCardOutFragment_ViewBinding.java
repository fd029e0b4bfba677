/*
 * Binds RechargeCardOutFragment's views into its fields and wires clicks for six buy slots, a
 * money hint and an OK button. The constructor looks up every view by id, writes the typed views
 * into the fragment, and attaches debounced listeners that call the matching fragment method.
 * unbind reverses all of this and may run only once. Each buy slot follows the same pattern: a
 * clickable container plus denomination and price labels.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ClipViewPager;

public class RechargeCardOutFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind, so a null value marks the bindings as
   * released.
   */
  private RechargeCardOutFragment target;

  /**
   * Each viewBuyN, viewMoneyHint and viewOk keeps the clicked view so unbind can remove its
   * listener after the fragment's own fields are nulled. The fragment has no field for the hint or
   * OK views, so these are their only references.
   */
  private View viewBuy1;

  private View viewBuy2;

  private View viewBuy3;

  private View viewBuy4;

  private View viewBuy5;

  private View viewBuy6;

  private View viewMoneyHint;

  private View viewOk;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, quoting its description
   * string, if the id is missing from source. A layout without any of these ids therefore fails
   * here rather than on a later click.
   */
  @UiThread
  public RechargeCardOutFragment_ViewBinding(final RechargeCardOutFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager_ll_ = Utils.findRequiredViewAsType(source, R.id.rachargecardout_viewpager_ll, "field 'viewpager_ll_'", LinearLayout.class);
    target.noCardLL_ = Utils.findRequiredViewAsType(source, R.id.rachargecardout_nocard_ll, "field 'noCardLL_'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rachargecardout_viewPager, "field 'viewPager'", ClipViewPager.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.rachargecardout_selCardNum, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.rachargecardout_money, "field 'money'", TextView.class);
    // In buy slot 1, one findRequiredView serves both the buy_ll1 field and its click handler, and
    // castView then checks that the view is a LinearLayout. Slots 2 to 6 repeat this with their
    // own ids and handlers.
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy1, "field 'buy_ll1' and method 'onClickRecharge1'");
    target.buy_ll1 = Utils.castView(view, R.id.rachargecardout_buy1, "field 'buy_ll1'", LinearLayout.class);
    viewBuy1 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable task it posts. A fast double tap therefore calls onClickRecharge1 only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge1();
      }
    });
    // A slot's denomination and price labels are plain fields with no listener.
    target.denomination1 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy1_denomination, "field 'denomination1'", TextView.class);
    target.buymoney1 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy1_buymoney, "field 'buymoney1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy2, "field 'buy_ll2' and method 'onClickRecharge2'");
    target.buy_ll2 = Utils.castView(view, R.id.rachargecardout_buy2, "field 'buy_ll2'", LinearLayout.class);
    viewBuy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge2();
      }
    });
    target.denomination2 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy2_denomination, "field 'denomination2'", TextView.class);
    target.buymoney2 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy2_buymoney, "field 'buymoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy3, "field 'buy_ll3' and method 'onClickRecharge3'");
    target.buy_ll3 = Utils.castView(view, R.id.rachargecardout_buy3, "field 'buy_ll3'", LinearLayout.class);
    viewBuy3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge3();
      }
    });
    target.denomination3 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy3_denomination, "field 'denomination3'", TextView.class);
    target.buymoney3 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy3_buymoney, "field 'buymoney3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy4, "field 'buy_ll4' and method 'onClickRecharge4'");
    target.buy_ll4 = Utils.castView(view, R.id.rachargecardout_buy4, "field 'buy_ll4'", LinearLayout.class);
    viewBuy4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge4();
      }
    });
    target.denomination4 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy4_denomination, "field 'denomination4'", TextView.class);
    target.buymoney4 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy4_buymoney, "field 'buymoney4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy5, "field 'buy_ll5' and method 'onClickRecharge5'");
    target.buy_ll5 = Utils.castView(view, R.id.rachargecardout_buy5, "field 'buy_ll5'", LinearLayout.class);
    viewBuy5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge5();
      }
    });
    target.denomination5 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy5_denomination, "field 'denomination5'", TextView.class);
    target.buymoney5 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy5_buymoney, "field 'buymoney5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy6, "field 'buy_ll6' and method 'onClickRecharge6'");
    target.buy_ll6 = Utils.castView(view, R.id.rachargecardout_buy6, "field 'buy_ll6'", LinearLayout.class);
    viewBuy6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge6();
      }
    });
    target.denomination6 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy6_denomination, "field 'denomination6'", TextView.class);
    target.buymoney6 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy6_buymoney, "field 'buymoney6'", TextView.class);
    // The hint and OK views are click targets only: the description names just a method, and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.rechargecard_money_hint, "method 'onClickHint'");
    viewMoneyHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.rachargecardout_ok, "method 'onClickOK'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
  }

  /**
   * The first call nulls target before anything else, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeCardOutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on.
    target.viewpager_ll_ = null;
    target.noCardLL_ = null;
    target.viewPager = null;
    target.num = null;
    target.money = null;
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

    // Removing each listener drops that anonymous listener's reference to the fragment, which it
    // holds through the captured final target.
    viewBuy1.setOnClickListener(null);
    viewBuy1 = null;
    viewBuy2.setOnClickListener(null);
    viewBuy2 = null;
    viewBuy3.setOnClickListener(null);
    viewBuy3 = null;
    viewBuy4.setOnClickListener(null);
    viewBuy4 = null;
    viewBuy5.setOnClickListener(null);
    viewBuy5 = null;
    viewBuy6.setOnClickListener(null);
    viewBuy6 = null;
    viewMoneyHint.setOnClickListener(null);
    viewMoneyHint = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
