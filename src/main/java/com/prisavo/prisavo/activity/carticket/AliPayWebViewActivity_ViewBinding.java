/*
 * Butter Knife binding for AliPayWebViewActivity. The constructor looks up the required WebView,
 * splash view and title text view by id and assigns them to the activity's fields, then wires a
 * debounced listener on webview_back that calls OnClickBack. unbind reverses all of this.
 */
package com.prisavo.prisavo.activity.carticket;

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

public class AliPayWebViewActivity_ViewBinding implements Unbinder {
  private AliPayWebViewActivity target;

  private View backView;

  @UiThread
  public AliPayWebViewActivity_ViewBinding(final AliPayWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, and the error message names
    // the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.test_webView, "field 'mWebView'", BridgeWebView.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splashview, "field 'mSplashView'", SplashView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.webview_back, "method 'OnClickBack'");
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
    // Copying target into a local lets the method clear this.target before it nulls the activity's
    // view fields; a second call throws because target is already null.
    AliPayWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSplashView = null;
    target.titleTextView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
