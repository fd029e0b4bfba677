/*
 * Binds MyAddressActivity's title, list and empty-state views and sends the back and add buttons
 * to onClickBack and onClickAdd. unbind reverses all of it and may run only once. Every lookup is
 * required, so a layout lacking any of the five ids throws here, naming the field or method.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View backView;

  private View addView;

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.listView_address, "field 'addressListView'", ListView.class);
    target.address_shortof = Utils.findRequiredViewAsType(source, R.id.address_shortof, "field 'address_shortof'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClickBack'");
    backView = view;
    // Debouncing drops a repeat tap before the next frame, so a double tap on back runs
    // onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_add, "method 'onClickAdd'");
    addView = view;
    // In the same way, a double tap on add opens AddressAddActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_name = null;
    target.addressListView = null;
    target.address_shortof = null;

    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
