/*
 * Hosts a bridge WebView with a title bar and maps each named script call from the page to a
 * native screen. initViews reads the URL, an optional title and an "order" flag from the intent,
 * then configures the WebView, loads the page and registers seven handlers. Every handler finishes
 * this activity, most after opening a screen chosen by the handler name and, for czcg and
 * car_zfcg, by whether the JSON payload is empty. The title-bar back view and the system back key
 * both just finish; back presses taken by the WebView first walk its history.
 */
package com.prisavo.prisavo.activity.home;

import android.content.Context;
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
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.activity.carticket.CarTicketOrderDetailsActivity;
import com.prisavo.prisavo.activity.order.PaySuccessActivity;
import com.prisavo.prisavo.activity.user.MyPurseActivity;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.widget.SplashView;

public class WebMain2Activity extends BaseActivity {
	
	@BindView(R.id.test_webView) protected BridgeWebView mWebView;
	@BindView(R.id.splashview) protected SplashView mSplashView;
	@BindView(R.id.banner_title) protected TextView titleTextView;

	/**
	 * Replaced by the "url" extra in loadIntentData before anything loads; the default joins the
	 * prisavo.web.baseUrl system property, or a fixed server when unset, with the index page path.
	 */
	private String url = System.getProperty("prisavo.web.baseUrl", "http://203.0.113.8:2080/malls/") + "view/web/index.html";
	private boolean fromOrder = false;
	
	@Override
	public void initViews() {
		super.initViews();

		loadIntentData();
		initWebView();
	}

	@OnClick(R.id.webview_back)
	protected void OnClickBack(){
		finish();
	}
	
	/**
	 * 載入傳遞資料
	 */
	private void loadIntentData() {
		Bundle bundle = getIntent().getExtras();
		// Requires extras carrying a "url" string; the "order" flag defaults to false when absent.
		url = bundle.getString("url");
		String bridgeTitle = bundle.getString("title");  //页面标题
		fromOrder = bundle.getBoolean("order", false);

		// TextUtils.isEmpty treats null and "" alike, so either keeps the title set in the layout.
		if (!TextUtils.isEmpty(bridgeTitle))
			titleTextView.setText(bridgeTitle);

		LogUtil.logDebug(url);
	}


	/**
	 * 加載webview
	 */
	private void initWebView() {
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// With no page history the key falls through, and onBackPressed then closes this
				// screen.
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
		
		mWebView.setWebViewClient(new WebMain2ViewClient(mWebView));

		WebSettings settings = mWebView.getSettings();
		settings.setDatabaseEnabled(true);
 		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();     	
 		settings.setGeolocationDatabasePath(dir);
 		settings.setGeolocationEnabled(true);
 		settings.setDomStorageEnabled(true);

		mWebView.setWebChromeClient(new WebChromeClient(){
		});  
	
		mWebView.loadUrl(url);


		mWebView.registerHandler("back", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction arg1) {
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

		mWebView.registerHandler("goods_zfcg", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction arg1) {
				Log.e(simpleName, "goods_zfcg==" + data);

				// Expects a JSON object such as {"order_no":"A1"}; only order_no is passed on, as
				// orderNo. Unlike czcg and car_zfcg, there is no empty-payload fallback.
				JSONObject jason = JSON.parseObject(data);

				Bundle bundle = new Bundle();
				bundle.putString("orderNo", jason.getString("order_no"));
				openActivityWithBundle(PaySuccessActivity.class, bundle);
				finish();
			}
		});


		mWebView.registerHandler("czcg", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction arg1) {
				Log.e(simpleName, "czcg==" + data);

				JSONObject json = JSON.parseObject(data);
				
				Bundle bundle = new Bundle();
				// A null or empty object, such as data "{}", takes the order-page path below.
				// Otherwise {"order_no":"9","card_no":"8","charge_order":"12.5"} gives extras
				// orderNo 9, cardNo 8 and money 12.5.
				if (json != null && !json.isEmpty()) {
					bundle.putString("orderNo", json.getString("order_no"));
					bundle.putString("cardNo", json.getString("card_no"));
					bundle.putDouble("money", Double.parseDouble(json.getString("charge_order")));
					openActivityWithBundle(RechargeCardStatusActivity.class, bundle);
					finish();
					return;
				}

				// no result data: fall back to the order page
				bundle.putString("page", "order_page");
				openActivityWithBundle(MainActivity.class, bundle);
				finish();
			}
		});

		mWebView.registerHandler("car_zfcg", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction arg1) {
				Log.e(simpleName, "car_zfcg==" + data);

				JSONObject json = JSON.parseObject(data);

				Bundle bundle = new Bundle();
				// Same split as czcg: a non-empty object sends its order_no to the ticket order
				// details, and anything else goes to the order page.
				if (json != null && !json.isEmpty()) {
					bundle.putString("orderNo", json.getString("order_no"));
					openActivityWithBundle(CarTicketOrderDetailsActivity.class, bundle);
					finish();
					return;
				}

				// no result data: fall back to the order page
				bundle.putString("page", "order_page");
				openActivityWithBundle(MainActivity.class, bundle);
				finish();
			}
		});


		mWebView.registerHandler("cmbc_czcg", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction arg1) {
				Log.e(simpleName, "cmbc_czcg==" + data);

				// The payload is only logged, not parsed; this handler always opens the purse
				// screen.
				openActivity(MyPurseActivity.class);
				finish();

			}
		});


		mWebView.registerHandler("carticket", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction arg1) {
				Log.e(simpleName, "carticket==" + data);

				// The parse result is not kept, so apart from a parse error the payload does not
				// affect which page MainActivity opens.
				JSON.parseObject(data);

				Bundle bundle = new Bundle();
				bundle.putString("page", "carticket");
				openActivityWithBundle(MainActivity.class, bundle);
				finish();

			}
		});
	}

	@Override
	public void onBackPressed() {
		// The system back key takes the same path as the title-bar back view.
		OnClickBack();
	}

	@Override
	public int getLayoutId() {
		return R.layout.web_fragment_main_wait;
	}
	
	/**
	 * Adds no overrides, so pages get the bridge behaviour of BridgeWebViewClient unchanged.
	 */
	class WebMain2ViewClient extends BridgeWebViewClient {

		public WebMain2ViewClient(BridgeWebView webView) {
			super(webView);
		}
		
	}	
}
