/*
 * Attaches BannerActivity's BridgeWebView and title TextView to views found by resource id, and
 * routes clicks on the back view to OnClickBack through a DebouncingOnClickListener. unbind clears
 * those fields and the back listener, and it throws if it is called twice.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prisavo.prisavo.R;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  /**
   * This field is held only so that unbind can remove the back view's listener.
   */
  private View backView;

  @UiThread
  public BannerActivity_ViewBinding(final BannerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails, naming "field 'mWebView'", if the layout's view with this id is not a
    // BridgeWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.banner_webView, "field 'mWebView'", BridgeWebView.class);
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.banner_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerActivity target = this.target;
    // this.target is nulled just below, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.bannerTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
