/*
 * Binds LoginActivity's tab layout and view pager fields and sends the back button to onClickBack;
 * unbind undoes this. The lookups throw if any of the three ids is missing from the layout.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View backView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.login_activity_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.login_activity_viewpager, "field 'mTabViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.login_activity_back, "method 'onClickBack'");
    backView = view;
    // Debouncing ignores a second tap before the next frame, so one double tap does not request
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
