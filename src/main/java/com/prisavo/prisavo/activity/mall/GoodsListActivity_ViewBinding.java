/*
 * Attaches a GoodsListActivity to its inflated layout. The constructor finds four views by id and
 * stores them in the activity's fields. It also puts debounced click listeners on the back and
 * no-network views, which call the activity's onClickBack and onClickNoNetWork. unbind reverses
 * all of this once: it clears the fields, detaches both listeners and drops the target, and a
 * second call throws.
 */
package com.prisavo.prisavo.activity.mall;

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

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GoodsListActivity target;

  /**
   * Kept only so unbind can detach the listener it set on this view.
   */
  private View backView;

  private View noNetworkButton;

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with the quoted description if the id is missing or the view has
    // another type, so each of these ids must exist in the layout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.goods_list_viewpager, "field 'mTabViewPager'", ViewPager.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.goods_list_title_name, "field 'mTitleName'", TextView.class);
    target.mNoNetWorkLL = Utils.findRequiredView(source, R.id.goods_list_nonetwork_ll, "field 'mNoNetWorkLL'");
    view = Utils.findRequiredView(source, R.id.goods_list_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs onClickBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.nonetwork_bt, "method 'onClickNoNetWork'");
    noNetworkButton = view;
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
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the exception above instead of touching
    // views that are already unbound.
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewPager = null;
    target.mTitleName = null;
    target.mNoNetWorkLL = null;

    backView.setOnClickListener(null);
    backView = null;
    noNetworkButton.setOnClickListener(null);
    noNetworkButton = null;
  }
}
