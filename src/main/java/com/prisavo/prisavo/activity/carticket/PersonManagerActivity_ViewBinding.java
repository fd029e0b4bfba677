/*
 * Binds PersonManagerActivity's RecyclerView and routes the add row, the confirm text and the back
 * button to add(), confirm() and onClickBack(). Lookups happen once in the constructor and fail if
 * an id is missing. unbind() nulls the field, removes the three click listeners, and throws if it
 * is called twice.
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

public class PersonManagerActivity_ViewBinding implements Unbinder {
  private PersonManagerActivity target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  private View addView;

  private View confirmView;

  private View backView;

  @UiThread
  public PersonManagerActivity_ViewBinding(final PersonManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'mRecycleView'", RecyclerView.class);
    // The add row has no field; it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'add'");
    addView = view;
    // Rapid repeated taps are filtered, so a burst of taps on add starts the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    // The same filtering on confirm means a burst of taps returns the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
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
    PersonManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mRecycleView = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    addView.setOnClickListener(null);
    addView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
