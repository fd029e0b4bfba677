/*
 * Shows a paged, pull-to-refresh list of the signed-in user's orders filtered by status "3", and
 * opens a detail screen when an order is tapped. initViews sets up the list, then the adapter with
 * its tap and load-more listeners, then the presenter, and finally starts a refresh.
 * Pull-to-refresh and load-more both go through queryOrders, which sends the page request and
 * creates a result callback. mPageIndex and mIsRefreshing are set just before each query, and they
 * tell that callback whether to replace the list or append to it.
 */
package com.prisavo.prisavo.activity.order;

import android.os.Bundle;
import android.os.Handler;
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

public class RefundmentOrderFormFragment extends BaseFragment {


    /**
     * Backing list shared with the adapter. The callback changes it in place, so the adapter must
     * be notified after every change.
     */
    private List<OrderListItemData> mOrders = new ArrayList<>();
    private OrderFormAdapter mAdapter;
    /**
     * Status filter sent with every query. mTypeId stays null here and is passed through as it is.
     */
    private String mStatus = "3";
    private String mTypeId = null;
    /**
     * Page number starting at 1. It is reset to 1 on refresh and incremented on each load-more.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent to the server. It is also used to detect a short first page: for example, 7
     * items when 10 were requested means there is no second page.
     */
    private int mPageSize = 10;
    private OrderPresenter mOrderRequest;
    /**
     * True while the pending response belongs to a refresh, which replaces the list and stops the
     * spinner. False for a load-more, which appends and reports through the adapter's load state.
     */
    private boolean mIsRefreshing = true;

    @BindView(R.id.orderform_recyclerview)
    protected RecyclerView mRecycleView;

    @BindView(R.id.orderform_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * A refresh always restarts from page 1, so the response replaces the list rather than
     * appending to it.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPageIndex = 1;
            mIsRefreshing = true;
            mAdapter.setLoadMoreEnabled(true);
            queryOrders(mStatus, mTypeId);
        }
    };

    @Override
    public void initViews() {
        // Order matters here. setupAdapter binds to the RecyclerView configured first, and
        // initRequest starts a refresh whose callback needs mAdapter. queryOrders also does
        // nothing until mOrderRequest exists.
        super.initViews();
        setupRecyclerView();
        setupAdapter();
        initRequest();

    }

    private void setupAdapter() {
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mAdapter = new OrderFormAdapter(getContext(), mOrders);
        mAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mOrders directly, which relies on the adapter showing the
                // same list in the same order.
                OrderListItemData orderListItemData = mOrders.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderListItemData.getOrder_no());
                String dd_type = orderListItemData.getDd_type();
                // Dispatches by order type, and any type other than card, goods or carticket is
                // ignored. Only card orders also pass the charge amount.
                if (dd_type.equals("card")) {
                    double charge = orderListItemData.getCharge();
                    bundle.putDouble("money", charge);
                    CardDetailActivity.launch(getContext(), bundle);
                } else if (dd_type.equals("goods")) {
                    OrderDetailActivity.start(getContext(), bundle);
                } else if (dd_type.equals("carticket")) {
                    CarTicketOrderDetailsActivity.launch(getContext(),bundle);
                }
            }
        });

        // Load-more asks for the next page. mIsRefreshing is cleared so the callback appends
        // instead of replacing.
        mAdapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                mIsRefreshing = false;
                queryOrders(mStatus, mTypeId);
            }
        });

        mRecycleView.setAdapter(mAdapter);
    }

    private void initRequest() {
        mOrderRequest = new OrderPresenter(getContext());
        mPageIndex = 1;
        mIsRefreshing = true;
        autoRefresh();
    }

    /**
     * SwipeRefreshLayout does not call its listener when refreshing is turned on from code, so the
     * listener is called by hand after the spinner is shown. The 100 ms post runs on a Handler
     * bound to the calling thread's looper.
     */
    private void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                mRefreshListener.onRefresh();

            }

        }, 100);
    }



    private void requestOrderList() {
        mOrderRequest.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                OrderListData orderListData = (OrderListData) response.getData();
                if (orderListData==null){
                    LogUtil.logError("devuser","AllOrderFormFragmentorderModelAllOrder orderListData" );
                }
                if (orderListData != null) {
                    // Refresh path: stop the spinner and drop the old rows before adding page 1.
                    if (mIsRefreshing) {
                        mRefreshLayout.setRefreshing(false);
                        clearOrderList();

                        if (orderListData.getList().size() > 0) {
                            mOrders.addAll(orderListData.getList());
                            // A first page shorter than mPageSize means everything was loaded, so
                            // load-more is ended. A full page leaves load-more open; for example,
                            // 10 of 10 calls removeFoot and 7 of 10 calls showNoMoreFoot.
                            if (mPageIndex == 1 && orderListData.getList().size() < mPageSize) {
                                mAdapter.showNoMoreFoot();
                                LogUtil.logError("devuser","AllOrderFormFragment000pageIndex == 1 && orderListData.getList().size() < 10" );
                            } else {
                                mAdapter.removeFoot();
                            }
                        } else {
                            // An empty refresh result also ends load-more.
                            mAdapter.showNoMoreFoot();
                        }
                    } else {
                        // Load-more path: append the rows. A short or empty page ends load-more.
                        if (orderListData.getList().size() > 0) {
                            mOrders.addAll(orderListData.getList());
                            if (orderListData.getList().size() < mPageSize) {
                                mAdapter.showNoMoreFoot();
                                mAdapter.setLoadMoreEnabled(false);
                            } else {
                                mAdapter.removeFoot();
                            }
                        } else {
                            mAdapter.showNoMoreFoot();
                            mAdapter.setLoadMoreEnabled(false);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    LogUtil.logError("devuser","AllOrderFormFragment-mAdapter.notifyDataSetChanged() mData.size = " +mOrders.size());
                } else {
                    // When the data is null, a refresh clears the list and a load-more marks a
                    // load error on the adapter.
                    if (mIsRefreshing) {
                        mRefreshLayout.setRefreshing(false);
                        clearOrderList();
                    } else {
                        mPageIndex--;
                        mAdapter.showLoadFailedFoot();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Failures work like the null-data case, except that the current rows are kept.
                if (mIsRefreshing) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mPageIndex--;
                    mAdapter.showLoadFailedFoot();
                }

                if (response != null) {
                    String emsg = response.getMsg();
                    if (!TextUtils.isEmpty(emsg)) {
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The null check lets this run even before setupAdapter has created the adapter.
     */
    private void clearOrderList() {
        mOrders.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Does nothing unless the presenter exists and the user is logged in. The token, filter and
     * page fields are read at call time, so callers set mPageIndex and mIsRefreshing first.
     */
    private void queryOrders(String status, String typeId) {
        LogUtil.logError("devuser","AllOrderFormFragmentAll typeId  = " +typeId);
        if (mOrderRequest != null && BaseApplication.getInstance().isLogin()) {
            mOrderRequest.getOrderList(BaseApplication.getInstance().getToken(), status, typeId, mPageIndex, mPageSize);
            // A new result callback is created for every query.
            requestOrderList();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.base_orderform_fragment;
    }
}
