/*
 * Connects a RechargeCardActivity to its layout. The constructor stores the tab strip and the
 * pager in the activity's fields. It then puts debounced click listeners on the back view and the
 * binding view, which call onClickBack and onClicBind. unbind clears both fields, detaches both
 * listeners and can be called once; a second call throws IllegalStateException.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class RechargeCardActivity_ViewBinding implements Unbinder {
  private RechargeCardActivity target;

  private View backView;

  /**
   * Like backView, this is held only so that unbind can detach its listener.
   */
  private View bindView;

  @UiThread
  public RechargeCardActivity_ViewBinding(final RechargeCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rechargecard_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.rechargecard_viewpager, "field 'mTabViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The same local variable is reused for the second view; bindView keeps its own reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rechargecard_binding, "method 'onClicBind'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeCardActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
