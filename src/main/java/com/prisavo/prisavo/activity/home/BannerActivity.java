/*
 * Displays a web page in a BridgeWebView and reacts to three messages from the page's JavaScript
 * bridge. parseUrl reads the "url" extra and turns a relative path into a URL on a fixed mall
 * base, and initWebView then loads it with caching disabled. The "back" handler closes the page,
 * and "order" opens MainActivity on its order tab. The "czcg" handler parses a card number and an
 * amount and opens RechargeCardStatusActivity. The back key first walks the web history, and a
 * long press is consumed before the WebView sees it.
 */
package com.prisavo.prisavo.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.json.parser.JSONObject;
import com.json.parser.JsonUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.base.BaseActivity;

public class BannerActivity extends BaseActivity {
    @BindView(R.id.banner_webView)
    protected BridgeWebView mWebView;
    @BindView(R.id.banner_title)
    protected TextView bannerTitle;

    /**
     * The empty string is only a starting value, because parseUrl replaces it before the page
     * loads.
     */
    private String url = "";

    @OnClick(R.id.banner_back)
    protected void OnClickBack() {
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        parseUrl();
        initWebView();
    }

    //解析url
    private void parseUrl() {
        // This requires intent extras with a "url" entry, and initViews runs parseUrl before
        // initWebView so loadUrl receives the final value.
        url = getIntent().getExtras().getString("url");
        // Any value containing "http" anywhere is used unchanged. A value such as "goods/12"
        // becomes the fixed mall base followed by "goods/12".
        if (!url.contains("http")) {
            url = "http://mall.example:2080/malls/" + url;
        }
    }

    private void initWebView() {

        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of BACK is handled, and only while the WebView has history.
                // Returning false otherwise lets the activity's normal back close the page.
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

        // The bridge handlers registered below are reached through the library's
        // BridgeWebViewClient, so a client set here must extend it for them to fire.
        mWebView.setWebViewClient(new BridgeWebClient(mWebView));

        // LOAD_NO_CACHE makes every load go to the network, so the page never shows a cached copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);

        mWebView.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName,"back");
                finish();
            }
        });
        mWebView.registerHandler("order", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putString("page","order_page");
                // Opens MainActivity on its order tab and closes this page.
                openActivityWithBundle(MainActivity.class,bundle);
                finish();
            }
        });

        mWebView.registerHandler("czcg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName,"czcg==" + data);
                // Expects JSON with "card_no" and a numeric "charge_order", which may carry cents.
                JSONObject jsonObject = JsonUtils.parseObject(data);
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", jsonObject.getString("card_no"));
                // charge_order is read as a string and parsed, so "12.50" becomes 12.5. A
                // non-numeric value throws NumberFormatException.
                bundle.putDouble("money", Double.parseDouble(jsonObject.getString("charge_order")));
                openActivityWithBundle(RechargeCardStatusActivity.class, bundle);
                // Finishing here means back from the status screen does not return to this web
                // page.
                finish();
            }
        });
    }

    class BridgeWebClient extends BridgeWebViewClient {

        public BridgeWebClient(BridgeWebView webView) {
            super(webView);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner;
    }
}
