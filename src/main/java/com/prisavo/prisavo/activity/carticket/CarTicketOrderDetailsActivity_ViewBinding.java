/*
 * Connects a CarTicketOrderDetailsActivity to its inflated layout. The constructor looks up each
 * required view under source by id, casts it to the field's widget type and stores it on the
 * activity. It also wires four click targets to onClickCancel, onClickButton, onClickShade and
 * onClickBack through debouncing listeners, and keeps those four views in this object's own fields
 * so unbind can detach their listeners later. unbind may run once, after the constructor: it nulls
 * the activity's view fields and the listeners, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class CarTicketOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, this binding counts as cleared, which is what the guard in
   * unbind checks.
   */
  private CarTicketOrderDetailsActivity target;

  /**
   * Clickable views are kept only so unbind can remove the listeners set on them; backView has no
   * matching field on the activity, so this is the only reference to it here.
   */
  private View deleteView;
  private View statusShowView;
  private View shadeView;
  private View backView;

  /**
   * Must run on the UI thread, and source must contain every id used below; a missing id or a view
   * of the wrong class makes the lookup throw with the description string, so the layout and these
   * fields must change together.
   */
  @UiThread
  public CarTicketOrderDetailsActivity_ViewBinding(final CarTicketOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this one view serves as both;
    // that text appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.carticketorderdetails_delete, "field 'carticketorderdetails_delete' and method 'onClickCancel'");
    target.carticketorderdetails_delete = Utils.castView(view, R.id.carticketorderdetails_delete, "field 'carticketorderdetails_delete'", LinearLayout.class);
    deleteView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking
    // after the previous one, so a fast double tap on delete normally reaches onClickCancel only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Display-only views are found and cast in one step with no listener attached, so each needs a
    // matching id and widget class in the layout.
    target.tv_carticketorderdetails_status = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_status, "field 'tv_carticketorderdetails_status'", TextView.class);
    target.tv_carticketorderdetails_status_info = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_status_info, "field 'tv_carticketorderdetails_status_info'", TextView.class);
    target.tv_carticketorderdetails_start = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_start, "field 'tv_carticketorderdetails_start'", TextView.class);
    target.tv_carticketorderdetails_end = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_end, "field 'tv_carticketorderdetails_end'", TextView.class);
    target.tv_carticketorderdetails_monet = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_monet, "field 'tv_carticketorderdetails_monet'", TextView.class);
    target.tv_carticketorderdetails_num = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_num, "field 'tv_carticketorderdetails_num'", TextView.class);
    target.tv_carticketorderdetails_count_money = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_count_money, "field 'tv_carticketorderdetails_count_money'", TextView.class);
    target.ll_carticketorderdetails_people = Utils.findRequiredViewAsType(source, R.id.ll_carticketorderdetails_people, "field 'll_carticketorderdetails_people'", LinearLayout.class);
    target.tv_carticketorderdetails_contacts = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_contacts, "field 'tv_carticketorderdetails_contacts'", TextView.class);
    target.tv_carticketorderdetails_contacts_phone = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_contacts_phone, "field 'tv_carticketorderdetails_contacts_phone'", TextView.class);
    target.carticketorderdetails_first = Utils.findRequiredViewAsType(source, R.id.carticketorderdetails_first, "field 'carticketorderdetails_first'", TextView.class);
    target.carticketorderdetails_youhui = Utils.findRequiredViewAsType(source, R.id.carticketorderdetails_youhui, "field 'carticketorderdetails_youhui'", TextView.class);
    target.tv_carticketorderdetails_baoxiao = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_baoxiao, "field 'tv_carticketorderdetails_baoxiao'", TextView.class);
    target.tv_carticketorderdetails_shouxufei = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_shouxufei, "field 'tv_carticketorderdetails_shouxufei'", TextView.class);
    target.ll_carticketorderdetails_status_time = Utils.findRequiredViewAsType(source, R.id.ll_carticketorderdetails_status_time, "field 'll_carticketorderdetails_status_time'", LinearLayout.class);
    target.tv_carticketorderdetails_status_time = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_status_time, "field 'tv_carticketorderdetails_status_time'", TextView.class);
    target.tv_carticketorderdetails_time_car = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_time_car, "field 'tv_carticketorderdetails_time_car'", TextView.class);
    target.tv_carticketorderdetails_no_show = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_no_show, "field 'tv_carticketorderdetails_no_show'", TextView.class);
    target.tv_carticketorderdetails_time_show = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_time_show, "field 'tv_carticketorderdetails_time_show'", TextView.class);
    target.tv_carticketorderdetails_time_show2 = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_time_show2, "field 'tv_carticketorderdetails_time_show2'", TextView.class);
    target.tv_carticketorderdetails_pay_show = Utils.findRequiredViewAsType(source, R.id.tv_carticketorderdetails_pay_show, "field 'tv_carticketorderdetails_pay_show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_carticketorderdetails_status_show, "field 'btn_carticketorderdetails_status_show' and method 'onClickButton'");
    target.btn_carticketorderdetails_status_show = Utils.castView(view, R.id.btn_carticketorderdetails_status_show, "field 'btn_carticketorderdetails_status_show'", Button.class);
    statusShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.carticketorderdetails_shade, "field 'carticketorderdetails_shade' and method 'onClickShade'");
    target.carticketorderdetails_shade = Utils.castView(view, R.id.carticketorderdetails_shade, "field 'carticketorderdetails_shade'", ImageView.class);
    shadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShade();
      }
    });
    // The back view is looked up only for its click handler; it is not stored on the activity,
    // just in backView.
    view = Utils.findRequiredView(source, R.id.carticketorderdetails_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTicketOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references lets the views be released with the layout; after this
    // the activity must not read these fields.
    target.carticketorderdetails_delete = null;
    target.tv_carticketorderdetails_status = null;
    target.tv_carticketorderdetails_status_info = null;
    target.tv_carticketorderdetails_start = null;
    target.tv_carticketorderdetails_end = null;
    target.tv_carticketorderdetails_monet = null;
    target.tv_carticketorderdetails_num = null;
    target.tv_carticketorderdetails_count_money = null;
    target.ll_carticketorderdetails_people = null;
    target.tv_carticketorderdetails_contacts = null;
    target.tv_carticketorderdetails_contacts_phone = null;
    target.carticketorderdetails_first = null;
    target.carticketorderdetails_youhui = null;
    target.tv_carticketorderdetails_baoxiao = null;
    target.tv_carticketorderdetails_shouxufei = null;
    target.ll_carticketorderdetails_status_time = null;
    target.tv_carticketorderdetails_status_time = null;
    target.tv_carticketorderdetails_time_car = null;
    target.tv_carticketorderdetails_no_show = null;
    target.tv_carticketorderdetails_time_show = null;
    target.tv_carticketorderdetails_time_show2 = null;
    target.tv_carticketorderdetails_pay_show = null;
    target.btn_carticketorderdetails_status_show = null;
    target.carticketorderdetails_shade = null;

    // Removing each listener drops the anonymous class that holds the final target, so the views
    // no longer keep the activity reachable.
    deleteView.setOnClickListener(null);
    deleteView = null;
    statusShowView.setOnClickListener(null);
    statusShowView = null;
    shadeView.setOnClickListener(null);
    shadeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
