/*
 * Binds four views of InformationActivity's layout into its fields and routes the back and retry
 * buttons to onClickBack and onClickNoNetWork through debounced listeners. Each lookup throws if
 * the id is absent or the view has the wrong type, so a mismatch between layout and activity shows
 * at bind time. unbind may run only once; it nulls the activity's fields and then detaches both
 * listeners.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View viewInfoBack;

  private View viewNonetworkBt;

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.goods_list_viewpager, "field 'mTabViewPager'", ViewPager.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.goods_list_title_name, "field 'mTitleName'", TextView.class);
    // Bound as a plain View, so any widget type at this id is accepted.
    target.mNoNetWorkLL = Utils.findRequiredView(source, R.id.goods_list_nonetwork_ll, "field 'mNoNetWorkLL'");
    view = Utils.findRequiredView(source, R.id.info_back, "method 'onClickBack'");
    viewInfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.nonetwork_bt, "method 'onClickNoNetWork'");
    viewNonetworkBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoNetWork();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewPager = null;
    target.mTitleName = null;
    target.mNoNetWorkLL = null;

    // Removing the listeners releases the activity reference that each anonymous listener holds.
    viewInfoBack.setOnClickListener(null);
    viewInfoBack = null;
    viewNonetworkBt.setOnClickListener(null);
    viewNonetworkBt = null;
  }
}
