/*
 * Binds NoTitleWebMainActivity's bridge WebView and splash view into its fields when constructed,
 * throwing if either id is absent or holds another view type. unbind nulls both fields and can run
 * only once: target is cleared first, so a second call throws IllegalStateException.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.SplashView;

public class NoTitleWebMainActivity_ViewBinding implements Unbinder {
  private NoTitleWebMainActivity target;

  @UiThread
  public NoTitleWebMainActivity_ViewBinding(NoTitleWebMainActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.test_webView, "field 'mWebView'", BridgeWebView.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splashview, "field 'mSplashView'", SplashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoTitleWebMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSplashView = null;
  }
}
