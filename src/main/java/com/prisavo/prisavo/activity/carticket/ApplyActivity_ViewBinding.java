/*
 * Connects an ApplyActivity to its inflated layout. The constructor finds eleven views by id and
 * writes them into the activity's fields. It then attaches click listeners to six more views, and
 * each listener calls the matching activity method. Each listener view is also kept in a field of
 * this binder so that unbind can detach it later. The constructor runs on the UI thread once the
 * layout exists. unbind may run only once; afterwards the activity's bound fields and the binder's
 * listener views are all null.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private ApplyActivity activity;

  /**
   * Views that carry click listeners, one per bound click method. They are kept only so that
   * unbind can remove each listener.
   */
  private View descriptionView;

  private View subOrderView;

  private View addView;

  private View casualtyView;

  private View baggageInsuranceView;

  private View backView;

  @UiThread
  public ApplyActivity_ViewBinding(final ApplyActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view has another type. The inflated layout must therefore contain every one of
    // these ids.
    activity.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    activity.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    activity.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    activity.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    activity.tv_departtime = Utils.findRequiredViewAsType(source, R.id.tv_departtime, "field 'tv_departtime'", TextView.class);
    activity.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    activity.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    activity.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    activity.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
    activity.tv_unitprice = Utils.findRequiredViewAsType(source, R.id.tv_unitprice, "field 'tv_unitprice'", TextView.class);
    activity.cb_insurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'cb_insurance'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_description, "method 'description'");
    descriptionView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to the activity, for
    // example on bt_sub, which calls subOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.description();
      }
    });
    // The quoted method name only labels the error that findRequiredView raises when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.bt_sub, "method 'subOrder'");
    subOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.subOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_casualty, "method 'onClickCasualty'");
    casualtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickCasualty();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baggage_insurance, "method 'onClickBaggageInsurance'");
    baggageInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBaggageInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.customized_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = activity;
    // A second unbind finds activity already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // After this, the activity's view fields are null until a new binding is made.
    target.ll_list = null;
    target.et_name = null;
    target.et_mobile = null;
    target.tv_price = null;
    target.tv_departtime = null;
    target.tv_start = null;
    target.tv_week = null;
    target.tv_end = null;
    target.tv_datetime = null;
    target.tv_unitprice = null;
    target.cb_insurance = null;

    // Listeners are removed as well as the fields cleared. Each listener captures the activity and
    // would otherwise keep it reachable from these views.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    subOrderView.setOnClickListener(null);
    subOrderView = null;
    addView.setOnClickListener(null);
    addView = null;
    casualtyView.setOnClickListener(null);
    casualtyView = null;
    baggageInsuranceView.setOnClickListener(null);
    baggageInsuranceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
