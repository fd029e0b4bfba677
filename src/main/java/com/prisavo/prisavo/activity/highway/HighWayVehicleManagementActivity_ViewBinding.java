/*
 * Attaches HighWayVehicleManagementActivity's refresh layout and recycler view to views found by
 * resource id, and wires the back and add-car areas to OnClickBack and OnClickAddCar. Each click
 * goes through a DebouncingOnClickListener, so repeated taps before handling count once. The two
 * clicked views are kept in fields only so that unbind can remove their listeners. unbind nulls
 * the activity's view fields and fails if it is called a second time.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayVehicleManagementActivity_ViewBinding implements Unbinder {

    private HighWayVehicleManagementActivity target;
    /**
     * These fields are stored only so that unbind can reach the clicked views again.
     */
    private View backView;
    private View addCarView;

    @UiThread
    public HighWayVehicleManagementActivity_ViewBinding(final HighWayVehicleManagementActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType fails with the quoted field name when the layout lacks the id or
        // the view is not a SwipeRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.highway_vehicle_management_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.highway_vehicle_management_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.highway_ll_back, "method 'OnClickBack'");
        this.backView = view;
        // The listener holds the final target reference, so it calls into the activity until
        // unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.highway_tv_add_car, "method 'OnClickAddCar'");
        this.addCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickAddCar();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HighWayVehicleManagementActivity target = this.target;
        // target is set to null on the first unbind, so a repeat call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRefreshLayout = null;
            target.mRecyclerView = null;
            // Removing the listeners drops the anonymous classes that capture the activity, so the
            // views no longer keep it alive.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.addCarView.setOnClickListener(null);
            this.addCarView = null;
        }
    }
}
