/*
 * Wires NFCWriteActivity's card-number text view and back button from the given root view; the
 * button's debouncing listener calls OnClickBack. unbind clears the target first, so a second call
 * throws IllegalStateException, then nulls the field and removes the listener.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class NFCWriteActivity_ViewBinding implements Unbinder {
  private NFCWriteActivity target;

  /**
   * Holds the back button so unbind can detach the listener set on it.
   */
  private View backView;

  @UiThread
  public NFCWriteActivity_ViewBinding(final NFCWriteActivity target, View source) {
    this.target = target;

    View view;
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardnumber, "field 'cardno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NFCWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardno = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
