/*
 * Shows the signed-in user's orders of one type as a paged list, with pull-to-refresh and
 * load-more, fetched through an OrderPresenter. The fields page, clearOnLoad and lastLoadCount are
 * shared by the refresh listener, the load-more listener, applyFilter and the result callback. A
 * refresh or a filter resets page to 1 and sets clearOnLoad, so the next successful response
 * replaces the list. Later responses append to the list and advance page. Tapping an item opens a
 * details screen chosen by its dd_type, and every onResume starts a delayed refresh.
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
import com.prisavo.prisavo.activity.highway.HighWayOrderDetailsActivity;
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

public class BaseOrderListFragment extends BaseFragment {

    @BindView(R.id.orderform_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.orderform_recyclerview)
    protected RecyclerView mRecycleView;

    private OrderFormAdapter orderAdapter;

    /**
     * Backing list handed to the adapter. It is cleared and appended in place, and click positions
     * index straight into it.
     */
    private List<OrderListItemData> orderItems = new ArrayList<>();
    private OrderPresenter orderApi;
    /**
     * The default is replaced by the "type" argument in initHelpers. Once applyFilter sets
     * keyword, it is sent with every later request, refreshes included.
     */
    private String orderType = "1";
    private String keyword = null;

    /**
     * page is the next page number to request, and it is advanced only after a successful response
     * with data.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Starts equal to pageSize, so the first load-more is allowed before any page has arrived.
     */
    private int lastLoadCount = 10;
    /**
     * When true, the next successful response clears the list before adding its items.
     */
    private boolean clearOnLoad = true;
    private OrderPresenter progressApi = null;

    /**
     * 响应SwipeRefreshLayout的刷新事件
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When logged out, the spinner is stopped at once, because no load will come back to
            // stop it.
            if(BaseApplication.getInstance().isLogin()) {
                page = 1;
                clearOnLoad = true;

                loadOrders();
            }
            else {
                mRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.base_orderform_fragment;
    }

    /**
     * The type is stored under "type", the key initHelpers reads back.
     */
    public static BaseOrderListFragment newInstance(String orderType) {
        Bundle args = new Bundle();
        args.putString("type", orderType);

        BaseOrderListFragment fragment = new BaseOrderListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();

        initHelpers();
        setupRecycler();
    }

    private void initHelpers() {
        progressApi = new OrderPresenter(getActivity());

        // Expects the fragment to have been built through newInstance, so that the arguments and
        // the "type" entry exist.
        orderType = getArguments().getString("type");
        orderApi = new OrderPresenter(getContext());
    }

    private void resetAndRefresh() {
        page = 1;
        clearOnLoad = true;

        refreshDelayed();
    }
    /**
     * 延迟刷新订单列表
     */
    private void refreshDelayed() {
        // setRefreshing(true) only shows the spinner and does not fire the OnRefreshListener, so
        // the listener is then called directly to do the load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        }, 100);
    }

    /**
     * 设置recyclerview
     */
    private void setupRecycler() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(manager);

        mRefreshLayout.setOnRefreshListener(refreshListener);

        orderAdapter = new OrderFormAdapter(getContext(), orderItems);
        orderAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position maps one-to-one onto orderItems, the list shown by the adapter.
                OrderListItemData itemData = orderItems.get(position);

                Bundle bdl = new Bundle();
                bdl.putString("orderNo", itemData.getOrder_no());

                // dd_type picks the details screen. "card" also passes the charge as "money", and
                // any other type does nothing on tap.
                String ddType = itemData.getDd_type();
                if(ddType.equals("card")) {
                    bdl.putDouble("money", itemData.getCharge());
                    CardDetailActivity.launch(getContext(), bdl);
                }
                else if(ddType.equals("goods")) {
                    OrderDetailActivity.start(getContext(), bdl);
                }
                else if(ddType.equals("carticket")) {
                    CarTicketOrderDetailsActivity.launch(getContext(), bdl);
                }
                else if(ddType.equals("thruway")) {
                    HighWayOrderDetailsActivity.start(getContext(), bdl);
                }
            }
        });
        orderAdapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A pending refresh will replace the list, so no page is fetched meanwhile.
                if (mRefreshLayout.isRefreshing()) {
                    return;
                }
                if(BaseApplication.getInstance().isLogin()) {
                    // A full last page means more may exist. For example, with pageSize 10, a last
                    // page of 7 items shows the no-more footer instead of fetching.
                    if (lastLoadCount >= pageSize) {
                        loadOrders();
                        return;
                    }
                }

                orderAdapter.showNoMoreFoot();
            }
        });
        mRecycleView.setAdapter(orderAdapter);
    }

    /**
     * The adapter check allows a call before setupRecycler has created the adapter.
     */
    private void clearItemsSafely() {
        orderItems.clear();

        if(orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据筛选条件过滤显示的数据
     * @param keyword 筛选条件
     */
    public void applyFilter(String keyword) {
        // Logged out, nothing happens and the keyword is not stored. Otherwise the old items
        // vanish at once and page 1 is fetched with the new keyword.
        if(BaseApplication.getInstance().isLogin()) {
            clearItemsSafely();

            page = 1;
            clearOnLoad = true;
            mRefreshLayout.setRefreshing(true);

            this.keyword = keyword;
            loadOrders();
        }
    }

    private void loadOrders() {
        if(!BaseApplication.getInstance().isLogin()) return;

        orderApi.getOrderList(BaseApplication.getInstance().getToken(), orderType, keyword, page, pageSize);
        // Each load installs a new callback on the shared orderApi.
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                OrderListData data = (OrderListData) response.getData();

                if(data != null) {
                    if(clearOnLoad) {
                        orderItems.clear();
                        clearOnLoad = false;
                    }

                    // Example: a full page of 10 items keeps the footer removed and moves page
                    // from 1 to 2, while 4 items show the no-more footer.
                    lastLoadCount = data.getList().size();
                    orderItems.addAll(data.getList());

                    if (lastLoadCount < pageSize) {
                        orderAdapter.showNoMoreFoot();
                    }
                    else {
                        orderAdapter.removeFoot();
                    }
                    page++;
                    mRefreshLayout.setRefreshing(false);
                    orderAdapter.notifyDataSetChanged();
                }
                else {
                    // A response without data is handled like a failure.
                    notifyFailure(response);
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failed reload stops the spinner and keeps the old items. A failed load-more
                // shows the no-more footer instead.
                if(clearOnLoad) {
                    clearOnLoad = false;
                    mRefreshLayout.setRefreshing(false);
                }
                else {
                    orderAdapter.showNoMoreFoot();
                }
            }
        });
    }

    public void resetList() {
        orderItems.clear();
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * 在onResume时刷新订单列表
     */
    @Override
    public void onResume() {
        // Every return to this fragment reloads from page 1.
        super.onResume();

        resetAndRefresh();
    }
}
