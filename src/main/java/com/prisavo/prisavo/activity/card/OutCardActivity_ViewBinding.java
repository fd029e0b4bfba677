/*
 * Binds OutCardActivity's tab layout and view pager fields from the given root view and attaches
 * debouncing click listeners for its back and bind buttons. Each lookup uses a required-view
 * helper, so an id absent from the layout fails at bind time with the quoted member name in the
 * message. unbind may run only once: it clears the target first and throws if that was already
 * done, then nulls both fields and detaches both listeners.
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

public class OutCardActivity_ViewBinding implements Unbinder {
  private OutCardActivity target;

  private View backView;

  /**
   * Holds the bind button so unbind can detach its listener.
   */
  private View bindingView;

  @UiThread
  public OutCardActivity_ViewBinding(final OutCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.outcard_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.outcard_viewpager, "field 'mTabViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.outcard_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.outcard_binding, "method 'onClicBind'");
    bindingView = view;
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
    OutCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    bindingView.setOnClickListener(null);
    bindingView = null;
  }
}
