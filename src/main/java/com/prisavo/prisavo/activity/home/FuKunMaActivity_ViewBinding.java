/*
 * Binds the QR image view into FuKunMaActivity and wires the back button to its OnClickBack
 * handler through a debounced listener. unbind may run only once; it clears the activity's field
 * and detaches the listener.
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

public class FuKunMaActivity_ViewBinding implements Unbinder {
  private FuKunMaActivity target;

  private View viewBtBack;

  @UiThread
  public FuKunMaActivity_ViewBinding(final FuKunMaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view found there is not an ImageView, so a
    // mismatch shows at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.erweima_image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'OnClickBack'");
    viewBtBack = view;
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
    FuKunMaActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener releases the activity reference that the anonymous listener captured.
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
