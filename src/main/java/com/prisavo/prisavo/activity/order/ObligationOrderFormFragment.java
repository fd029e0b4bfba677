/*
 * Shows a paged, pull-to-refresh list of orders with status "2" for the logged-in user, and opens
 * a detail screen chosen by order type when a row is tapped. Two fields drive the flow: pageIndex
 * picks the page, and isRefresh says whether a reply replaces the list or is appended to it.
 * requestOrders sends the request through OrderPresenter, and loadOrders installs the callback
 * that updates orderItems and the adapter's footer. Nothing is requested while no user is logged
 * in.
 */
package com.prisavo.prisavo.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.network.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class ObligationOrderFormFragment extends BaseFragment {

    @BindView(R.id.orderform_recyclerview)
    protected RecyclerView mRecycleView;
    @BindView(R.id.orderform_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * The adapter holds this same list, so replies clear and append to it in place.
     */
    private List<OrderListItemData> orderItems = new ArrayList<OrderListItemData>();
    private OrderFormAdapter adapter;
    private String orderStatus = "2";
    private String typeId = null;
    private OrderPresenter orderModel;
    /**
     * Pages count from 1; onRefresh resets to 1 and each load-more increments before requesting.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int pageLimit = 10;
    /**
     * Starts true so the first request from initViews replaces the list the way a refresh does.
     */
    private boolean isRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.base_orderform_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        initModel();
        initRecyclerView();
        requestOrders(orderStatus, typeId);
    }

    private void initModel() {
        orderModel = new OrderPresenter(getContext());
    }

    private void loadOrders() {
        orderModel.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                OrderListData orderListData = (OrderListData) response.getData();
                if (orderListData == null) {
                    LogUtil.logError("ordertag", "AllOrderFormFragmentorderModelAllOrder orderListData");
                }
                if (orderListData != null) {
                    if (isRefresh) {
                        mRefreshLayout.setRefreshing(false);
                        clearData();
                        if (orderListData.getList().size() > 0) {
                            orderItems.addAll(orderListData.getList());
                            // Only a short first page shows the no-more footer. With pageSize 10,
                            // a first reply of 7 orders shows it, while a reply of 10 removes the
                            // footer so load-more can ask for page 2.
                            if (pageIndex == 1 && orderListData.getList().size() < pageSize) {
                                adapter.showNoMoreFoot();
                                LogUtil.logError("ordertag", "AllOrderFormFragment000pageIndex == 1 && orderListData.getList().size() < 10");
                            } else {
                                adapter.removeFoot();
                            }
                        } else {
                            adapter.showNoMoreFoot();
                        }
                    } else {
                        // On load-more, only non-empty pages add rows. An empty page shows the
                        // no-more footer and stops load-more until the next refresh.
                        if (orderListData.getList().size() > 0) {
                            orderItems.addAll(orderListData.getList());
                            adapter.removeFoot();
                        } else {
                            adapter.showNoMoreFoot();
                            adapter.setLoadMoreEnabled(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    LogUtil.logError("ordertag", "AllOrderFormFragment-mAdapter.notifyDataSetChanged() mData.size = " + orderItems.size());
                } else {
                    // A null payload on refresh leaves the list empty; on load-more it keeps the
                    // existing rows and shows the failure footer.
                    if (isRefresh) {
                        mRefreshLayout.setRefreshing(false);
                        clearData();
                    } else {
                        adapter.showLoadFailedFoot();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failed refresh only stops the spinner and keeps the previous rows; a failed
                // load-more shows the failure footer.
                if (isRefresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.showLoadFailedFoot();
                }
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new OrderFormAdapter(getContext(), orderItems);
        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every type passes the order number, and card orders also pass the charge as
                // "money". A dd_type other than the three listed opens nothing.
                OrderListItemData item = orderItems.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", item.getOrder_no());
                String excute = item.getDd_type();
                if (excute.equals("card")) {
                    bundle.putDouble("money", item.getCharge());
                    CardDetailActivity.launch(getContext(), bundle);
                } else if (excute.equals("goods")) {
                    OrderDetailActivity.start(getContext(), bundle);
                } else if (excute.equals("carticket")) {
                    CarTicketOrderDetailsActivity.launch(getContext(), bundle);
                }
            }
        });
        // Each load-more trigger moves to the next page and switches to append mode before
        // requesting.
        adapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                isRefresh = false;
                requestOrders(orderStatus, typeId);
            }
        });
        mRecycleView.setAdapter(adapter);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            isRefresh = true;
            // Re-enables load-more, which an empty load-more page turns off.
            adapter.setLoadMoreEnabled(true);
            requestOrders(orderStatus, typeId);
        }
    };

    private void clearData() {
        orderItems.clear();
        // The adapter exists only after initRecyclerView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestOrders(String orderStatus, String typeId) {
        LogUtil.logError("ordertag", "AllOrderFormFragmentAll typeId" + " = " + typeId);
        // Skips the request when the presenter has not been created or no user is logged in. The
        // reply callback is installed right after each request, and typeId is always null here.
        if (orderModel != null && BaseApplication.getInstance().isLogin()) {
            orderModel.getOrderList(BaseApplication.getInstance().getToken(), orderStatus, typeId, pageIndex, pageSize);
            loadOrders();
        }
    }
}
