/*
 * Binds the views and click handlers of HighWayAddOneFragment from its inflated layout, for the
 * Butter Knife library. The constructor looks up eleven views by id and writes them into the
 * fragment's fields. It then wires ten clickable views to the fragment's handler methods, keeping
 * each of those views in a field of this class. unbind() reverses both steps and may be called
 * only once, after which the fragment's bound fields hold null.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class HighWayAddOneFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind() sets it to null, which is how a second unbind() call is
     * detected.
     */
    private HighWayAddOneFragment target;

    /**
     * Each clickable view is kept here so unbind() can detach its listener; the fragment has no
     * field of its own for these views.
     */
    private View viewBoarOk;
    private View viewCarColor;
    private View viewCarType;
    private View viewPlateBlue;
    private View viewPlateYellow;
    private View viewPlateWhite;
    private View viewPlateBlack;
    private View viewPlateYellowGreen;
    private View viewPlateGreen;
    private View viewNext;

    /**
     * Every lookup is required: if an id is missing from source, or the view is not of the
     * requested class, Butter Knife throws with the quoted description naming the field or method.
     * A layout change that drops or retypes one of these views therefore fails when the fragment's
     * view is bound, not later on first use.
     */
    @UiThread
    public HighWayAddOneFragment_ViewBinding(final HighWayAddOneFragment target, View source) {
        this.target = target;

        View view;
        target.activity_high_way_addcar_number_comm = Utils.findRequiredViewAsType(source, R.id.activity_high_way_addcar_number_comm, "field 'activity_high_way_addcar_number_comm'", GridPasswordView.class);
        target.activity_high_way_addcar_number_new = Utils.findRequiredViewAsType(source, R.id.activity_high_way_addcar_number_new, "field 'activity_high_way_addcar_number_new'", GridPasswordView.class);
        target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
        target.plate_number_icon_sel = Utils.findRequiredViewAsType(source, R.id.plate_number_icon_sel, "field 'plate_number_icon_sel'", ScaleImageView.class);
        target.plate_number_sel = Utils.findRequiredViewAsType(source, R.id.plate_number_sel, "field 'plate_number_sel'", TextView.class);
        target.highway_checknew = Utils.findRequiredViewAsType(source, R.id.highway_checknew, "field 'highway_checknew'", CheckBox.class);
        target.plate_comm_palate = Utils.findRequiredViewAsType(source, R.id.plate_comm_palate, "field 'plate_comm_palate'", LinearLayout.class);
        target.plate_new_palate = Utils.findRequiredViewAsType(source, R.id.plate_new_palate, "field 'plate_new_palate'", LinearLayout.class);
        target.highway_tv_car_color = Utils.findRequiredViewAsType(source, R.id.highway_tv_car_color, "field 'highway_tv_car_color'", TextView.class);
        target.highway_tv_car_type = Utils.findRequiredViewAsType(source, R.id.highway_tv_car_type, "field 'highway_tv_car_type'", TextView.class);
        target.highway_ll_boar = Utils.findRequiredViewAsType(source, R.id.highway_ll_boar, "field 'highway_ll_boar'", LinearLayout.class);
        // Clickable views are looked up as plain View because only setOnClickListener is needed;
        // the description names the handler, so a missing id reports which method lost its view.
        view = Utils.findRequiredView(source, R.id.highway_tv_boar_ok, "method 'onClickBoarOk'");
        viewBoarOk = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending in the same main-thread pass, so a fast double tap calls onClickBoarOk
        // once. The anonymous listener captures target, which is why unbind() removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBoarOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.highway_ll_car_color, "method 'onClickCarColor'");
        viewCarColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCarColor();
            }
        });
        view = Utils.findRequiredView(source, R.id.highway_ll_car_type, "method 'onClickCarType'");
        viewCarType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCarType();
            }
        });
        // The handler is called by the exact name the fragment declares, onClickBluw, so renaming
        // it in the fragment needs the same change here.
        view = Utils.findRequiredView(source, R.id.plate_number_blue, "method 'onClickBluw'");
        viewPlateBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBluw();
            }
        });
        view = Utils.findRequiredView(source, R.id.plate_number_yellow, "method 'onClickYellow'");
        viewPlateYellow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickYellow();
            }
        });
        view = Utils.findRequiredView(source, R.id.plate_number_white, "method 'onClickWhite'");
        viewPlateWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWhite();
            }
        });
        view = Utils.findRequiredView(source, R.id.plate_number_black, "method 'onClickBlack'");
        viewPlateBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBlack();
            }
        });
        view = Utils.findRequiredView(source, R.id.plate_number_yellowgreen, "method 'onClickyellowgreen'");
        viewPlateYellowGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickyellowgreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.plate_number_green, "method 'onClickGreen'");
        viewPlateGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGreen();
            }
        });
        // Lookups run in order, so when several ids are missing only the first one reached is
        // reported.
        view = Utils.findRequiredView(source, R.id.activity_high_way_addcar_car_next, "method 'onClickNext'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HighWayAddOneFragment target = this.target;
        // A second unbind() finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so any later call fails the check above.
        this.target = null;

        // Nulling the fragment's view fields lets the detached view hierarchy be collected while
        // the fragment instance itself lives on, for example on the back stack.
        target.activity_high_way_addcar_number_comm = null;
        target.activity_high_way_addcar_number_new = null;
        target.viewKeyboard = null;
        target.plate_number_icon_sel = null;
        target.plate_number_sel = null;
        target.highway_checknew = null;
        target.plate_comm_palate = null;
        target.plate_new_palate = null;
        target.highway_tv_car_color = null;
        target.highway_tv_car_type = null;
        target.highway_ll_boar = null;

        // Removing each listener breaks the view-to-fragment reference held through the anonymous
        // listener, and nulling the field drops this binding's own reference to the view.
        viewBoarOk.setOnClickListener(null);
        viewBoarOk = null;
        viewCarColor.setOnClickListener(null);
        viewCarColor = null;
        viewCarType.setOnClickListener(null);
        viewCarType = null;
        viewPlateBlue.setOnClickListener(null);
        viewPlateBlue = null;
        viewPlateYellow.setOnClickListener(null);
        viewPlateYellow = null;
        viewPlateWhite.setOnClickListener(null);
        viewPlateWhite = null;
        viewPlateBlack.setOnClickListener(null);
        viewPlateBlack = null;
        viewPlateYellowGreen.setOnClickListener(null);
        viewPlateYellowGreen = null;
        viewPlateGreen.setOnClickListener(null);
        viewPlateGreen = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
