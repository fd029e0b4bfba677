/*
 * Connects the fragment's fields and click handlers to the views of an inflated layout. The
 * constructor looks up each required view by id, assigns the image and text fields, and gives the
 * three images and the confirm button debouncing listeners that call the fragment's click methods.
 * unbind undoes this, clearing the fields and listeners, and it can run only once per binding.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class HighWayAddTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private HighWayAddTwoFragment target;

  /**
   * The clickable views are kept only so unbind can remove the listeners it set.
   */
  private View frontPhotoView;

  private View secondPhotoView;

  private View carPhotoView;

  private View carOkView;

  @UiThread
  public HighWayAddTwoFragment_ViewBinding(final HighWayAddTwoFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with this description, naming the field and method, when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.highway_two_img_front_photo, "field 'imgFrontPphoto' and method 'OnClickFrontPhoto'");
    target.imgFrontPphoto = Utils.castView(view, R.id.highway_two_img_front_photo, "field 'imgFrontPphoto'", ImageView.class);
    frontPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickFrontPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_two_img_second_photo, "field 'imgSecondPhoto' and method 'OnClickSecondPhoto'");
    target.imgSecondPhoto = Utils.castView(view, R.id.highway_two_img_second_photo, "field 'imgSecondPhoto'", ImageView.class);
    secondPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSecondPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.highway_two_img_car_photo, "field 'imgCarPhoto' and method 'OnClickCarPhoto'");
    target.imgCarPhoto = Utils.castView(view, R.id.highway_two_img_car_photo, "field 'imgCarPhoto'", ImageView.class);
    carPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCarPhoto();
      }
    });
    // The two text fields are bound as fields only and get no click listener.
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.highway_two_et_car_number, "field 'tvCarNumber'", EditText.class);
    target.tvCarUser = Utils.findRequiredViewAsType(source, R.id.highway_two_et_car_user, "field 'tvCarUser'", EditText.class);
    // The confirm button binds only a click method, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.high_way_addcar_car_ok, "method 'OnClickCarOk'");
    carOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCarOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighWayAddTwoFragment target = this.target;
    // A second unbind throws here instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFrontPphoto = null;
    target.imgSecondPhoto = null;
    target.imgCarPhoto = null;
    target.tvCarNumber = null;
    target.tvCarUser = null;

    frontPhotoView.setOnClickListener(null);
    frontPhotoView = null;
    secondPhotoView.setOnClickListener(null);
    secondPhotoView = null;
    carPhotoView.setOnClickListener(null);
    carPhotoView = null;
    carOkView.setOnClickListener(null);
    carOkView = null;
  }
}
