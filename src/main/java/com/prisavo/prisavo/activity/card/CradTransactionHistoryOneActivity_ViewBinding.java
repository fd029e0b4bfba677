/*
 * Connects the activity's fields and click handlers to views in a given layout. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target, and
 * wires debounced click listeners for the title bar and back button to OnClickTitle and
 * onClickBack. unbind reverses this by clearing the fields and detaching those two listeners, and
 * it may run only once.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ScaleImageView;

public class CradTransactionHistoryOneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CradTransactionHistoryOneActivity target;

  /**
   * The title and back views are kept only so unbind can remove their click listeners.
   */
  private View titleView;

  private View backView;

  @UiThread
  public CradTransactionHistoryOneActivity_ViewBinding(final CradTransactionHistoryOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_one_iamge, "field 'imageView'", ScaleImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_one_card, "field 'card'", TextView.class);
    target.moneyTb = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_one_money, "field 'moneyTb'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_one_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_one_listview, "field 'mRecycleView'", RecyclerView.class);
    target.cradtransactionhistory_money_hint_hint1 = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_money_hint_hint1, "field 'cradtransactionhistory_money_hint_hint1'", ImageView.class);
    target.cradtransactionhistory_money_hint_hint2 = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_money_hint_hint2, "field 'cradtransactionhistory_money_hint_hint2'", TextView.class);
    target.cradtransactionhistory_money_hint_hint3 = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_money_hint_hint3, "field 'cradtransactionhistory_money_hint_hint3'", LinearLayout.class);
    target.cradtransactionhistory_money_hint = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_money_hint, "field 'cradtransactionhistory_money_hint'", LinearLayout.class);
    // One lookup serves both the llTitle field and the OnClickTitle handler; the description text
    // names both for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.card_ll_title, "field 'llTitle' and method 'OnClickTitle'");
    target.llTitle = Utils.castView(view, R.id.card_ll_title, "field 'llTitle'", LinearLayout.class);
    titleView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap
    // opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickTitle();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_one_title_name, "field 'tvTitleName'", TextView.class);
    // The back button is bound only to a method, so no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.cradtransactionhistory_one_back, "method 'onClickBack'");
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
    CradTransactionHistoryOneActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.card = null;
    target.moneyTb = null;
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.cradtransactionhistory_money_hint_hint1 = null;
    target.cradtransactionhistory_money_hint_hint2 = null;
    target.cradtransactionhistory_money_hint_hint3 = null;
    target.cradtransactionhistory_money_hint = null;
    target.llTitle = null;
    target.tvTitleName = null;

    // Listeners are removed so the views no longer reach the target through the anonymous click
    // handlers.
    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
