/*
 * Assigns the RecyclerView field of CommonProblemList2Fragment from the inflated view and releases
 * it again on unbind.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class CommonProblemList2Fragment_ViewBinding implements Unbinder {
  private CommonProblemList2Fragment target;

  @UiThread
  public CommonProblemList2Fragment_ViewBinding(CommonProblemList2Fragment target, View source) {
    this.target = target;

    // Looks up R.id.mecyclerView in source and casts it to RecyclerView. ButterKnife throws
    // IllegalStateException if that id is missing from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemList2Fragment target = this.target;
    // Clearing target first makes a second unbind call throw. Nulling the field drops the
    // fragment's reference to the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
