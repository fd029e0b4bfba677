/*
 * Hosts a JsBridge WebView that loads a fixed alipays URL and sends Alipay payment pages to the
 * Alipay SDK instead of rendering them. initViews logs the URL, then configures and loads the
 * WebView. A private WebViewClient inspects each navigation: it hands non-network schemes to the
 * system, leaves ordinary web URLs to the WebView, and turns alipay.com URLs into a native H5
 * payment run on an AsyncTask. The back key walks the WebView history before closing, and
 * onDestroy tears the WebView down.
 */
package com.prisavo.prisavo.activity.carticket;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.widget.SplashView;

public class AliPayWebViewActivity extends BaseActivity {

    @BindView(R.id.banner_title)
    protected TextView titleTextView;

    @BindView(R.id.test_webView)
    protected BridgeWebView mWebView;

    @BindView(R.id.splashview)
    protected SplashView mSplashView;

    private String alipayUrl = "alipays://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fwww.baidu.com%2F";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_web_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        logUrl();
        configWebView();
    }

    private void logUrl() {
        getIntent().getExtras();
        String url = alipayUrl;
        LogUtil.logError("url", url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSavePassword(false);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        //自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size 8 points above the WebView's current default instead of
        // setting a fixed value.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // resumeTimers applies to every WebView in the process; together with onResume it makes
        // sure timers and rendering are active before the page loads.
        mWebView.resumeTimers();
        mWebView.onResume();
        mWebView.setVerticalScrollbarOverlay(true);
        // The client is installed before loadUrl so the first navigations already pass through the
        // payment interception.
        mWebView.setWebViewClient(new AlipayWebViewClient());
        mWebView.loadUrl(alipayUrl);

    }

    @OnClick(R.id.webview_back)
    protected void OnClickBack() {
        Log.e(simpleName, "OnClickBack: ");
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.e(simpleName, "onBackPressed: ");
        // The hardware back key steps back through the WebView history first and closes the
        // activity only when there is no history left; the on-screen back view always closes at
        // once.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed first, and any Throwable from destroy is only printed so it
            // never aborts onDestroy. The field is nulled afterwards so nothing touches the
            // destroyed WebView.
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
    }

    private class AlipayWebViewClient extends WebViewClient {
        /**
         * Kept across navigations so that at most one payment task runs at a time; a pay URL that
         * arrives while the task is RUNNING is consumed without starting another.
         */
        private AsyncTask<Void, Void, H5PayResultModel> payTask = null;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the client handled the URL and the WebView will not load it;
            // false lets the WebView load it. For example, an https page on alipay.com goes to
            // handlePayUrl, an https page elsewhere returns false, and any other scheme is opened
            // through an ACTION_VIEW intent.
            if (URLUtil.isNetworkUrl(url)) {
                Log.e(simpleName, "shouldOverrideUrlLoading:url "+url );
                if (url.contains("alipay.com")) {
                    Log.e(simpleName, "shouldOverrideUrlLoading: go alipay");
                    return handlePayUrl(url);
                }
                return false;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(simpleName, "shouldOverrideUrlLoading: no activity for " + url);
                }
                return true;
            }
        }

        @SuppressLint("StaticFieldLeak")
        private boolean handlePayUrl(String url) {
            final PayTask alipay = new PayTask(AliPayWebViewActivity.this);
            // The SDK extracts order info from the H5 pay URL. An empty result means the URL is
            // not payable, so false lets the WebView load it as a normal page.
            final String orderInfo = alipay.fetchOrderInfoFromH5PayUrl(url);
            if (TextUtils.isEmpty(orderInfo)) {
                return false;
            }
            if (payTask == null || payTask.getStatus() != AsyncTask.Status.RUNNING) {
                payTask = new AsyncTask<Void, Void, H5PayResultModel>() {

                    @Override
                    protected H5PayResultModel doInBackground(Void... params) {
                        return alipay.h5Pay(orderInfo, true);
                    }

                    @Override
                    protected void onPostExecute(H5PayResultModel h5PayResultModel) {
                        super.onPostExecute(h5PayResultModel);
                        // The result is only logged: an empty return URL with result code "9000"
                        // logs success, a non-empty return URL logs a jump, and nothing navigates.
                        String returnUrl = h5PayResultModel.getReturnUrl();
                        if (TextUtils.isEmpty(returnUrl)) {
                            String code = h5PayResultModel.getResultCode();
                            if ("9000".equals(code)) {
                                Log.e(simpleName, "onPostExecute: success");
                            }
                        } else {
                            Log.e(simpleName, "onPostExecute: jump ");
                        }
                    }

                };
                payTask.execute();
            }
            // True is returned even when a task was already running, so the WebView never loads a
            // pay URL that the SDK accepted.
            return true;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ali_pay_web_view;
    }
}
