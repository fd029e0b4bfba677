// Stand-in for JsBridge's BridgeWebView: a WebView whose page calls Java handlers by name.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page calls reach Java through a JavaScript interface object; the library passes its messages
 * through a custom URL scheme. The page-side registerHandler does nothing here, so Java cannot
 * call page handlers as it can with the library.
 */
public class BridgeWebView extends WebView {
    /** Name of the Java object the page-side bridge calls. */
    public static final String NATIVE_NAME = "BridgeNative";
    /** Page side: WebViewJavascriptBridge.callHandler(name, data, callback) reaches registerHandler's handler. */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={init:function(){},registerHandler:function(){},"
            + "callHandler:function(name,data,cb){var id=null;if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + NATIVE_NAME + ".callHandler(name,data==null?null:(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "_reply:function(id,d){var f=cbs[id];delete cbs[id];if(f)f(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** The object the page calls; its calls are handed to the handler on the main thread. */
    public class Native {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler h = handlers.get(name);
                    if (h != null) h.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null) evaluateJavascript("WebViewJavascriptBridge._reply("
                                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null);
                        }
                    });
                }
            });
        }
    }
}
