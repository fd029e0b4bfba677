/*
 * Connects a HighWayAddCarActivity to its inflated layout. The constructor looks up fifteen views
 * in the source view, stores them directly in the activity's fields, and wires the
 * highwayrange_back view so a click runs target.onClickBack. unbind reverses all of this, nulling
 * every field and removing the click listener, and can succeed only once per binding.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.prisavo.prisavo.widget.stepview.StepView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class HighWayAddCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HighWayAddCarActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View backView;

  @UiThread
  public HighWayAddCarActivity_ViewBinding(final HighWayAddCarActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has the wrong type, and the error
    // names the quoted field, so a layout change fails here rather than as a later null.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.highway_sv, "field 'mStepView'", StepView.class);
    target.activity_high_way_addcar_number_comm = Utils.findRequiredViewAsType(source, R.id.activity_high_way_addcar_number_comm, "field 'activity_high_way_addcar_number_comm'", GridPasswordView.class);
    target.activity_high_way_addcar_number_new = Utils.findRequiredViewAsType(source, R.id.activity_high_way_addcar_number_new, "field 'activity_high_way_addcar_number_new'", GridPasswordView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.plate_number_icon_sel = Utils.findRequiredViewAsType(source, R.id.plate_number_icon_sel, "field 'plate_number_icon_sel'", ScaleImageView.class);
    target.plate_number_sel = Utils.findRequiredViewAsType(source, R.id.plate_number_sel, "field 'plate_number_sel'", TextView.class);
    target.highway_checknew = Utils.findRequiredViewAsType(source, R.id.highway_checknew, "field 'highway_checknew'", CheckBox.class);
    target.plate_comm_palate = Utils.findRequiredViewAsType(source, R.id.plate_comm_palate, "field 'plate_comm_palate'", LinearLayout.class);
    target.plate_new_palate = Utils.findRequiredViewAsType(source, R.id.plate_new_palate, "field 'plate_new_palate'", LinearLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    // v1, v2 and v3 are bound as plain View, with no type check.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.highwayrange_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession after one has gone
    // through, so a double tap calls onClickBack once.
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
    HighWayAddCarActivity target = this.target;
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches it; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepView = null;
    target.activity_high_way_addcar_number_comm = null;
    target.activity_high_way_addcar_number_new = null;
    target.viewKeyboard = null;
    target.plate_number_icon_sel = null;
    target.plate_number_sel = null;
    target.highway_checknew = null;
    target.plate_comm_palate = null;
    target.plate_new_palate = null;
    target.img2 = null;
    target.img3 = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.tv_error = null;

    // Removing the listener drops the anonymous class's reference to the target, so the back view
    // no longer holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
