/*
 * Connects MyPurseActivity to its layout. It finds the balance TextView and seven clickable views
 * by id, and gives each a debouncing click listener that calls the matching handler on the
 * activity. The views are kept in fields so unbind can detach their listeners, and unbind also
 * clears the activity's bound field and may run only once.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class MyPurseActivity_ViewBinding implements Unbinder {
  private MyPurseActivity target;

  private View viewBack;

  private View viewCharge;

  private View viewPay;

  private View viewTrade;

  private View viewPassword;

  private View viewFreePay;

  private View viewHelp;

  @UiThread
  public MyPurseActivity_ViewBinding(final MyPurseActivity target, View source) {
    this.target = target;

    View view;
    target.out_purse_money = Utils.findRequiredViewAsType(source, R.id.out_purse_money, "field 'out_purse_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.out_purse_back, "method 'onClickBack'");
    viewBack = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not run a handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_charge, "method 'onClickCharge'");
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_pay, "method 'onClickPay'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_trade, "method 'onClickTrade'");
    viewTrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_password, "method 'onClickPayPassword'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_freepay, "method 'onClickFreePay'");
    viewFreePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFreePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_help, "method 'onClickhelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickhelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurseActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.out_purse_money = null;

    // Removing the listeners drops their references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewTrade.setOnClickListener(null);
    viewTrade = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewFreePay.setOnClickListener(null);
    viewFreePay = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
