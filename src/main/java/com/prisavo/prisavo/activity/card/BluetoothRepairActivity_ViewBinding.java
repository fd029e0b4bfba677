/*
 * Binds the title TextView and the back button of BluetoothRepairActivity through Butter Knife;
 * both views are required, so a layout missing either one throws during binding. The back button
 * reaches onClickBack through a debouncing listener, which drops clicks that arrive too close
 * together.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BluetoothRepairActivity_ViewBinding implements Unbinder {
    private BluetoothRepairActivity target;

    private View backView;

    @UiThread
    public BluetoothRepairActivity_ViewBinding(final BluetoothRepairActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.bluetoothrepair_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bluetoothreadinfo_back, "method 'onClickBack'");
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
        // target is copied to a local first so its title can still be cleared after the field is
        // set to null, and that null field makes a second unbind throw.
        BluetoothRepairActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
