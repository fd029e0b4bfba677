/*
 * Connects the two click handlers of CooperateActivity to their views and detaches them again on
 * unbind.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class CooperateActivity_ViewBinding implements Unbinder {
  private CooperateActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View backView;

  private View cooperateView;

  @UiThread
  public CooperateActivity_ViewBinding(final CooperateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout lacks the id. The description
    // string names the handler in that message.
    view = Utils.findRequiredView(source, R.id.cooperate_back, "method 'OnClickBack'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls OnClickBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperate_edit, "method 'OnClickCooperate'");
    cooperateView = view;
    // Uses the same debouncing, so one burst of taps opens at most one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCooperate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws. Removing the listeners and nulling the
    // view references lets the activity and its views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    cooperateView.setOnClickListener(null);
    cooperateView = null;
  }
}
