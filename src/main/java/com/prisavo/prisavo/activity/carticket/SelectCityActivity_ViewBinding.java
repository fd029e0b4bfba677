/*
 * Connects SelectCityActivity's city field and title to views found by id in source. Clicks on the
 * back view are routed to onClickBack through a debouncing listener. unbind clears those fields
 * and the listener and may run only once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View viewCustomizedBack;

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string names the bound method, so a missing view reports which binding
    // failed.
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
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the clearing steps, so a repeated unbind call fails the check above.
    this.target = null;

    target.et_city = null;
    target.tv_title = null;

    viewCustomizedBack.setOnClickListener(null);
    viewCustomizedBack = null;
  }
}
