/*
 * Binds ObligationOrderFormFragment's refresh layout and RecyclerView fields to their views in the
 * inflated layout, and clears both again on unbind. The constructor runs on the UI thread after
 * inflation. Each lookup fails if its view is missing or has another type.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class ObligationOrderFormFragment_ViewBinding implements Unbinder {
  private ObligationOrderFormFragment target;

  @UiThread
  public ObligationOrderFormFragment_ViewBinding(ObligationOrderFormFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.orderform_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.orderform_recyclerview, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObligationOrderFormFragment target = this.target;
    // Unbind works once: target is nulled so a second call throws, and both view fields are
    // released so the fragment keeps no views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
