/*
 * Wires OrderFormFragment's tab layout, pager, title bar and title text from a layout root. Clicks
 * on the title bar go to onClickTitle through a debouncing listener, which ignores a click
 * arriving before the previous one is handled. The title bar view is kept so unbind can remove its
 * listener. unbind nulls the target and the four fields, and a second call throws
 * IllegalStateException.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class OrderFormFragment_ViewBinding implements Unbinder {
  private OrderFormFragment target;

  private View titleView;

  @UiThread
  public OrderFormFragment_ViewBinding(final OrderFormFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups fail, with the quoted field
    // name in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.orderform_fragment_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.orderform_fragment_viewpager, "field 'mTabViewPager'", ViewPager.class);
    // The title bar is both the mLinearLayout field and the click source, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.orderform_title, "field 'mLinearLayout' and method 'onClickTitle'");
    target.mLinearLayout = Utils.castView(view, R.id.orderform_title, "field 'mLinearLayout'", LinearLayout.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle();
      }
    });
    target.topTitleName = Utils.findRequiredViewAsType(source, R.id.orderform_title_name, "field 'topTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of touching the fields again.
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewPager = null;
    target.mLinearLayout = null;
    target.topTitleName = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
