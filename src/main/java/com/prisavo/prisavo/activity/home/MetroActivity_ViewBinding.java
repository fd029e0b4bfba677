/*
 * Connects MetroActivity's list and swipe-refresh fields to views by id, and routes clicks on the
 * back view to OnClickBack. It keeps that view so that unbind can remove its listener as well as
 * clear the fields.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class MetroActivity_ViewBinding implements Unbinder {
    private MetroActivity target;

    private View view;

    @UiThread
    public MetroActivity_ViewBinding(final MetroActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_metro_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_metro_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.metro_back, "method 'OnClickBack'");
        // The debouncing listener ignores taps that follow closely on one it has just handled, so
        // a quick double tap calls OnClickBack once.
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
        MetroActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listener drops the inner class's reference to the activity along with the
        // view reference.
        view.setOnClickListener(null);
        view = null;
    }
}
