/*
 * Fills OutCardOtherFragment's refresh layout and list fields from the inflated view by id, and
 * nulls them on unbind. A missing id or a view of another type makes the lookup throw, and the
 * error names the quoted field.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class OutCardOtherFragment_ViewBinding implements Unbinder {
  private OutCardOtherFragment target;

  @UiThread
  public OutCardOtherFragment_ViewBinding(OutCardOtherFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.base_list_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.base_list_recyclerview, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutCardOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the check above and throw instead of
    // running again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
