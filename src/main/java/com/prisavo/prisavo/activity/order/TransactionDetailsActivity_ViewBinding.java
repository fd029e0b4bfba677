/*
 * Assigns the seven text views of TransactionDetailsActivity from the given root view by id, and
 * sends clicks on the back control to OnClickBack through a debounced listener. unbind clears
 * those fields and detaches the listener, and it may run only once.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class TransactionDetailsActivity_ViewBinding implements Unbinder {
  private TransactionDetailsActivity target;

  private View backView;

  @UiThread
  public TransactionDetailsActivity_ViewBinding(final TransactionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not a TextView, so the layout must
    // supply all seven.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.transaction_details_tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.transaction_details_tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.transaction_details_tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.transaction_details_tv_number, "field 'tvNumber'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.transaction_details_tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.transaction_details_tv_remarks, "field 'tvRemarks'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back control is bound for clicks only, so it may be any View type and has no field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.transaction_details_back, "method 'OnClickBack'");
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
    TransactionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once, instead of clearing the
    // fields a second time.
    this.target = null;

    target.tvMoney = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvBalance = null;
    target.tvRemarks = null;
    target.tv_title = null;

    // Removing the listener stops the back view from calling OnClickBack on the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
