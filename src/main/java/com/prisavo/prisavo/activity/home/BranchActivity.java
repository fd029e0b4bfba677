/*
 * Shows the list of service branches in pages of 30, loaded through
 * CardPresenter.loadBranches(index, 30). The paging state is kept in firstPage, pageIndex and
 * hasMore, which the refresh listener and load-more listener read and change together with the
 * success callback. A refresh resets them, and the first successful response after a reset clears
 * the old rows. A page shorter than 30 ends paging and shows the no-more footer. Tapping a row
 * copies that branch's fields into a bundle for BranchDetailActivity.
 */
package com.prisavo.prisavo.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.BranchAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.BranchData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询网点
 */
public class BranchActivity extends BaseActivity {


    @BindView(R.id.home_branch_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.home_branch_recyclerview)
    protected RecyclerView mRecycleView;
    @BindView(R.id.branch_pop)
    protected LinearLayout branch_pop;

    private BranchAdapter adapter;

    /**
     * This is the same list instance passed to BranchAdapter, so loadPage changes it in place
     * before notifying the adapter.
     */
    private List<BranchData> branchList;

    CardPresenter branchLoader = null;
    /**
     * Set to true by a refresh. The next successful response clears the list, stops the spinner
     * and sets this back to false.
     */
    boolean firstPage = true;
    /**
     * This is the page number to request next. It starts at 0 and rises only after a full page of
     * 30 arrives.
     */
    int pageIndex = 0;
    /**
     * Becomes false after a short page, after which load-more shows the footer instead of sending
     * a request.
     */
    boolean hasMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        branchLoader = new CardPresenter(this);
        branchList = new ArrayList<>();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(manager);

        adapter = new BranchAdapter(this, branchList);
        mRecycleView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh resets all three paging fields before requesting page 0, so the
                // response replaces the list instead of appending to it.
                mRefreshLayout.setRefreshing(true);
                firstPage = true;
                pageIndex = 0;
                hasMore = true;
                loadPage(pageIndex);
            }
        });

        adapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When paging has ended, the footer is shown again instead of sending a request
                // that would return nothing new.
                if (hasMore) {
                    loadPage(pageIndex);
                } else {
                    adapter.showNoMoreFoot();
                }
            }
        });

        // Posting defers the first load until the layout has been attached, so setRefreshing(true)
        // shows the spinner. The request relies on firstPage still being true from its
        // initializer.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                loadPage(0);
            }
        });

        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String branchaddress = branchList.get(position).getServ_addr();

                String branchtype = branchList.get(position).getServ_type();

                String branchtime = branchList.get(position).getServ_time();

                String branchbusiness = branchList.get(position).getServ_range();

                String branchnumber = branchList.get(position).getServ_phone();

                String branchname = branchList.get(position).getServ_name();

                String branchlocation = branchList.get(position).getServ_pos();

                String city = branchList.get(position).getServ_city();

                // The keys set here are the contract with BranchDetailActivity, and renaming one
                // here alone leaves that field empty on the detail screen.
                Bundle bundle = new Bundle();

                bundle.putString("branchaddress", branchaddress);
                bundle.putString("branchtype", branchtype);
                bundle.putString("branchtime", branchtime);
                bundle.putString("branchbusiness", branchbusiness);
                bundle.putString("branchnumber", branchnumber);
                bundle.putString("branchname", branchname);
                bundle.putString("branchlocation", branchlocation);
                bundle.putString("city", city);

                openActivityWithBundle(BranchDetailActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.branch_back)
    public void OnClickBack() {
        finish();
    }

    /**
     * 根据页数加载点位信息
     */
    private void loadPage(final int index) {
        // The page size 30 here must match the 30 checked in notifySuccess, or paging would stop
        // after the first page.
        branchLoader.loadBranches(index, 30);
        branchLoader.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // The response data is cast unchecked to a list of BranchData, so a different
                // payload type fails at the first element access.
                ListResponse<BranchData> responses = (ListResponse<BranchData>) response.getData();
                if (firstPage) {
                    branchList.clear();
                    firstPage = false;
                    // The spinner is stopped only for the first page, because load-more requests
                    // never start it.
                    mRefreshLayout.setRefreshing(false);
                }

                // With 30 rows, the footer is removed and pageIndex goes from 0 to 1. With 12
                // rows, hasMore becomes false and the footer appears. If the last page has exactly
                // 30 rows, one more request returns 0 rows, and only then does paging end.
                if (responses.getList().size() != 30) {
                    hasMore = false;
                    adapter.showNoMoreFoot();
                } else {
                    adapter.removeFoot();
                    pageIndex++;
                }

                // Rows are appended after the optional clear, so a refreshed first page replaces
                // the old list and later pages extend it.
                branchList.addAll(responses.getList());
                adapter.notifyDataSetChanged();
            }

            // Failures leave the list and the paging state unchanged and stop the spinner.
            @Override
            public void notifyFailure(ApiResponse response) {
                // A failure leaves the rows, pageIndex and hasMore unchanged, so a later load-more
                // or refresh asks for the same page again.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.branch_map)
    public void OnClickMap() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_branch;
    }
}
