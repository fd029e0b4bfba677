/*
 * Binds HighWayAddThreeFragment's four display views and two buttons from its layout, for Butter
 * Knife. Each button is looked up once, stored in the fragment's field and given a debounced click
 * listener that calls the matching handler. unbind() clears the fields and listeners and may be
 * called only once.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayAddThreeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); a second call then throws IllegalStateException.
     */
    private HighWayAddThreeFragment target;

    /**
     * Kept apart from the fragment's btnBack and btnReturn, so unbind() can still detach the
     * listeners after nulling those fields.
     */
    private View viewBtnBack;
    private View viewBtnReturn;

    @UiThread
    public HighWayAddThreeFragment_ViewBinding(final HighWayAddThreeFragment target, View source) {
        this.target = target;

        View view;
        target.imgCarPhoto = Utils.findRequiredViewAsType(source, R.id.highway_th_img_car_photo, "field 'imgCarPhoto'", ImageView.class);
        target.imgType = Utils.findRequiredViewAsType(source, R.id.highway_img_type, "field 'imgType'", ImageView.class);
        target.tvCarplate = Utils.findRequiredViewAsType(source, R.id.highway_th_tv_carplate, "field 'tvCarplate'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.highway_tv_msg, "field 'tvMsg'", TextView.class);
        // The description names both the field and the handler because one view serves both;
        // castView then fails with the field description if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.highway_th_btn_back, "field 'btnBack' and method 'OnClickBack'");
        target.btnBack = Utils.castView(view, R.id.highway_th_btn_back, "field 'btnBack'", Button.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.highway_th_btn_return, "field 'btnReturn' and method 'OnClickReturn'");
        target.btnReturn = Utils.castView(view, R.id.highway_th_btn_return, "field 'btnReturn'", Button.class);
        viewBtnReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickReturn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HighWayAddThreeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCarPhoto = null;
        target.imgType = null;
        target.tvCarplate = null;
        target.tvMsg = null;
        target.btnBack = null;
        target.btnReturn = null;

        // Detaching the listeners drops their captured reference to the fragment, so the destroyed
        // view hierarchy no longer holds it.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnReturn.setOnClickListener(null);
        viewBtnReturn = null;
    }
}
