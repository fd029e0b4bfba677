/*
 * Attaches BranchActivity's refresh layout, recycler view and branch_pop layout to views found by
 * resource id. It also wires the back and map views to OnClickBack and OnClickMap through
 * DebouncingOnClickListener. The clicked views are kept in fields so that unbind can remove their
 * listeners, and unbind nulls the activity's view fields. unbind runs once, and a second call
 * throws.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BranchActivity_ViewBinding implements Unbinder {
  private BranchActivity target;

  /**
   * The back and map views are stored only so that unbind can detach their click listeners.
   */
  private View backView;

  private View mapView;

  @UiThread
  public BranchActivity_ViewBinding(final BranchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, naming the field, when the layout lacks the id or
    // the view's type does not match.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_branch_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.home_branch_recyclerview, "field 'mRecycleView'", RecyclerView.class);
    target.branch_pop = Utils.findRequiredViewAsType(source, R.id.branch_pop, "field 'branch_pop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.branch_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    // The map view gets a listener even though OnClickMap does nothing, so tapping it currently
    // has no effect.
    view = Utils.findRequiredView(source, R.id.branch_map, "method 'OnClickMap'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchActivity target = this.target;
    // this.target becomes null on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.branch_pop = null;

    // Clearing the listeners releases the anonymous classes that capture the activity through
    // target.
    backView.setOnClickListener(null);
    backView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
