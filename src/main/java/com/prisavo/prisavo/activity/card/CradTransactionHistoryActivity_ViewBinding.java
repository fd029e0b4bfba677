/*
 * Butter Knife binding for the transaction history screen. The constructor looks up each annotated
 * view in the inflated layout, stores it in the activity's fields, and attaches click listeners
 * that call the activity's handler methods. unbind reverses this so the activity no longer holds
 * view references.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ClipViewPager;

public class CradTransactionHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also marks the bindings as released.
     */
    private CradTransactionHistoryActivity target;

    private View backView;
    private View newView;
    private View hintView;
    private View titleView;

    @UiThread
    public CradTransactionHistoryActivity_ViewBinding(CradTransactionHistoryActivity target, View source) {
        this.target = target;

        target.viewpager_ll_ = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_viewpager_ll, "field 'viewpager_ll_'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_viewPager, "field 'viewPager'", ClipViewPager.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_selCardNum, "field 'num'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_money, "field 'money'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_listview, "field 'mRecycleView'", RecyclerView.class);

        // The title view is both a bound field and a click target, so it is looked up once and
        // then cast.
        View viewTitle = Utils.findRequiredView(source, R.id.card_ll_title, "field 'llTitle' and method 'OnClickTitle'");
        target.llTitle = Utils.castView(viewTitle, R.id.card_ll_title, "field 'llTitle'", LinearLayout.class);
        // The clickable views are kept so unbind can detach their listeners.
        titleView = viewTitle;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
        // opens the popup once.
        viewTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickTitle();
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.cradtransactionhistory_title_name, "field 'tvTitleName'", TextView.class);

        View viewBack = Utils.findRequiredView(source, R.id.cradtransactionhistory_back, "method 'onClickBack'");
        backView = viewBack;
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });

        View viewNew = Utils.findRequiredView(source, R.id.cradtransactionhistory_new, "method 'onClickNew'");
        newView = viewNew;
        viewNew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNew();
            }
        });

        View viewHint = Utils.findRequiredView(source, R.id.cradtransactionhistory_money_hint, "method 'onClickHint'");
        hintView = viewHint;
        viewHint.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHint();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CradTransactionHistoryActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.viewpager_ll_ = null;
        target.viewPager = null;
        target.num = null;
        target.money = null;
        target.mRefreshLayout = null;
        target.mRecycleView = null;
        target.llTitle = null;
        target.tvTitleName = null;

        // Removing the listeners drops their references to the activity, which is why the views
        // were kept in fields.
        titleView.setOnClickListener(null);
        titleView = null;
        backView.setOnClickListener(null);
        backView = null;
        newView.setOnClickListener(null);
        newView = null;
        hintView.setOnClickListener(null);
        hintView = null;
    }
}
