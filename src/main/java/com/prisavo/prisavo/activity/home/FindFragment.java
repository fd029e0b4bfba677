/*
 * Drives the discovery tab: it loads on-sale goods through UserPresenter, shows one of them as a
 * clickable banner and reloads on a pull-to-refresh. The other tiles open goods lists for two
 * fixed categories, switch the host's tab, open the highway screen or web pages, or show a toast.
 * All navigation goes through the host activity cast to MainActivity, so the fragment must be
 * hosted by it.
 */
package com.prisavo.prisavo.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.highway.HighWayActivity;
import com.prisavo.prisavo.activity.mall.GoodsDetailsActivity;
import com.prisavo.prisavo.activity.mall.GoodsListActivity;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CardGoodsTypeListItemData;
import com.prisavo.prisavo.bean.GoodsOnSaleData;
import com.prisavo.prisavo.network.UserPresenter;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout_find_fragmen_main)
    protected SwipeRefreshLayout swiperefreshlayout_home_fragmen_main;
    //banner
    @BindView(R.id.find_banner1)
    protected ScaleImageView banner1;
    @BindView(R.id.find_highway)
    protected LinearLayout find_highway;

    @BindView(R.id.find_train)
    protected LinearLayout find_train;
    //数据
    private List<GoodsOnSaleData> goodsList = new ArrayList<>();
    private UserPresenter userPresenter;

    @Override
    public void initViews() {
        super.initViews();

        // loadGoods calls userPresenter, so the presenter is created before the first load. The
        // refresh listener registered here calls loadGoods only when the user pulls.
        initRefresh();

        userPresenter = new UserPresenter(getActivity());

        loadGoods();

    }

    private void initRefresh() {
        swiperefreshlayout_home_fragmen_main.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods();
            }
        });
    }

    /**
     * Scans every loaded item for sale region "21". Each match overwrites the image and the tag,
     * so the last match in the list is the one shown and clicked.
     */
    private void showBanner() {
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).getSale_region().equals("21")) {
                    ImageLoaderUtils.loadImage(banner1, goodsList.get(i).getSale_url());
                    // The tag carries the item to onClickBanner. Until a matching item loads, the
                    // tag stays unset.
                    banner1.setTag(goodsList.get(i));
                }
            }
        }
    }

    @OnClick(R.id.find_guimin_ka)
    public void onClickGuiMinKa() {
        // Builds a category record with a fixed id, parent "-1" and display name, and hands it to
        // GoodsListActivity under the "data" key as a Serializable. onClickKaZhouBian does the
        // same with another id and name.
        CardGoodsTypeListItemData splash = new CardGoodsTypeListItemData();
        splash.setId("98f64f0220af408e942e44ab68e7b0d3");
        splash.setPid("-1");
        splash.setTree_name("桂民卡产品");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", splash);
        ((MainActivity) getActivity()).openActivityWithBundle(GoodsListActivity.class, bundle);
    }

    @OnClick(R.id.find_kazhou_bian)
    public void onClickKaZhouBian() {
        CardGoodsTypeListItemData splash = new CardGoodsTypeListItemData();
        splash.setId("7616789983e44bb8a8fffbf7cab930d5");
        splash.setPid("-1");
        splash.setTree_name("卡周边产品");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", splash);
        ((MainActivity) getActivity()).openActivityWithBundle(GoodsListActivity.class, bundle);
    }

    /**
     * Switches the host's tab layout to index 1 instead of starting a new activity.
     */
    @OnClick(R.id.find_bus)
    public void onClickBus() {
        ((MainActivity) getActivity()).mTabLayout.getTabAt(1).select();
    }

    @OnClick(R.id.find_train)
    public void onClickTrain() {
        ToastUtils.showShort(getActivity(), "功能建设中");
    }

    @OnClick(R.id.find_highway)
    public void onClickHighWay() {
        // The highway screen opens only when BaseApplication reports isCmm(); otherwise a toast is
        // shown.
        if (BaseApplication.getInstance().isCmm()) {
            ((MainActivity) getActivity()).openActivity(HighWayActivity.class);
        } else {
            ToastUtils.showShort(getActivity(), "功能内测中");
        }
    }

    @OnClick(R.id.find_travel_passnet)
    public void onClickShow() {
        // This tile and the next one each pass a fixed page address under "url" to
        // WebMainActivity.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://portal.example/show");
        ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
    }

    @OnClick(R.id.find_travel_ad)
    public void onClickTravel() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://portal.example/travel");
        ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
    }

    @OnClick(R.id.find_banner1)
    public void onClickBanner() {
        // The tag is null until showBanner finds a matching item, and handleBannerClick ignores
        // null.
        handleBannerClick((GoodsOnSaleData) banner1.getTag());

        Log.d(simpleName, "onClickBanner: banner 1");
    }

    private void handleBannerClick(GoodsOnSaleData goodsOnSaleData) {
        //对不同状态的商品返回不同页面
        if (goodsOnSaleData != null) {
            // Dispatches on the sale type text. The list type and any unrecognised type do
            // nothing. The goods-link type opens GoodsDetailsActivity with sale_goods as goodsNo.
            // The ad-link type opens BannerActivity with sale_goods as the url. The text type
            // opens BannerActivity on a fixed page address with sale_goods appended as its id.
            if (goodsOnSaleData.getSale_type().equals("商品列表")) {
                return;
            } else if (goodsOnSaleData.getSale_type().equals("商品链接")) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsNo", goodsOnSaleData.getSale_goods());
                ((MainActivity) getActivity()).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
            } else if (goodsOnSaleData.getSale_type().equals("广告链接")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", goodsOnSaleData.getSale_goods());
                ((MainActivity) getActivity()).openActivityWithBundle(BannerActivity.class, bundle);
            } else if (goodsOnSaleData.getSale_type().equals("文本编辑")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://mall.example:2080/malls/news_web/affiche?id=" + goodsOnSaleData.getSale_goods());
                ((MainActivity) getActivity()).openActivityWithBundle(BannerActivity.class, bundle);
            }
        }
    }

    public void loadGoods() {
        // The response returns through the callback set next. Both success and failure stop the
        // refresh spinner, and only success appends to the list and redraws the banner.
        userPresenter.loadCoupons();
        userPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse result) {
                // The response data is cast to ListResponse, and its list is appended to
                // goodsList.
                goodsList.addAll(((ListResponse) result.getData()).getList());
                showBanner();
                swiperefreshlayout_home_fragmen_main.setRefreshing(false);
            }

            @Override
            public void notifyFailure(ApiResponse result) {
                swiperefreshlayout_home_fragmen_main.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_main;
    }
}
