/*
 * Attaches SelectCardTypeActivity to its layout. The refresh layout and RecyclerView are found by
 * id and assigned to the activity's fields, and the back view gets a debounced click listener that
 * calls onClickBack. unbind clears the fields, detaches that listener and drops the target, and it
 * throws if called a second time.
 */
package com.prisavo.prisavo.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SelectCardTypeActivity_ViewBinding implements Unbinder {
  private SelectCardTypeActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View backView;

  @UiThread
  public SelectCardTypeActivity_ViewBinding(final SelectCardTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.select_card_type_swipe, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.select_card_type_recycle, "field 'mRecycleView'", RecyclerView.class);
    // The description string names the method this view serves and appears in the exception if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.select_card_type_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCardTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above instead of reaching the already
    // cleared backView.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
