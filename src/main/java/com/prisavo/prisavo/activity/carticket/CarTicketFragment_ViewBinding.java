/*
 * Binds a CarTicketFragment to its view tree. Nine views are found by id and written into the
 * fragment's fields, and four views get listeners that call seachTicket, start, target and
 * seachDate. The field named activity holds the fragment, and the four listener views are kept so
 * that unbind can detach them. Binding must follow inflation, because a lookup on a missing id
 * throws. unbind may run only once.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.jude.rollviewpager.RollPagerView;

public class CarTicketFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. It is null afterwards, which makes a second unbind
   * throw.
   */
  private CarTicketFragment activity;

  private View seachTicketView;

  private View startView;

  private View targetView;

  private View seachDateView;

  @UiThread
  public CarTicketFragment_ViewBinding(final CarTicketFragment activity, View source) {
    this.activity = activity;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the inflated layout must contain all these ids.
    activity.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    activity.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    activity.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    activity.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollpagerview_carticket_fragment, "field 'rollPagerView'", RollPagerView.class);
    activity.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", TextView.class);
    activity.busNotice = Utils.findRequiredViewAsType(source, R.id.tv_bus_notice, "field 'busNotice'", TextView.class);
    activity.takeNotice = Utils.findRequiredViewAsType(source, R.id.tv_take_notice, "field 'takeNotice'", TextView.class);
    activity.refundNotice = Utils.findRequiredViewAsType(source, R.id.tv_refund_notice, "field 'refundNotice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.seach_ticket, "method 'seachTicket'");
    seachTicketView = view;
    // Debounced listeners filter rapid repeat taps before calling the fragment, for example on
    // seach_ticket, which starts a new screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.seachTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'start'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_target, "method 'target'");
    targetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.target();
      }
    });
    view = Utils.findRequiredView(source, R.id.gkx_date, "method 'seachDate'");
    seachDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.seachDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTicketFragment target = activity;
    // The null check turns a repeated unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // After this, the fragment's view fields are null until a new binding is made.
    target.tv_start = null;
    target.tv_target = null;
    target.tv_date = null;
    target.tv_week = null;
    target.rollPagerView = null;
    target.question = null;
    target.busNotice = null;
    target.takeNotice = null;
    target.refundNotice = null;

    // Listeners are cleared because each one captures the fragment and would otherwise keep it
    // reachable from these views.
    seachTicketView.setOnClickListener(null);
    seachTicketView = null;
    startView.setOnClickListener(null);
    startView = null;
    targetView.setOnClickListener(null);
    targetView = null;
    seachDateView.setOnClickListener(null);
    seachDateView = null;
  }
}
