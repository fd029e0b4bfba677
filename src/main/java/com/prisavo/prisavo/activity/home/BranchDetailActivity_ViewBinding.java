/*
 * Connects the branch detail layout to BranchDetailActivity. The constructor looks up eight views
 * by id and stores them in the activity's fields, then routes clicks on the back, share, call and
 * go controls to the matching handlers. unbind undoes both, and it can succeed only once per
 * binding.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.prisavo.prisavo.R;

public class BranchDetailActivity_ViewBinding implements Unbinder {
  private BranchDetailActivity target;

  /**
   * The four clickable views are kept here so that unbind can detach their listeners. The other
   * views are reached through the target's fields.
   */
  private View viewBack;

  private View viewShare;

  private View viewCall;

  private View viewGo;

  @UiThread
  public BranchDetailActivity_ViewBinding(final BranchDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field or method, when the id is absent from
    // source. castView throws when the view is not of the requested class, so a layout mismatch
    // fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.branch_business, "field 'branch_business'");
    target.branch_business = Utils.castView(view, R.id.branch_business, "field 'branch_business'", TextView.class);
    view = Utils.findRequiredView(source, R.id.branch_phonenumber, "field 'branch_phonenumber'");
    target.branch_phonenumber = Utils.castView(view, R.id.branch_phonenumber, "field 'branch_phonenumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.branch_address, "field 'branch_address'");
    target.branch_address = Utils.castView(view, R.id.branch_address, "field 'branch_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.branch_name, "field 'branch_name'");
    target.branch_name = Utils.castView(view, R.id.branch_name, "field 'branch_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.branch_time, "field 'branch_time'");
    target.branch_time = Utils.castView(view, R.id.branch_time, "field 'branch_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.branch_type, "field 'branch_type'");
    target.branch_type = Utils.castView(view, R.id.branch_type, "field 'branch_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.branch_distance, "field 'branch_distance'");
    target.branch_distance = Utils.castView(view, R.id.branch_distance, "field 'branch_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = Utils.castView(view, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.branch_back, "method 'onClickBack'");
    viewBack = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a double
    // tap does not, for example, send two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.branch_share, "method 'onClickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.branch_call, "method 'onClickCall'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.branch_go, "method 'onClickGo'");
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchDetailActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners capture target, so clearing both the fields and the listeners drops the
    // references between the activity and its views in both directions.
    target.branch_business = null;
    target.branch_phonenumber = null;
    target.branch_address = null;
    target.branch_name = null;
    target.branch_time = null;
    target.branch_type = null;
    target.branch_distance = null;
    target.mapView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewGo.setOnClickListener(null);
    viewGo = null;
  }
}
