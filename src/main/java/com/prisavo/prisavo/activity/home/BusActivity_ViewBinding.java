/*
 * Binds the QR code image view into BusActivity and sends clicks on the back button to
 * OnClickBack. unbind clears both and throws if it is called twice.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class BusActivity_ViewBinding implements Unbinder {
  private BusActivity target;

  private View viewBack;

  @UiThread
  public BusActivity_ViewBinding(final BusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, if the id is missing from source or
    // the image view has another type.
    view = Utils.findRequiredView(source, R.id.erweima_image, "field 'imageView'");
    target.imageView = Utils.castView(view, R.id.erweima_image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'OnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a repeated unbind stops at the null check above and
    // throws instead of clearing the fields again.
    this.target = null;

    target.imageView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
