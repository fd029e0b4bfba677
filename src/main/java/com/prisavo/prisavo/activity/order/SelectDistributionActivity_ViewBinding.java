/*
 * Finds the list and back-button views of SelectDistributionActivity by id, assigns them to its
 * fields, and sends back-button clicks to onBackClick. unbind undoes all of this and may run only
 * once.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SelectDistributionActivity_ViewBinding implements Unbinder {
  private SelectDistributionActivity target;

  private View backView;

  @UiThread
  public SelectDistributionActivity_ViewBinding(final SelectDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buyorder_back, "field 'buyorder_back' and method 'onBackClick'");
    target.buyorder_back = Utils.castView(view, R.id.buyorder_back, "field 'buyorder_back'", LinearLayout.class);
    // The clicked view is kept here as well, so unbind can remove its listener after the target's
    // field has been cleared.
    backView = view;
    // The debouncing listener drops clicks that arrive before it has re-enabled itself, so a quick
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buyorder_back = null;

    // Detaching the listener stops later clicks from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
