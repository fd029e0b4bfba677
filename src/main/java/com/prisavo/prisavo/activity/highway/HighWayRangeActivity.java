/*
 * Lists highway range entries in a RecyclerView. initViews creates the presenter, sets up the
 * adapter over dataList and then requests the data. On success the callback reads a ListResponse
 * from the reply, replaces the list contents and tells the adapter to redraw. On failure it only
 * shows a toast.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.HighWayRangeAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.HighWayRangeData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

public class HighWayRangeActivity extends BaseActivity {
    @BindView(R.id.highway_range_swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.hignwag_range_recyclerView)
    protected RecyclerView mRecyclerView;

    private CardPresenter2 presenter;
    /**
     * The adapter is built over this same list object, so the list must be refilled in place
     * rather than reassigned for the adapter to see new rows.
     */
    private List<HighWayRangeData> dataList = new ArrayList<>();
    private HighWayRangeAdapter adapter = null;

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);
        initRecyclerView();
        loadRanges();
    }

    @OnClick(R.id.highwayrange_back)
    public void onClickBack() {
        finish();
    }

    private void initRecyclerView() {
        adapter = new HighWayRangeAdapter(this, dataList);
        // setHasFixedSize tells RecyclerView that item changes do not alter its own size, which
        // lets it skip relayouts of the container.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void loadRanges() {
        presenter.loadUserInfo();
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse bean = (ListResponse) response.getData();
                // Clearing before addAll means a repeated load replaces the rows instead of
                // appending duplicates.
                dataList.clear();
                dataList.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                ToastUtils.showLong(HighWayRangeActivity.this, "获取失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_range;
    }

}
