/*
 * Hosts a full-screen bridge WebView that loads a page named by the launching intent and lets that
 * page's script drive native navigation. initViews first resolves the URL, then configures the
 * WebView, loads the page and registers three bridge handlers. "back" closes the screen, "order"
 * opens MainActivity on its order page, and "czcg" reads a JSON payload and opens the recharge
 * status screen with a card number and amount. Each handler ends by finishing this activity.
 */
package com.prisavo.prisavo.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.widget.SplashView;

public class NoTitleWebMainActivity extends BaseActivity {
    private String webUrl = "http://www.vendor.example/malls/view/web/index.html";

    @BindView(R.id.test_webView)
    protected BridgeWebView mWebView;
    @BindView(R.id.splashview)
    protected SplashView mSplashView;

    @Override
    public void initViews() {
        super.initViews();

        loadUrlFromIntent();
        initWebView();
    }

    private void loadUrlFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras with a non-null "url" string, since both
        // are used here without a check.
        webUrl = bundle.getString("url");
        // relative paths are resolved against the mall server
        if (!webUrl.contains("http"))
            webUrl = "http://mall.example:2080/malls/" + webUrl;
    }

    private void initWebView() {
        // Returning true consumes every long press, so the WebView shows no selection or context
        // menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key presses step back through the page history first; only with no history
                // does the method return false and let the activity's normal back handling close
                // it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        mWebView.setWebViewClient(new NoTitleWebViewClient(mWebView));

        WebSettings settings = mWebView.getSettings();

        settings.setDatabaseEnabled(true);
        // Geolocation permission data is kept in a private app directory named database, which
        // getDir creates if absent.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);


        mWebView.setWebChromeClient(new WebChromeClient() {
        });

        // loadUrl only starts the load, and the page's script runs later on this UI thread, so the
        // handlers registered next are in place before the page can call them.
        mWebView.loadUrl(webUrl);


        mWebView.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "back");
                finish();
            }
        });

        mWebView.registerHandler("order", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Bundle bundle = new Bundle();
                bundle.putString("page", "order_page");
                openActivityWithBundle(MainActivity.class, bundle);
                finish();
            }
        });

        mWebView.registerHandler("czcg", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "czcg==" + data);

                // Expects JSON such as {"card_no":"8","charge_order":"12.5"}; charge_order becomes
                // the double 12.5 in the money extra, and a missing or non-numeric value makes
                // parseDouble throw.
                JSONObject jobject = JSON.parseObject(data);

                Bundle bundle = new Bundle();
                bundle.putString("cardNo", jobject.getString("card_no"));
                bundle.putDouble("money", Double.parseDouble(jobject.getString("charge_order")));
                openActivityWithBundle(RechargeCardStatusActivity.class, bundle);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_fragment_main_notitle;
    }

    class NoTitleWebViewClient extends BridgeWebViewClient {

        public NoTitleWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }
}
