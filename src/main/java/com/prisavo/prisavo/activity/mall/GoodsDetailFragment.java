/*
 * Shows a goods detail page in a bridge web view, loaded from a remote page keyed by the goods
 * number. initViews first reads that number from the hosting GoodsDetailsActivity, then sets the
 * web client and loads the page, or shows a toast when no number is available. The web view is
 * destroyed when the fragment's view goes away.
 */
package com.prisavo.prisavo.activity.mall;

import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.helper.ToastUtils;

public class GoodsDetailFragment extends BaseFragment {

    @BindView(R.id.goods_detail_webView)
    protected BridgeWebView mWebView;
    public GoodsDetailsActivity detailsActivity;
    private GoodsInfoBean.GoodsEntity goodsEntity;
    /**
     * Stays empty when the activity has no goods entity, which sends initViews to the toast
     * branch.
     */
    private String goodsNo = "";

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before the URL is built, since it fills goodsNo.
        initGoodsInfo();
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        if (!TextUtils.isEmpty(goodsNo)) {
            // The request is the server base followed by the info path, with the goods number as
            // its id query value.
            String url = "web_goods/info?id=" + goodsNo;
            String mServer = "http://shop.example:2080/malls/";
            mWebView.loadUrl(mServer + url);
        } else {
            ToastUtils.showShort(getContext(), "无法查看商品详情");
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    private void initGoodsInfo() {
        // The host must be a GoodsDetailsActivity whose goodsInfo is already set; otherwise the
        // cast or the getGoods call throws.
        detailsActivity = (GoodsDetailsActivity) getActivity();
        goodsEntity = detailsActivity.goodsInfo.getGoods();
        if (goodsEntity != null) {
            goodsNo = goodsEntity.getGoods_no();
        }
    }
}
