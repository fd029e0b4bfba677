/*
 * Lists metro entries fetched by the home request in a pull-to-refresh list, and opens a detail
 * screen for a tapped entry. initViews creates the presenter and then the list, whose posted
 * runnable starts the first load with the spinner showing. loadData appends each successful result
 * to the list shared with the adapter, clearing it first when firstLoad is set. A failure stops
 * the spinner and shows the server message, or a network-error text when there is no response.
 */
package com.prisavo.prisavo.activity.home;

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
import com.prisavo.prisavo.adapter.MetroAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.MetroData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetroActivity extends BaseActivity {


    private MetroAdapter metroAdapter;
    private CardPresenter2 dataService = null;

    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw
     * it.
     */
    private List<MetroData> metroList = new ArrayList<>();

    @BindView(R.id.home_metro_recyclerview)
    protected RecyclerView recyclerView;

    @BindView(R.id.home_metro_swiperefreshlayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * When true, the next successful result replaces the list; it starts true for the first load
     * and a pull refresh sets it again.
     */
    boolean firstLoad = true;




    @Override
    protected void initViews() {
        super.initViews();

        dataService = new CardPresenter2(this);

        initRecyclerView();

    }

    private void loadData() {
        dataService.loadHome();

        dataService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                // The spinner is stopped only in this branch, that is, on a success that follows a
                // refresh or the first load.
                if (firstLoad) {
                    metroList.clear();
                    firstLoad = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
                ListResponse<MetroData> data = (ListResponse<MetroData>) apiResponse.getData();

                    metroList.addAll(data.getList());
                    metroAdapter.notifyDataSetChanged();
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showShort(MetroActivity.this, apiResponse != null ? apiResponse.getMsg() : "网络异常，请重试");
            }
        });
    }

    @OnClick(R.id.metro_back)
    public void OnClickBack(){
        finish();
    }


    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        Log.d(this.simpleName, "initRecyclerView: " + metroList);
        metroAdapter = new MetroAdapter(this, this.metroList);

        recyclerView.setAdapter(metroAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting firstLoad makes the refreshed result replace the entries rather than add
                // to them.
                swipeRefreshLayout.setRefreshing(true);
                firstLoad = true;
                loadData();
            }
        });
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        });
        metroAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped entry is passed whole as a serializable extra under "metrodatalist".
                bundle.putSerializable("metrodatalist", (Serializable) metroList.get(position));
                Log.d(MetroActivity.this.simpleName, "onItemClickListener: " + metroList.get(position).getSite());

                openActivityWithBundle(MetroDetailActivity.class, bundle);
            }
        });

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_metro;
    }
}
