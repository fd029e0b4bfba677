/*
 * Wires NFCRepairActivity to its layout: the constructor looks up the title and card-number text
 * views and the back button inside the given root view, and gives the button a debouncing listener
 * that calls OnClickBack. The required-view helpers throw if an id is absent from the layout.
 * unbind nulls both fields and removes the listener.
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

public class NFCRepairActivity_ViewBinding implements Unbinder {
  private NFCRepairActivity target;

  private View backView;

  @UiThread
  public NFCRepairActivity_ViewBinding(final NFCRepairActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.nfcrepair_title, "field 'title'", TextView.class);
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
    NFCRepairActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cardno = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
