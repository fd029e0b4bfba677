/*
 * Copies views from an inflated layout into the target fragment's fields and sends clicks on eight
 * views to the fragment's handler methods, then undoes all of it in unbind. The constructor finds
 * each view by resource id with Butter Knife's Utils helpers, which throw if a required view is
 * missing or has the wrong type. Each click is wrapped in a DebouncingOnClickListener. The clicked
 * views are also kept in this object so unbind can remove their listeners, and unbind may run only
 * once per binding.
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

public class RechargeCardOtherFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private RechargeCardOtherFragment target;

  /**
   * Each view that gets a click listener is stored here as well as on the target, because the hint
   * and OK views have no target field and unbind still has to clear their listeners.
   */
  private View clickBuy1;

  private View clickBuy2;

  private View clickBuy3;

  private View clickBuy4;

  private View clickBuy5;

  private View clickBuy6;

  private View clickMoneyHint;

  private View clickOk;

  /**
   * Must run on the UI thread after the layout holding every listed id has been inflated into
   * source; if any id is missing, construction fails instead of leaving a field null.
   */
  @UiThread
  public RechargeCardOtherFragment_ViewBinding(final RechargeCardOtherFragment target,
      View source) {
    this.target = target;

    // Each clickable view is fetched once as a plain View and then cast for the target field, so
    // the listener goes on the same instance the fragment holds.
    View view;
    target.viewpager_ll_ = Utils.findRequiredViewAsType(source, R.id.rachargecardout_viewpager_ll, "field 'viewpager_ll_'", LinearLayout.class);
    target.noCardLL_ = Utils.findRequiredViewAsType(source, R.id.rachargecardout_nocard_ll, "field 'noCardLL_'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rachargecardout_viewPager, "field 'viewPager'", ClipViewPager.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.rachargecardout_selCardNum, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.rachargecardout_money, "field 'money'", TextView.class);
    // The description string names both the field and the method, so the exception message says
    // what needed the view if the id is absent.
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy1, "field 'buy_ll1' and method 'onClickRecharge1'");
    target.buy_ll1 = Utils.castView(view, R.id.rachargecardout_buy1, "field 'buy_ll1'", LinearLayout.class);
    clickBuy1 = view;
    // The debouncing wrapper drops further clicks until a posted reset runs on the main thread, so
    // a fast double tap reaches onClickRecharge1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge1();
      }
    });
    target.denomination1 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy1_denomination, "field 'denomination1'", TextView.class);
    target.buymoney1 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy1_buymoney, "field 'buymoney1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rachargecardout_buy2, "field 'buy_ll2' and method 'onClickRecharge2'");
    target.buy_ll2 = Utils.castView(view, R.id.rachargecardout_buy2, "field 'buy_ll2'", LinearLayout.class);
    clickBuy2 = view;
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
    clickBuy3 = view;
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
    clickBuy4 = view;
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
    clickBuy5 = view;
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
    clickBuy6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge6();
      }
    });
    target.denomination6 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy6_denomination, "field 'denomination6'", TextView.class);
    target.buymoney6 = Utils.findRequiredViewAsType(source, R.id.rachargecardout_buy6_buymoney, "field 'buymoney6'", TextView.class);
    // The hint and OK views are bound only for their clicks; the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.rechargecard_money_hint, "method 'onClickHint'");
    clickMoneyHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.rachargecardout_ok, "method 'onClickOK'");
    clickOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
  }

  /**
   * Releases everything the constructor set up; subclasses that override it must call super
   * because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeCardOtherFragment target = this.target;
    // A second call fails loudly here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to views of a layout that may be destroyed,
    // so the fragment does not keep them alive.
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

    // Removing the listeners matters because each anonymous listener captures the target fragment,
    // and the views would otherwise keep it reachable.
    clickBuy1.setOnClickListener(null);
    clickBuy1 = null;
    clickBuy2.setOnClickListener(null);
    clickBuy2 = null;
    clickBuy3.setOnClickListener(null);
    clickBuy3 = null;
    clickBuy4.setOnClickListener(null);
    clickBuy4 = null;
    clickBuy5.setOnClickListener(null);
    clickBuy5 = null;
    clickBuy6.setOnClickListener(null);
    clickBuy6 = null;
    clickMoneyHint.setOnClickListener(null);
    clickMoneyHint = null;
    clickOk.setOnClickListener(null);
    clickOk = null;
  }
}
