/*
 * Shows a web page in a bridge-enabled WebView and lets the page drive native navigation.
 * initViews first reads the url, title and return flags from the intent extras. It then configures
 * the view, loads the page, and registers named bridge handlers; the login token is sent as a
 * header only for the app's own hosts. Most handlers open a native screen, sometimes with values
 * parsed from the page's JSON data, and then finish this activity. Back presses step through the
 * web history first and only then leave through OnClickBack.
 */
package com.prisavo.prisavo.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.activity.carticket.CarTicketOrderDetailsActivity;
import com.prisavo.prisavo.activity.order.PaySuccessActivity;
import com.prisavo.prisavo.activity.user.MyPurseActivity;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.widget.SplashView;

import java.util.HashMap;
import java.util.Map;

public class WebMainActivity extends BaseActivity {
    /**
     * The default page is the web base from the prisavo.web.baseUrl system property, or the
     * built-in base when that is unset, followed by the index page path. Intent extras replace it.
     */
    private String pageUrl = System.getProperty("prisavo.web.baseUrl", "http://203.0.113.8:2080/malls/") + "view/web/index.html";
    /**
     * orderFlag and purseFlag come from the "order" and "ZhiNengYun" extras and decide which
     * screen OnClickBack opens before closing.
     */
    private boolean orderFlag = false;
    private boolean purseFlag = false;

    @BindView(R.id.test_webView)
    protected BridgeWebView mWebView;
    @BindView(R.id.splashview)
    protected SplashView mSplashView;
    @BindView(R.id.banner_title)
    protected TextView titleTextView;

    @Override
    public void initViews() {
        super.initViews();
        // Extras are read before setup because setupWebView loads pageUrl and decides the token
        // header from it.
        readIntentExtras();
        setupWebView();
    }

    @OnClick(R.id.webview_back)
    protected void OnClickBack() {
        // With orderFlag the main screen opens on its order page, and with purseFlag the purse
        // screen opens. In every case this activity finishes.
        if (orderFlag) {
            Bundle bundle = new Bundle();
            bundle.putString("page", "order_page");
            openActivityWithBundle(MainActivity.class, bundle);
        }
        if (purseFlag) {
            openActivity(MyPurseActivity.class);
            this.finish();
        }
        finish();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist, the "url" extra replaces the default page outright.
            pageUrl = bundle.getString("url");
            String title = bundle.getString("title");
            orderFlag = bundle.getBoolean("order", false);
            purseFlag = bundle.getBoolean("ZhiNengYun", false);

            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            // A url without "http" in it is treated as relative and put under the fixed mall base,
            // so "view/goods.html" becomes that base plus "view/goods.html". A full address is
            // kept as given.
            if (!pageUrl.contains("http")) {
                pageUrl = "http://mall.example:2080/malls/" + pageUrl;
            }
            LogUtil.logError("url", pageUrl);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        // Consuming every long press keeps the WebView's own long-press handling, such as text
        // selection, from running.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so each back press steps back at most one page.
                // Returning false when there is no history lets the press go on to the activity's
                // back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            LogUtil.logError(simpleName, mWebView.getUrl());
                            mWebView.goBack();
                            return true;
                        }
                    }
                }

                return false;
            }
        });

        // The client must be a BridgeWebViewClient for the bridge handlers registered below to
        // receive the page's calls.
        mWebView.setWebViewClient(new WebMainViewClient(mWebView));
        WebSettings webSettings = mWebView.getSettings();
//开启数据库存储功能
        webSettings.setDatabaseEnabled(true);
//设置定位的数据库路径
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
//设置JS定位权限
        webSettings.setGeolocationEnabled(true);
//开启DOM存储功能
        webSettings.setDomStorageEnabled(true);
