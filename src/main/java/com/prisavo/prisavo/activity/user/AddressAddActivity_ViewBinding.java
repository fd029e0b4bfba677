/*
 * Butter Knife binding for the add-address activity. It assigns the five view fields and wires the
 * pick, back and save clicks to the activity's handlers. It keeps the three clicked views so that
 * unbind can remove their listeners as well as null the fields.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View pickView;
  private View backView;
  private View saveView;

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.adr_pickd = Utils.findRequiredViewAsType(source, R.id.address_pickd, "field 'adr_pickd'", TextView.class);
    target.adr_receiver = Utils.findRequiredViewAsType(source, R.id.address_receiver, "field 'adr_receiver'", EditText.class);
    target.adr_telephone = Utils.findRequiredViewAsType(source, R.id.address_telephone, "field 'adr_telephone'", EditText.class);
    target.adr_address = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'adr_address'", EditText.class);
    // The address_pick view is both a field and a click target, so it is found once, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.address_pick, "field 'adr_pick' and method 'onClickAddressPick'");
    target.adr_pick = Utils.castView(view, R.id.address_pick, "field 'adr_pick'", LinearLayout.class);
    pickView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread
    // re-enables clicks, which stops rapid taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_addressadd_save, "method 'onClickAddressAdd'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adr_pickd = null;
    target.adr_receiver = null;
    target.adr_telephone = null;
    target.adr_address = null;
    target.adr_pick = null;

    // Removing the listeners drops their references to the activity, so the views no longer call
    // into it after unbind.
    pickView.setOnClickListener(null);
    pickView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
