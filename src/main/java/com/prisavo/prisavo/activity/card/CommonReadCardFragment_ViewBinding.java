/*
 * Connects the fragment's edit field, hint and name views by id and wires the confirm button to
 * onClickOK through a debouncing click listener; unbind clears the fields and detaches the
 * listener.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class CommonReadCardFragment_ViewBinding implements Unbinder {
  private CommonReadCardFragment target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View okView;

  @UiThread
  public CommonReadCardFragment_ViewBinding(final CommonReadCardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has another view type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.commonreadcard_edit, "field 'editText'", EditText.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.commonreadcard_hint, "field 'hint'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.commonreadcard_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commonreadcard_button, "method 'onClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonReadCardFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.hint = null;
    target.name = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
