/*
 * Lists card types to pick from before browsing goods. The list is built locally from four fixed
 * entries rather than fetched, so load-more and pull-to-refresh are turned off. Tapping an entry
 * shows a toast for two of the entries, or opens GoodsListActivity with the chosen entry in the
 * bundle under "data".
 */
package com.prisavo.prisavo.activity.mall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.SetCardTypeAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.bean.CardGoodsTypeListItemData;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectCardTypeActivity extends BaseActivity{

    private UserPresenter presenter;

    private SetCardTypeAdapter adapter;
    private List<CardGoodsTypeListItemData> cardTypeList = new ArrayList<>();

    private boolean hasLoaded = true;

    @BindView(R.id.select_card_type_swipe)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.select_card_type_recycle)
    protected RecyclerView mRecycleView;

    @Override
    protected void initViews() {
        super.initViews();

        presenter = new UserPresenter(this);

        // loadCardTypes fills cardTypeList before initRecyclerView hands that same list to the
        // adapter, so the adapter starts with all four entries.
        loadCardTypes();
        initRecyclerView();
    }

    private void loadCardTypes() {

        // All four entries share one pid and carry a local drawable resource id for their image.
        CardGoodsTypeListItemData item1 = new CardGoodsTypeListItemData();
        item1.setId("75cd10e0a1994ea7a3825e792f63f49e");
        item1.setPid("98f64f0220af408e942e44ab68e7b0d3");
        item1.setTree_name("记名卡");
        item1.setImage(R.mipmap.test_jimingka);

        CardGoodsTypeListItemData item2 = new CardGoodsTypeListItemData();
        item2.setId("aa73f7cdde2a4144b5fa3a4a4e1e38fc");
        item2.setPid("98f64f0220af408e942e44ab68e7b0d3");
        item2.setTree_name("不记名卡");
        item2.setImage(R.mipmap.test_bujimingka);

        CardGoodsTypeListItemData item3 = new CardGoodsTypeListItemData();
        item3.setId("8d23add934b84a6b8383706a7d5912b4");
        item3.setPid("98f64f0220af408e942e44ab68e7b0d3");
        item3.setTree_name("学生卡");
        item3.setImage(R.mipmap.test_xueshengka);

        CardGoodsTypeListItemData item4 = new CardGoodsTypeListItemData();
        item4.setId("3c4d9127220c45c3a1a303cf20fd3796");
        item4.setPid("98f64f0220af408e942e44ab68e7b0d3");
        item4.setTree_name("手机虚拟卡");
        item4.setImage(R.mipmap.test_shoujixunika);

        cardTypeList.add(item1);
        cardTypeList.add(item2);
        cardTypeList.add(item3);
        cardTypeList.add(item4);
    }

    private void initRecyclerView() {

        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);

        adapter = new SetCardTypeAdapter(this, cardTypeList);
        // With load-more off and the no-more footer shown from the start, the list appears
        // complete. Disabling the refresh layout removes pull-to-refresh, since there is nothing
        // to reload.
        adapter.setLoadMoreEnabled(false);
        adapter.showNoMoreFoot();
        mRecycleView.setAdapter(adapter);
        mRefreshLayout.setEnabled(false);

        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // position is used directly as an index into cardTypeList, the list the adapter
                // was given.
                CardGoodsTypeListItemData typeData = cardTypeList.get(position);

                // Matching is by tree name, so renaming an entry in loadCardTypes changes which
                // branch it takes. The two names checked here get the same toast.
                if (typeData.getTree_name().equals("手机虚拟卡")) {
                    ToastUtils.showLong(SelectCardTypeActivity.this, "暂未开放");
                } else if (typeData.getTree_name().equals("学生卡")) {
                    ToastUtils.showLong(SelectCardTypeActivity.this, "暂未开放");
                } else {
                    // The whole entry is passed as a Serializable under "data", the same key that
                    // GoodsListFragment.newInstance uses for its argument.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", typeData);
                    openActivityWithBundle(GoodsListActivity.class, bundle);
                }


            }
        });
    }

    @OnClick(R.id.select_card_type_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_card_type_activity;
    }
}
