/*
 * Connects HighWayActivity to its layout with Butter Knife. The constructor looks up each required
 * view in source, assigns it to the activity's fields, and attaches click listeners that forward
 * to the activity's handler methods. It keeps each clicked view in a field so unbind can detach
 * the listeners and clear every reference. unbind may run once per binding.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ClipViewPager;

/**
 * Highway activity view binding.
 *
 * <p>Provides UI bindings for high way activity screen elements.</p>
 */
public class HighWayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private HighWayActivity target;

  /**
   * The clicked views are held here only so unbind can remove their listeners.
   */
  private View view2131296725;
  private View view2131296714;
  private View view2131296715;
  private View view2131296732;
  private View view2131296752;
  private View view2131296753;

  @UiThread
  public HighWayActivity_ViewBinding(HighWayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type. The quoted text names
    // the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.highway_viewPager, "field 'viewPager'", ClipViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.viewPagerLayout = Utils.findRequiredViewAsType(source, R.id.highway_viewPagerLayout, "field 'viewPagerLayout'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.highway_tv_money, "field 'tvMoney'", TextView.class);
    target.highway_cb_hide = Utils.findRequiredViewAsType(source, R.id.highway_cb_hide, "field 'highway_cb_hide'", CheckBox.class);
    // A required view with no field: it is looked up only to attach the onClickBack listener.
    view = Utils.findRequiredView(source, R.id.highway_ll_back, "method 'onClickBack'");
    view2131296725 = view;
    // The debouncing listener ignores clicks that repeat before it re-enables, so a fast double
    // tap runs onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_btn_recharge, "method 'Recharge'");
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_btn_tradedetail, "method 'tradeDetail'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tradeDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_ll_qrcode, "method 'onClickQRCode'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_tv_range, "method 'onClickRange'");
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRange();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_tv_roblem, "method 'onClickCommonProblem'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonProblem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayActivity target = this.target;
    // A second unbind on the same binding throws here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, so it holds no views once unbound.
    target.viewPager = null;
    target.mRecyclerView = null;
    target.viewPagerLayout = null;
    target.tvMoney = null;
    target.highway_cb_hide = null;

    // The anonymous listeners hold target, so they are detached here and the view fields cleared.
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}
