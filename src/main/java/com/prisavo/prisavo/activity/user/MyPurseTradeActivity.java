/*
 * Shows the signed-in user's purse trade records as a paged list with pull-to-refresh and
 * load-more. Pages come from CardPresenter2.fetchList, and the ResultCallback registered in
 * loadData appends each result to pageDataList, which the adapter also holds. Three fields carry
 * state between requests: currentPage, lastPageCount and isRefreshing. A refresh resets them so
 * the next success replaces the list instead of extending it. Tapping a row opens
 * TransactionDetailsActivity with that row's PageData.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.order.TransactionDetailsActivity;
import com.prisavo.prisavo.adapter.PurseTradeAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.PageData;
import com.prisavo.prisavo.bean.PurseTradeData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

public class MyPurseTradeActivity extends BaseActivity {
    @BindView(R.id.out_purse_trade_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.out_purse_trade_swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    private PurseTradeAdapter purseTradeAdapter;
    private CardPresenter2 tradeApi = null;
    /**
     * 1-based page number sent with the next request; it only advances after a full page arrives.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Size of the most recent page; load-more only fetches while this equals pageSize.
     */
    private int lastPageCount = 0;

    /**
     * Starts true so the first successful load also clears the list. A failure leaves it set, so
     * the next success still clears.
     */
    private boolean isRefreshing = true;
    /**
     * Shared with the adapter by reference, so rows change only by mutating this list and then
     * notifying the adapter.
     */
    public List<PageData> pageDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter must exist before initView, which ends by calling loadData.
        tradeApi = new CardPresenter2(this);
        initView();
    }


    private void initView() {
        //RecyclerView基本设置
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        purseTradeAdapter = new PurseTradeAdapter(getSelf(), pageDataList);
        recyclerView.setAdapter(purseTradeAdapter);


        //下拉刷新Listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                currentPage = 1;
                // Set to pageSize so an earlier short page does not block load-more after this
                // refresh.
                lastPageCount = pageSize;
                loadData();
            }
        });


        //加载更多监听事件
        purseTradeAdapter.bindRecyclerView(recyclerView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A pending pull-to-refresh will replace the list, so no page is fetched meanwhile.
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // Example with pageSize 20: a 20-row page allows another fetch, while a 7-row page
                // means the server has no more rows.
                if (lastPageCount >= pageSize) {
                    //从服务器拉取数据
                    loadData();
                } else {
                    //不到每页行数则不再执行加载
                    purseTradeAdapter.showNoMoreFoot();
                }
            }
        });


        //adapter监听器 点击事件
        purseTradeAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyPurseTradeActivity.this, TransactionDetailsActivity.class);
                // Indexes pageDataList by the adapter position, so the adapter's rows must line up
                // one-to-one with this list.
                intent.putExtra("td", pageDataList.get(position));
                MyPurseTradeActivity.this.startActivity(intent);
            }
        });
        // Initial load of page 1; isRefreshing is still true here.
        loadData();
    }

    private void loadData() {
        // With no login, only the refresh spinner is stopped and no request is made.
        if (!BaseApplication.getInstance().isLogin()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        tradeApi.fetchList(BaseApplication.getInstance().getToken(), currentPage, pageSize);

        tradeApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                Log.d(simpleName, "onSuccess: " + response.getData());

                PurseTradeData data = (PurseTradeData) response.getData();
                Log.d(simpleName, "onSuccess: " + data);
                Log.d(simpleName, "onSuccess: " + pageDataList);
                // On a refresh, the old rows are dropped before the new page is appended, and the
                // spinner is stopped.
                if (isRefreshing) {
                    pageDataList.clear();
                    isRefreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }

                pageDataList.addAll(data.getPageData());
                // Example: page 2 returns 20 rows, so currentPage becomes 3 and the footer is
                // removed. If it returned 12, the no-more footer shows and currentPage stays 2.
                lastPageCount = ((PurseTradeData) response.getData()).getPageData().size();

                if (lastPageCount < pageSize) {
                    purseTradeAdapter.showNoMoreFoot();
                } else {
                    currentPage++;
                    purseTradeAdapter.removeFoot();
                }
                purseTradeAdapter.notifyDataSetChanged();

            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failure clears the footer and spinner but keeps currentPage and the rows, so a
                // later load retries the same page.
                purseTradeAdapter.removeFoot();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @OnClick(R.id.out_purse_trade_back)
    public void OnClickBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse_trade;
    }


}
