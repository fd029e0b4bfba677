/*
 * Shows a paged list of goods for one goods type, which is passed in the fragment arguments.
 * initViews reads that type and creates the presenter, then sets up the RecyclerView and posts a
 * first load. Pull-to-refresh and the adapter's load-more hook both go through loadGoodsList,
 * which requests currentPage and appends the results in its callback. resetList, currentPage and
 * lastLoadCount are shared by these paths: a refresh sets page 1 and resetList, so the next
 * success clears the list first.
 */
package com.prisavo.prisavo.activity.mall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.GoodsListAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.GoodsListItemData;
import com.prisavo.prisavo.bean.GoodsTypeItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseFragment {

    private UserPresenter presenter;
    private GoodsListAdapter adapter;

    /**
     * Stays null if the fragment has no arguments, and loadGoodsList reads its ids without a
     * check, so instances come from newInstance.
     */
    private GoodsTypeItemData goodsType;

    private List<GoodsListItemData> goodsList = new ArrayList<>();

    private boolean resetList = true;
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Size of the last page received. The initial 99 differs from pageSize, so a load-more before
     * any response shows the no-more footer instead of fetching.
     */
    private int lastLoadCount = 99;

    @BindView(R.id.base_list_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.base_list_recyclerview)
    protected RecyclerView mRecycleView;

    @Override
    public void initViews() {
        super.initViews();
        // initData runs first because initViews7 posts a load that reads goodsType and presenter.
        initData();
        initViews7();
    }

    public static GoodsListFragment newInstance(GoodsTypeItemData goodsTypeItemData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", goodsTypeItemData);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {

        presenter = new UserPresenter(getContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsType = (GoodsTypeItemData) bundle.getSerializable("data");
        }

    }

    private void initViews7() {

        // Posted to the view's queue so the spinner is set after setup. While it spins, onLoadMore
        // treats the refresh as pending and fetches nothing.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                resetList = true;
                currentPage = 1;
                loadGoodsList();
            }
        });

        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);

        adapter = new GoodsListAdapter(getActivity(), goodsList);
        mRecycleView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList = true;
                currentPage = 1;
                loadGoodsList();
            }
        });

        adapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A pending refresh will replace the list, so no page is fetched meanwhile.
                if (mRefreshLayout.isRefreshing()) {
                    return;
                }
                // A full last page, such as 20 of 20, means more may exist; a short one, such as
                // 7, means the end was reached.
                if (lastLoadCount == pageSize) {
                    loadGoodsList();
                } else {
                    adapter.showNoMoreFoot();
                }
            }
        });
    }


    public void loadGoodsList() {

        // Each call issues the request and then installs a fresh callback on the shared presenter;
        // the result handling relies on that callback being in place when the response is
        // delivered.
        presenter.loadPage(goodsType.getId(), goodsType.getPid(), currentPage, pageSize);

        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {

                // Clearing here rather than at refresh time keeps the old items on screen until
                // the new first page arrives.
                if (resetList) {
                    goodsList.clear();
                    resetList = false;
                }

                ListResponse data = (ListResponse) response.getData();
                // For example, a reply of 7 items sets lastLoadCount to 7, which is below pageSize
                // 20, so the footer shows "no more" and onLoadMore stops fetching.
                lastLoadCount = data.getList().size();
                goodsList.addAll(data.getList());

                if (lastLoadCount < pageSize) {
                    adapter.showNoMoreFoot();
                } else {
                    adapter.removeFoot();
                }
                // Advanced only on success, so after a failure the same page number is requested
                // again.
                currentPage++;

                adapter.notifyDataSetChanged();

                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failure leaves currentPage and lastLoadCount unchanged and only stops the
                // spinner.
                adapter.showNoMoreFoot();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_fragment;
    }
}
