/*
 * Binds the range screen's swipe-refresh layout and recycler view into the activity, and attaches
 * a debounced listener to the back view that calls onClickBack. unbind clears the two fields and
 * the listener once, and throws if it is called again.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayRangeActivity_ViewBinding implements Unbinder {
  private HighWayRangeActivity target;

  private View backView;

  @UiThread
  public HighWayRangeActivity_ViewBinding(final HighWayRangeActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.highway_range_swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Both views are resolved eagerly. A layout that lacks either id, or holds a different view
    // type there, throws IllegalStateException while binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hignwag_range_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.highwayrange_back, "method 'onClickBack'");
    backView = view;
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
    HighWayRangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching the listener before nulling backView keeps the view from holding the activity
    // through the anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
