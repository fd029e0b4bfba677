/*
 * Shows the signed-in user's orders, filtered by status "1", as a paged list with pull-to-refresh,
 * loading pages through OrderPresenter. The swipe gesture and every onResume both go through
 * refreshListener, which sets page back to 1 and raises needReload, so the next successful
 * response replaces the rows instead of appending to them. Scrolling to the end goes through the
 * adapter's load-more listener, which asks for the next page only while the user is logged in and
 * the last page came back full. page, needReload and loadedCount are shared by these paths and the
 * response callback, which advances page after each successful load. Tapping a row opens a detail
 * screen chosen by the row's order type.
 */
package com.prisavo.prisavo.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.carticket.CarTicketOrderDetailsActivity;
import com.prisavo.prisavo.adapter.OrderFormAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.OrderListData;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class ValidOrderFormFragment extends BaseFragment {

    @BindView(R.id.orderform_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.orderform_recyclerview)
    protected RecyclerView mRecycleView;

    private OrderFormAdapter adapter;
    /**
     * This same list object is passed to the adapter, and the response callback clears and appends
     * to it in place before calling notifyDataSetChanged.
     */
    private List<OrderListItemData> orderItems = new ArrayList<>();
    private OrderPresenter orderApi;

    /**
     * Both values are passed unchanged to getOrderList on every request.
     */
    private String orderStatus = "1";
    private String searchKey = null;

    private int page = 1;
    private int pageSize = 10;
    /**
     * Starts equal to pageSize so that a load-more can run before any response has arrived. After
     * that it holds the size of the last page received. For example, a page of 7 rows with
     * pageSize 10 stops further load-more requests.
     */
    private int loadedCount = 10;
    /**
     * When true, the next successful response clears orderItems before adding rows, and a failure
     * only stops the spinner. When false, rows are appended, and a failure shows the no-more
     * footer.
     */
    private boolean needReload = true;

    @Override
    public int getLayoutId() {
        return R.layout.base_orderform_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created before the list is set up, because the load-more and refresh
        // listeners registered there call loadOrders, which uses orderApi.
        initService();
        setupRecyclerView();
    }

    private void initService() {
        orderApi = new OrderPresenter(getContext());
    }

    /**
     * to load orders once it is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the list is fetched again from page 1 each time
        // it becomes visible.
        resetPaging();
    }

    /**
     * reset page number
     */
    private void resetPaging() {
        page = 1;
        needReload = true;
        refreshDelayed();
    }

    /**
     * refresh Order list after a delay.
     */
    private void refreshDelayed() {
        // The Runnable goes to the looper of the calling thread, which is the main thread in
        // onResume. It calls the listener directly because setRefreshing(true) shows the spinner
        // but does not fire onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        }, 100);
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);

        //set refresh listener
        mRefreshLayout.setOnRefreshListener(refreshListener);

        //declare an adapter
        //set Item OnClickListener
        adapter = new OrderFormAdapter(getContext(), orderItems);
        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes orderItems, the same list the adapter displays.
                OrderListItemData itemData = orderItems.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("orderNo", itemData.getOrder_no());

                // A "card" order also passes its charge as "money". A type that matches none of
                // the three branches opens nothing.
                String ddType = itemData.getDd_type();
                if (ddType.equals("card")) {
                    bundle.putDouble("money", itemData.getCharge());
                    CardDetailActivity.launch(getContext(), bundle);
                } else if (ddType.equals("goods")) {
                    OrderDetailActivity.start(getContext(), bundle);
                } else if (ddType.equals("carticket")) {
                    CarTicketOrderDetailsActivity.launch(getContext(), bundle);
                }
            }
        });
        //set loading status
        adapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: if the last response held 10 rows and pageSize is 10, the next page is
                // requested. If it held 7, only the footer is shown.
                if (BaseApplication.getInstance().isLogin() && loadedCount >= pageSize){
                    loadOrders();
                } else {
                    adapter.showNoMoreFoot();
                }
            }
        });
        mRecycleView.setAdapter(adapter);
    }

    /**
     * load orders from server
     */
    private void loadOrders() {
        //get order list
        orderApi.getOrderList(
                BaseApplication.getInstance().getToken(),
                orderStatus,
                searchKey,
                page,
                pageSize);
        //set callback to handle order list response
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                OrderListData orderFormData = (OrderListData) response.getData();
                // A null data payload is handled as a failure and leaves page unchanged.
                if (orderFormData != null) {
                    //clear ListData if it is reload task
                    if (needReload) {
                        orderItems.clear();
                        needReload = false;
                    }
                    // This count decides both the footer below and whether the next load-more is
                    // allowed.
                    loadedCount = orderFormData.getList().size();

                    orderItems.addAll(orderFormData.getList());
                    //show no more foot after load complete
                    if (loadedCount < pageSize) {
                        adapter.showNoMoreFoot();
                    } else {
                        //remove no more foot in common case
                        adapter.removeFoot();
                    }
                    // page advances only on a successful response, so after a failure the next
                    // request asks for the same page number.
                    page++;
                    mRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                } else {
                    notifyFailure(response);
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failed reload stops the spinner and keeps the old rows until a later first
                // page replaces them. A failed load-more shows the no-more footer instead.
                if (needReload) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.showNoMoreFoot();
                }
            }
        });
    }

    /**
     * implement of OnRefreshListener of SwipeRefreshLayout
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When the user is not logged in, the spinner is stopped and the current rows are kept
            // unchanged.
            if (BaseApplication.getInstance().isLogin()) {
                page = 1;
                needReload = true;
                loadOrders();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        }
    };
}
