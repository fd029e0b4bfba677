/*
 * Connects HotCityFragment's annotated view fields to views found under the layout root, and
 * routes taps on ll_clear to clear(). All lookups happen once in the constructor and fail if a
 * required id is missing. unbind() reverses them so the fragment no longer holds the views.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HotCityFragment_ViewBinding implements Unbinder {
  private HotCityFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View clearView;

  @UiThread
  public HotCityFragment_ViewBinding(final HotCityFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the ll_clear field and the clear() click handler.
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'll_clear' and method 'clear'");
    target.ll_clear = Utils.castView(view, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
    clearView = view;
    // Rapid repeated taps are filtered, so a burst of taps on clear runs it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    target.ll_hot_city = Utils.findRequiredViewAsType(source, R.id.ll_hot_city, "field 'll_hot_city'", LinearLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", ListView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCityFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.ll_clear = null;
    target.ll_hot_city = null;
    target.lv_history = null;
    target.mRecycleView = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
