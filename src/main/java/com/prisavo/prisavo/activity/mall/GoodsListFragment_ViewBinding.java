/*
 * Assigns GoodsListFragment's refresh layout and RecyclerView from its root view by id, and unbind
 * sets both fields to null. unbind works once; a second call throws IllegalStateException.
 */
package com.prisavo.prisavo.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
    private GoodsListFragment target;

    @UiThread
    public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
        this.target = target;

        // Both ids must be in base_list_fragment, the layout that getLayoutId returns, or the
        // required lookup throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.base_list_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.base_list_recyclerview, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycleView = null;
    }
}
