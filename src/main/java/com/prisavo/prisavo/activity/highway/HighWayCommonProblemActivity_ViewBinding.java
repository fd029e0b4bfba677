/*
 * Butter Knife binding for the common problem screen. The constructor stores the required ListView
 * in the activity and attaches debounced click listeners on the back and contact views, which call
 * OnClickBack and OnClickContact. Both views are kept so unbind can remove their listeners after
 * clearing the activity's field.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayCommonProblemActivity_ViewBinding implements Unbinder {
  private HighWayCommonProblemActivity target;

  private View backView;

  private View contactView;

  @UiThread
  public HighWayCommonProblemActivity_ViewBinding(final HighWayCommonProblemActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.commonproblem_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.commonproblem_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.commonproblem_contact, "method 'OnClickContact'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayCommonProblemActivity target = this.target;
    // Target is nulled on the first call, so a repeated unbind throws IllegalStateException
    // instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
