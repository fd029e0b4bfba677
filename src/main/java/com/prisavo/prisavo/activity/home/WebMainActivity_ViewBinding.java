/*
 * Connects WebMainActivity to its layout. The constructor fills the activity's web view, splash
 * view and title fields from the view tree by id and sends clicks on the back view to OnClickBack.
 * unbind clears those fields and the listener, and throws if called again.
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
import com.prisavo.prisavo.widget.SplashView;

public class WebMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind is detected and rejected.
   */
  private WebMainActivity target;

  private View webviewBackView;

  @UiThread
  public WebMainActivity_ViewBinding(final WebMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent, naming the field it was meant for.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.test_webView, "field 'mWebView'", BridgeWebView.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splashview, "field 'mSplashView'", SplashView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.webview_back, "method 'OnClickBack'");
    webviewBackView = view;
    // Repeat clicks arriving before the first has been handled are dropped, so OnClickBack runs
    // once per tap.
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
    WebMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSplashView = null;
    target.titleTextView = null;

    // Removing the listener stops the view from keeping a path to the finished activity.
    webviewBackView.setOnClickListener(null);
    webviewBackView = null;
  }
}
