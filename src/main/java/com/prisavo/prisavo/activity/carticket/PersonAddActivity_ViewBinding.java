/*
 * Binds PersonAddActivity's title, insurance section and three input fields from the layout root,
 * and routes the save and back buttons to clickSave() and onClickBack(). Every id is required, so
 * a missing view fails when the binding is constructed. unbind() clears the fields, removes both
 * listeners, and may run only once.
 */
package com.prisavo.prisavo.activity.carticket;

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

public class PersonAddActivity_ViewBinding implements Unbinder {
  private PersonAddActivity target;

  /**
   * saveView and backView keep the clickable views so unbind can detach their listeners.
   */
  private View saveView;

  private View backView;

  @UiThread
  public PersonAddActivity_ViewBinding(final PersonAddActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_insurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'll_insurance'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    // The save button has no field; it is looked up only so a listener can be attached.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'clickSave'");
    saveView = view;
    // Rapid repeated taps are filtered, so a burst of taps on save calls clickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
    backView = view;
    // The back button gets the same filtering and closes the screen through onClickBack.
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
    PersonAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tv_title = null;
    target.ll_insurance = null;
    target.et_name = null;
    target.et_idcard = null;
    target.et_mobile = null;

    // Listeners are removed before the references are dropped so the buttons stop calling into the
    // activity.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
