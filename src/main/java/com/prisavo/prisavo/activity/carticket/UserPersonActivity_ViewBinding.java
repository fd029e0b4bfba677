/*
 * Connects UserPersonActivity's RecyclerView field to the view found by id in source. Taps on the
 * add view and the back view are routed to add and onClickBack through debouncing listeners. Each
 * required lookup fails when the id is missing from source, and its message names the field or
 * method. unbind must run only once: it clears the field, detaches both listeners and drops the
 * view references.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class UserPersonActivity_ViewBinding implements Unbinder {
  private UserPersonActivity target;

  private View viewTicAdd;

  private View viewCustomizedBack;

  @UiThread
  public UserPersonActivity_ViewBinding(final UserPersonActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'mRecycleView'", RecyclerView.class);
    // viewTicAdd is kept so unbind can later remove this listener.
    view = Utils.findRequiredView(source, R.id.tic_add, "method 'add'");
    viewTicAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
    viewCustomizedBack = view;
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
    UserPersonActivity target = this.target;
    // A second unbind finds target already null and throws, because the line below clears target
    // before the rest of the cleanup runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    viewTicAdd.setOnClickListener(null);
    viewTicAdd = null;
    viewCustomizedBack.setOnClickListener(null);
    viewCustomizedBack = null;
  }
}
