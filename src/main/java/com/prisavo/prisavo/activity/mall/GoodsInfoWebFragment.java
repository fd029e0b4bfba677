/*
 * Inflates a page holding a bridge web view and loads a fixed description URL into it as soon as
 * the view is created; the client override only passes page-finished events to the base client.
 */
package com.prisavo.prisavo.activity.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.prisavo.prisavo.R;

public class GoodsInfoWebFragment extends Fragment {
    protected BridgeWebView webView;
    private String url = "http://m.okhqb.com/item/description/1000334264.html?fromApp=true";

    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the root's layout_ attributes are not turned into layout
        // params here.
        View view = inflater.inflate(R.layout.fragment_item_info_web, null);
        //加载web
        initWebView(view);
        return view;
    }

    private void initWebView(View view) {
        webView = (BridgeWebView) view.findViewById(R.id.test_webView);
        webView.setWebViewClient(new BridgeWebViewClient(webView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(url);
    }
}
