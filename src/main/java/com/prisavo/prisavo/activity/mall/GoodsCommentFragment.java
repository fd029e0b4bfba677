/*
 * Shows a paged list of comments for one goods item, whose number arrives in the fragment
 * arguments. initViews builds the adapter over commentList and starts the first load.
 * Pull-to-refresh resets to page 1, and the adapter's load-more hook moves to the next page. Both
 * paths go through loadComments, whose callback reads isRefreshing to decide whether to replace or
 * append, and stores the page length in lastLoadedCount for the next load-more decision.
 */
package com.prisavo.prisavo.activity.mall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.GoodsCommentAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.GoodsCommentData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentFragment extends BaseFragment {

    @BindView(R.id.mSwipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.tv_comment_count)
    protected TextView tv_comment_count;
    private OrderPresenter commentApi;
    private GoodsCommentAdapter adapter;
    private String goodsNo;
    /**
     * One-based page number; a refresh resets it to 1 and load-more raises it by one before each
     * fetch.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Size of the last page received; it starts at 0, so a load-more before the first page arrives
     * shows the no-more footer instead of fetching.
     */
    private int lastLoadedCount = 0;
    private List<GoodsCommentData> commentList;
    /**
     * Starts true so the first load clears the list and stops the spinner, just as a
     * pull-to-refresh does.
     */
    private boolean isRefreshing = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_comment;
    }

    /**
     * The goods number is stored under the "goodsNo" key, which initViews reads back with an
     * empty-string default.
     */
    public static GoodsCommentFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("goodsNo", param1);
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        commentApi = new OrderPresenter(getContext());
        goodsNo = getArguments().getString("goodsNo", "");
        commentList = new ArrayList<>();
        setupRecyclerView();
        loadComments();
    }

    private void setupRecyclerView() {
        // The adapter is given the same commentList instance that loadComments later clears and
        // fills in place.
        adapter = new GoodsCommentAdapter(getContext(), commentList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                page = 1;
                loadComments();
            }
        });
        adapter.bindRecyclerView(mRecyclerView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A pending refresh will replace the list, so no page is fetched meanwhile.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // A page shorter than the page size means there is nothing more to load
                if (lastLoadedCount < pageSize) {
                    adapter.showNoMoreFoot();
                } else {
                    isRefreshing = false;
                    // Example: after a full 20-item page 1, page becomes 2; if page 2 then fails,
                    // notifyFailure steps it back to 1.
                    page++;
                    loadComments();
                }
            }
        });
    }

    private void loadComments() {
        // Page size goes out as the literal "20", matching pageSize; the short-page test in the
        // callback depends on the two agreeing.
        commentApi.queryOrders(goodsNo, "20", "" + page);
        commentApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse data = (ListResponse) response.getData();
                // On refresh the old rows are dropped before the new page is added and the spinner
                // is stopped; appended pages leave the spinner alone.
                if (isRefreshing) {
                    commentList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                commentList.addAll(data.getList());
                lastLoadedCount = data.getList().size();
                // Example: pages of 20 and then 7 items give lastLoadedCount 7, the no-more
                // footer, and a count label of "(27)".
                if (lastLoadedCount < pageSize) {
                    adapter.showNoMoreFoot();
                } else {
                    adapter.removeFoot();
                }
                adapter.notifyDataSetChanged();
                tv_comment_count.setText("(" + commentList.size() + ")");
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // The list is left unchanged on failure; a failed load-more steps page back, so a
                // retry asks for the same page again.
                if (!isRefreshing) {
                    page--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.showLoadFailedFoot();
            }
        });
    }
}
