/*
 * Connects SchedulesActivity to its layout. Each required view under source is found and cast into
 * the activity's matching field, and six views get debouncing click listeners that call the
 * activity's handlers for the date row, time sort, price sort, pay filter, back and company
 * filter. The binding keeps its own reference to each of those six views so unbind can detach
 * every listener. unbind clears the fields and listeners and may run only once.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SchedulesActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private SchedulesActivity target;

  /**
   * Click-target views are kept here; the activity has no field for the back or company-filter
   * views.
   */
  private View llDateView;

  private View listTimeView;

  private View listMoneyView;

  private View listPayView;

  private View backView;

  private View listWhereView;

  @UiThread
  public SchedulesActivity_ViewBinding(final SchedulesActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so the view is looked up once
    // and then cast.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'mRecycleView'", RecyclerView.class);
    target.tv_resultNum = Utils.findRequiredViewAsType(source, R.id.tv_resultNum, "field 'tv_resultNum'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // findRequiredView fails with the quoted description when the id is absent under source, and
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'clickLlDate'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    llDateView = view;
    // The listener captures the final target parameter, not the field, so it keeps calling the
    // activity after this.target is cleared, until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLlDate();
      }
    });
    target.tv_prev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tv_prev'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedules_list_time, "field 'schedules_list_time' and method 'onClickListTime'");
    target.schedules_list_time = Utils.castView(view, R.id.schedules_list_time, "field 'schedules_list_time'", TextView.class);
    listTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedules_list_money, "field 'schedules_list_money' and method 'onClickListMoney'");
    target.schedules_list_money = Utils.castView(view, R.id.schedules_list_money, "field 'schedules_list_money'", TextView.class);
    listMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedules_list_pay, "field 'schedules_list_pay' and method 'onClickListPay'");
    target.schedules_list_pay = Utils.castView(view, R.id.schedules_list_pay, "field 'schedules_list_pay'", TextView.class);
    listPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedules_list_where, "method 'onClickListWhere'");
    listWhereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListWhere();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulesActivity target = this.target;
    // this.target is copied into a local first so the activity's fields can still be cleared after
    // the member is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.tv_resultNum = null;
    target.tv_date = null;
    target.ll_date = null;
    target.tv_prev = null;
    target.tv_next = null;
    target.schedules_list_time = null;
    target.schedules_list_money = null;
    target.schedules_list_pay = null;

    // Each click target is detached before its reference is dropped; otherwise the listeners would
    // keep the activity reachable from its views.
    llDateView.setOnClickListener(null);
    llDateView = null;
    listTimeView.setOnClickListener(null);
    listTimeView = null;
    listMoneyView.setOnClickListener(null);
    listMoneyView = null;
    listPayView.setOnClickListener(null);
    listPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    listWhereView.setOnClickListener(null);
    listWhereView = null;
  }
}
