/*
 * Connects GoodsCommentFragment's three bound fields to views found by id under the given root
 * view, and clears them again on unbind. Each lookup fails if the id is missing or the view has
 * another type. unbind can run only once, since a second call finds target already null and
 * throws.
 */
package com.prisavo.prisavo.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class GoodsCommentFragment_ViewBinding implements Unbinder {
    private GoodsCommentFragment target;

    @UiThread
    public GoodsCommentFragment_ViewBinding(GoodsCommentFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields are nulled, so any later unbind call hits the check
        // above.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.tv_comment_count = null;
    }
}
