/*
 * Binds IDCardCameraActivity's camera view field and sends the take-picture button to
 * onClickTakePic; unbind reverses both and may run only once.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.CameraSurfaceView;

public class IDCardCameraActivity_ViewBinding implements Unbinder {
  private IDCardCameraActivity target;

  private View takePicView;

  @UiThread
  public IDCardCameraActivity_ViewBinding(final IDCardCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.idcardcamera_activity_cameraSurfaceView, "field 'mCameraSurfaceView'", CameraSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.idcardcamera_activity_takePic, "method 'onClickTakePic'");
    takePicView = view;
    // Debouncing drops repeat taps before the next frame, so one quick double tap does not start
    // two captures and uploads.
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
    IDCardCameraActivity target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws rather
    // than touching the nulled button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraSurfaceView = null;

    takePicView.setOnClickListener(null);
    takePicView = null;
  }
}
