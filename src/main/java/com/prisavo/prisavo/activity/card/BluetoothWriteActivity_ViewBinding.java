/*
 * Connects the activity's four views by id and wires the sync and back buttons to onClickSync and
 * onClickBack through debouncing click listeners; unbind reverses all of it.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BluetoothWriteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private BluetoothWriteActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View syncView;

  private View backView;

  @UiThread
  public BluetoothWriteActivity_ViewBinding(final BluetoothWriteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, naming the field in the message.
    target.device_ll_ = Utils.findRequiredViewAsType(source, R.id.bluetoothwirte_device_ll, "field 'device_ll_'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bluetoothwirte_title, "field 'title'", TextView.class);
    target.findHint = Utils.findRequiredViewAsType(source, R.id.bluetoothwirte_hint, "field 'findHint'", TextView.class);
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardnumber, "field 'cardno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bluetoothwirte_button, "method 'onClickSync'");
    syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.bluetoothwirte_back, "method 'onClickBack'");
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
    BluetoothWriteActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_ll_ = null;
    target.title = null;
    target.findHint = null;
    target.cardno = null;

    syncView.setOnClickListener(null);
    syncView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
