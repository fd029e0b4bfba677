/*
 * Binds the camera activity's preview view and its shutter button. Shutter taps go through a
 * debounced listener to onClickTakePic, and unbind clears both so the activity no longer holds the
 * views.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.CameraSurfaceView;

public class HighWayIDCardCameraActivity_ViewBinding implements Unbinder {
  private HighWayIDCardCameraActivity target;

  private View takePicView;

  @UiThread
  public HighWayIDCardCameraActivity_ViewBinding(final HighWayIDCardCameraActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the inflated layout or the view is not a
    // CameraSurfaceView, so a bad layout fails at bind time rather than on the first tap.
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.highway_idcardcamera_activity_cameraSurfaceView, "field 'mCameraSurfaceView'", CameraSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.highway_idcardcamera_activity_takePic, "method 'onClickTakePic'");
    takePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayIDCardCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraSurfaceView = null;

    takePicView.setOnClickListener(null);
    takePicView = null;
  }
}
