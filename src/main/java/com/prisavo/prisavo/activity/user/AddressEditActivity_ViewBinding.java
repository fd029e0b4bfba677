/*
 * Wires AddressEditActivity to its layout: it finds each required view by id, stores it in the
 * activity's fields, and attaches click listeners that forward to the activity's handler methods.
 * Views that have listeners are also kept here so unbind can detach them. unbind clears everything
 * and may run only once.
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

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for bt_back or the save
   * button.
   */
  private View addressPickView;

  private View addressDeleteView;

  private View backView;

  private View saveView;

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.adr_pickd = Utils.findRequiredViewAsType(source, R.id.address_pickd, "field 'adr_pickd'", TextView.class);
    target.adr_receiver = Utils.findRequiredViewAsType(source, R.id.address_receiver, "field 'adr_receiver'", EditText.class);
    target.adr_telephone = Utils.findRequiredViewAsType(source, R.id.address_telephone, "field 'adr_telephone'", EditText.class);
    target.adr_address = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'adr_address'", EditText.class);
    // One lookup serves both the adr_pick field and its click handler, so the same view is cast
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.address_pick, "field 'adr_pick' and method 'onClickAddressPick'");
    target.adr_pick = Utils.castView(view, R.id.address_pick, "field 'adr_pick'", LinearLayout.class);
    addressPickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_delete, "field 'address_delete' and method 'onClickAddressDelete'");
    target.address_delete = Utils.castView(view, R.id.address_delete, "field 'address_delete'", LinearLayout.class);
    addressDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressDelete();
      }
    });
    // This view gets a listener only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_addressedit_save, "method 'onClickAddressEdit'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adr_pickd = null;
    target.adr_receiver = null;
    target.adr_telephone = null;
    target.adr_address = null;
    target.adr_pick = null;
    target.address_delete = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the closed activity.
    addressPickView.setOnClickListener(null);
    addressPickView = null;
    addressDeleteView.setOnClickListener(null);
    addressDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
