/*
 * Wires the back button of BluetoothReadInfoActivity to onClickBack through Butter Knife, using a
 * debouncing listener so that clicks arriving too close together do not trigger it twice.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BluetoothReadInfoActivity_ViewBinding implements Unbinder {
    private BluetoothReadInfoActivity target;

    private View backView;

    @UiThread
    public BluetoothReadInfoActivity_ViewBinding(final BluetoothReadInfoActivity target, View source) {
        this.target = target;

        View view;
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
        // unbind may run only once, because a second call finds target already null and throws;
        // clearing the listener drops the view's reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        backView.setOnClickListener(null);
        backView = null;
    }
}