//开启javascript功能
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        // A logged-in user's token is sent as a "token" header only when isTokenAllowed accepts
        // the page's host. Otherwise the page loads with no extra headers. Headers given to
        // loadUrl go with this first request only.
        if (BaseApplication.getInstance().isLogin() && isTokenAllowed(pageUrl)) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("token", BaseApplication.getInstance().getToken());
            mWebView.loadUrl(pageUrl, extraHeaders);
        }else
        mWebView.loadUrl(pageUrl);

        // The page calls these handlers by name. None of them replies through the callback
        // function.
        mWebView.registerHandler("back",new com.github.lzyzsd.jsbridge.BridgeHandler() {//返回上一页面
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "back");
                // Closes this screen directly, without the flag-based navigation that OnClickBack
                // does.
                finish();
            }
        });
        mWebView.registerHandler("order",new com.github.lzyzsd.jsbridge.BridgeHandler() {//跳转我的订单
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "order_page");
                openActivityWithBundle(MainActivity.class, bundle);
                finish();
            }
        });
        mWebView.registerHandler("goods_zfcg",new com.github.lzyzsd.jsbridge.BridgeHandler() {//订单支付成功跳转到支付成功页
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "goods_zfcg==" + data);
                // The data must be a JSON object; its order_no is handed to the pay-success
                // screen.
                JSONObject json = JSON.parseObject(data);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", json.getString("order_no"));
                openActivityWithBundle(PaySuccessActivity.class, bundle);
                finish();

            }
        });
        mWebView.registerHandler("czcg",new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "czcg==" + data);
                JSONObject json = JSON.parseObject(data);
                Bundle bundle = new Bundle();
                // Missing or empty data sends the user to the order page instead of the recharge
                // status screen.
                if(json == null || json.isEmpty()){
                    bundle.putString("page", "order_page");
                    openActivityWithBundle(MainActivity.class, bundle);
                    finish();
                    return;
                }
                bundle.putString("orderNo", json.getString("order_no"));
                bundle.putString("cardNo", json.getString("card_no"));
                // charge_order arrives as text and is parsed to a double, so "50.00" is passed on
                // as 50.0.
                bundle.putDouble("money", Double.parseDouble(json.getString("charge_order")));
                openActivityWithBundle(RechargeCardStatusActivity.class, bundle);
                finish();
            }
        });

        mWebView.registerHandler("car_zfcg",new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "car_zfcg==" + data);
                JSONObject json = JSON.parseObject(data);
                Bundle bundle = new Bundle();
                // Uses the same fallback as czcg. With no data the order page opens; otherwise
                // order_no goes to the car ticket order details.
                if (json == null || json.isEmpty()){
                    bundle.putString("page", "order_page");
                    openActivityWithBundle(MainActivity.class, bundle);
                    finish();
                    return;
                }
                bundle.putString("orderNo", json.getString("order_no"));
                openActivityWithBundle(CarTicketOrderDetailsActivity.class,bundle);
                finish();
            }
        });
        //跳转 我的钱包
        mWebView.registerHandler("cmbc_czcg",new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "cmbc_czcg==" + data);
                openActivity(MyPurseActivity.class);
                finish();
            }
        });

        //跳转 卡券
        mWebView.registerHandler("carticket",new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "carticket==" + data);
                JSONObject json = JSON.parseObject(data);
                Bundle bundle = new Bundle();
                bundle.putString("page", "carticket");
                openActivityWithBundle(MainActivity.class, bundle);
                finish();
            }
        });

    ///我的钱包充值
        mWebView.registerHandler("integralMoney", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "integralMoney==" + data);
                // The "params" value is passed on unparsed, as the string extra "money".
                String json= JSON.parseObject(data).getString("params");//把data转换为Json对象然后获取金额
                Log.e(simpleName, "handler: "+json );
                Bundle bundle=new Bundle();
                bundle.putString("money",json);
                openActivityWithBundle(MyPurseActivity.class,bundle);
                finish();

            }
        });

        //我的钱包充值结果
        mWebView.registerHandler("integralResult", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "integralResult==" + data);
                String result=JSON.parseObject(data).getString("params");//获取结果
                // Any value other than exactly "success" shows the failure message. The purse
                // screen opens either way.
                if (result.equals("success")){
                    ToastUtils.showShort(WebMainActivity.this,"充值成功");
                }else {
                    ToastUtils.showShort(WebMainActivity.this,"充值失败");
                }
                openActivity(MyPurseActivity.class);
                finish();
            }
        });
        mWebView.registerHandler("testJavascript", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(simpleName, "integralResult==" + data);
            }
        });
    }

    /**
     * The token goes only to the app's own hosts: the mall host that relative pages are put under,
     * and the host of its web pages.
     */
    private boolean isTokenAllowed(String url) {
        // A null url, or one with no host, yields a null host and is refused. Hosts match ignoring
        // case, so "Mall.Example" equals "mall.example".
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(ApiClient.DEFAULT_BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(System.getProperty("prisavo.web.baseUrl", "http://203.0.113.8:2080/malls/")).getHost()));
    }

    @Override
    public void onBackPressed() {
        // A system back press that the web view does not consume leaves the same way as the
        // title-bar back button.
        OnClickBack();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain test_webView, splashview, banner_title and webview_back,
        // because the binding requires all four.
        return R.layout.web_fragment_main_wait;
    }

    /**
     * Has no overrides, so it behaves exactly as BridgeWebViewClient.
     */
    class WebMainViewClient extends BridgeWebViewClient {
        public WebMainViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

}
